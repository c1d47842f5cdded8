/*
 * Central login entry point: a process-wide singleton that hands out Firebase ID tokens, tracks
 * login and registration state stored through LoginSharedPrefUtil, and sends the user to the
 * login, mobile, profile or detail screens. Token requests go through getAccessToken. It signs in
 * anonymously when no Firebase user exists, refreshes a token that is missing or near expiry, or
 * returns the cached one. Waiting listeners sit in a keyed map and are notified and dropped
 * together when the result arrives. Login outcomes go out through updateOnLoginCallbackArrayList
 * to one-shot and persistent OnLoginCallback lists, and the builder-style setters return the
 * instance so configuration calls can be chained.
 */
package com.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.util.ConfigHelper;
import com.config.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.gson.Gson;
import com.helper.callback.NetworkListener;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.login.activity.LoginActivity;
import com.login.model.LoginUser;
import com.login.model.UserProfile;
import com.login.util.LoginClassUtil;
import com.login.util.LoginNetworkManager;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginToast;
import com.login.util.OnLoginCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import app.callbacks.ResponseCallbackHelper;
import app.callbacks.StatusHelper;

public class LoginSdk {

    public static final int INTENT_LOGIN = 1000;
    private static final Gson gson = new Gson();
    /**
     * Single shared instance, created by whichever getInstance overload runs first; static readers
     * such as getUserImageUrl read it directly, so getInstance must have run before them.
     */
    private static LoginSdk ourInstance = null;
    private final Picasso picasso;
    private final ConfigManager configManager;
    private String userImageUrl;
    private Context context;
    private int mDesignType = 0;
    private FirebaseAuth firebaseAuth;
    /**
     * Cached current Firebase user, filled lazily by getFirebaseUser and by a successful anonymous
     * sign-in, and cleared by reInitFirebaseUser.
     */
    private FirebaseUser firebaseUser;
    /**
     * Last ID token obtained; its expiration timestamp in seconds drives isTokenResultExpired.
     * Null means no token has been fetched since start or since reInitFirebaseUser.
     */
    private GetTokenResult tokenResult;
    private boolean isEnableMobileAuthentication = false;
    private boolean isEnableMobileAuthSuggestions = true;
    /**
     * One-shot login listeners: each is notified once and the list is then cleared by
     * updateOnLoginCallbackArrayList.
     */
    private final ArrayList<OnLoginCallback> onLoginCallbackArrayList = new ArrayList<>();
    /**
     * Listeners kept for the life of the instance: notified on every login outcome and never
     * removed here, so adding the same listener twice makes it fire twice.
     */
    private final ArrayList<OnLoginCallback> onLoginCallbackSingleton = new ArrayList<>();
    /**
     * True while a forced token refresh is in flight, so that concurrent getAccessToken calls
     * queue in the listener map instead of starting another refresh.
     */
    private boolean isIdTokenRefresh = false;
    /**
     * True while an anonymous sign-in is in flight; further signInAnonymously calls do nothing
     * until its completion resets it.
     */
    private boolean isSignInAnonymously = false;
    private OnLoginCallback.Custom mCustomLoginListener;
    /**
     * Pending token listeners keyed by a caller-chosen int; a second listener with the same key
     * replaces the first. Created lazily by its getter.
     */
    private HashMap<Integer, OnAccessTokenComplete> onAccessTokenCompleteHashMap = null;
    private boolean isHeaderTitle = true;
    private boolean isGoogleLogin = true;
    private boolean isEmailLogin = true;

    private ConfigHelper.InitializationCallback configInitializationCallback;

    /**
     * Private so that the getInstance overloads control creation; the Picasso and FirebaseAuth
     * instances are fetched once here.
     */
    private LoginSdk(Context context, ConfigManager configManager) {
        this.context = context;
        this.configManager = configManager;
        this.picasso = Picasso.get();
        firebaseAuth = FirebaseAuth.getInstance();
    }

    /**
     * Current time in epoch seconds plus 300, the cutoff a token must outlast. Example: at
     * 1,000,000 s the cutoff is 1,000,300, so a token expiring at 1,000,200 counts as expired and
     * one expiring at 1,000,400 is still used.
     */
    private long getCurrentTimeStampThreshHold() {
        return (System.currentTimeMillis() / 1000L) + 300L;
    }

    /**
     * Asks FirebaseAuth only while the cache is null; a null answer is not kept, so the next call
     * asks again.
     */
    private FirebaseUser getFirebaseUser() {
        if (firebaseUser == null)
            firebaseUser = getFirebaseAuth().getCurrentUser();
        return firebaseUser;
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Only the first call's context and manager are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static LoginSdk getInstance(Context context, ConfigManager configManager) {
        if (ourInstance == null)
            ourInstance = new LoginSdk(context, configManager);
        return ourInstance;
    }

    /**
     * Uses the host app's activity when the custom listener supplies one, otherwise the SDK's own
     * LoginActivity.
     */
    private Class<?> getLoginClass() {
        if (mCustomLoginListener != null && mCustomLoginListener.getAppLoginActivity() != null) {
            return mCustomLoginListener.getAppLoginActivity();
        }
        return LoginActivity.class;
    }

    public static String getUserFirebaseId(Context context) {
        return LoginSharedPrefUtil.getUserFirebaseId(context);
    }

    public static String getUserImageUrl() {
        return ourInstance.userImageUrl;
    }

    private boolean isMobileVerify() {
        return LoginSharedPrefUtil.getBoolean("is_mobile_verify");
    }

    /**
     * Reports expired when no token is held, so a null tokenResult always leads to a fetch.
     */
    private boolean isTokenResultExpired() {
        boolean isExpired = true;
        if (tokenResult != null) {
            // treated as expired when it expires within the next 300 seconds
            isExpired = tokenResult.getExpirationTimestamp() < getCurrentTimeStampThreshHold();
            Logger.d("Login Token Expired : " + isExpired);
            Logger.d("Login Token Expired time : " + tokenResult.getExpirationTimestamp());
            Logger.d("Login Token Expired time thresh: " + getCurrentTimeStampThreshHold());
        }

        return isExpired;
    }

    /**
     * Calls every queued listener with the same outcome, skipping null entries, then clears the
     * map so each listener hears one result; a listener added later must queue again.
     */
    private void notifyOnAccessTokenListener(boolean isTrue, String authToken) {
        if (getOnAccessTokenCompleteHashMap() != null && getOnAccessTokenCompleteHashMap().size() > 0) {
            for (int type : getOnAccessTokenCompleteHashMap().keySet()) {
                if (getOnAccessTokenCompleteHashMap().get(type) != null) {
                    getOnAccessTokenCompleteHashMap().get(type).onComplete(isTrue, authToken);
                }
            }
            getOnAccessTokenCompleteHashMap().clear();
        }
    }

    /**
     * Shows the profile-completion dialog only when isBasicDetailUpdated is false, and opens the
     * detail-update screen once the dialog reports success. Returns true when the dialog was
     * shown, false when nothing was needed.
     */
    public static boolean openUpdateDetailActivity(final Activity activity) {

        if (!getInstance().isBasicDetailUpdated()) {
            LoginToast.openDialogProfile(activity, new Response.Status<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                    LoginClassUtil.openUpdateDetailActivity(activity);
                }

                @Override
                public void onProgressUpdate(Boolean status) {
                    StatusHelper.notifyFlag(this, status);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    StatusHelper.notifyRetry(this, retry);
                }
            });
            return true;
        }

        return false;
    }

    public void addOnAccessTokenComplete(int key, OnAccessTokenComplete accessTokenComplete) {
        getOnAccessTokenCompleteHashMap().put(key, accessTokenComplete);
    }

    /**
     * Queues the listener first so every path ends in notifyOnAccessTokenListener. With no user,
     * an anonymous sign-in supplies the token; with a missing or near-expiry token and no refresh
     * pending, a forced refresh runs; with a valid cached token, listeners are answered at once.
     * If a refresh is pending and the cached token is absent or expired, no branch runs and the
     * listener waits for that refresh.
     */
    public void getAccessToken(final OnAccessTokenComplete l, int key) {
        addOnAccessTokenComplete(key, l);
        if (getFirebaseUser() == null) {
            // If a sign-in is already pending this call does nothing, and the queued listener is
            // answered when that sign-in completes.
            signInAnonymously((isTrue, authToken) -> notifyOnAccessTokenListener(isTrue, authToken));
        } else if (!isIdTokenRefresh && (tokenResult == null || isTokenResultExpired())) {
            isIdTokenRefresh = true; //To avoid multiple calls at start
            // Passing true forces a new token from the server instead of one Firebase already
            // holds.
            getFirebaseUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(Task<GetTokenResult> task) {
                    if (task.isSuccessful()) {
                        tokenResult = task.getResult();
                        if (tokenResult != null) {
                            notifyOnAccessTokenListener(true, tokenResult.getToken());
                        } else {
                            Logger.d("AccessToken - null");
                            notifyOnAccessTokenListener(false, "");
                        }
                    } else {
                        Logger.d("AccessToken - getIdToken failed");
                        notifyOnAccessTokenListener(false, "");
                    }

                    // Reset after notifying, on success and failure alike, so the next
                    // expired-token request can refresh again.
                    isIdTokenRefresh = false;
                }
            });
        } else if (tokenResult != null && !isTokenResultExpired()) {
            notifyOnAccessTokenListener(true, tokenResult.getToken());
        }
    }

    public String getAppPackageName() {
        return context.getPackageName();
    }

    public ConfigHelper.InitializationCallback getConfigInitializationCallback() {
        return configInitializationCallback;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public Context getContext() {
        if (context == null)
            context = ConfigProvider.context;
        return context;
    }

    public int getDesignType() {
        return mDesignType;
    }

    public String getEmailId() {
        return LoginSharedPrefUtil.getString("userEmail");
    }

    public FirebaseAuth getFirebaseAuth() {
        if (firebaseAuth == null) firebaseAuth = FirebaseAuth.getInstance();
        return firebaseAuth;
    }

    /**
     * Reads the project id from preferences and, when it is empty, takes it from the default
     * FirebaseApp and stores it; FirebaseApp.getInstance needs the default app to be initialized.
     */
    public String getFirebaseProjectId() {
        String projectId = LoginSharedPrefUtil.getString("firebase_project_id");
        if (TextUtils.isEmpty(projectId)) {
            projectId = FirebaseApp.getInstance().getOptions().getProjectId();
            LoginSharedPrefUtil.setString("firebase_project_id", projectId);
        }
        return projectId;
    }

    public HashMap<Integer, OnAccessTokenComplete> getOnAccessTokenCompleteHashMap() {
        if (onAccessTokenCompleteHashMap == null) {
            onAccessTokenCompleteHashMap = new HashMap<>();
        }
        return onAccessTokenCompleteHashMap;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    public LoginUser getUserDetail() {
        return LoginSharedPrefUtil.getUserDetail();
    }

    public String getUserId() {
        return LoginSharedPrefUtil.getString("auto_id");
    }

    public String getUserImage() {
        return LoginSharedPrefUtil.getString("photoUrl");
    }

    public String getUserName() {
        return LoginSharedPrefUtil.getString("userName");
    }

    public UserProfile getUserProfile() {
        return LoginSharedPrefUtil.getUserProfile();
    }

    /**
     * Returns true, meaning nothing to prompt, when the user is not both logged in and registered.
     * Otherwise all three must hold: a positive userState, a non-empty exam selection and a
     * non-empty profile email. Example: logged in and registered with userState 0 gives false.
     */
    public boolean isBasicDetailUpdated() {
        if (!(isLoginComplete() && isRegComplete())) {
            return true;
        }
        int userState = LoginSharedPrefUtil.getInt("userState");
        return (userState > 0
                && !TextUtils.isEmpty(LoginSharedPrefUtil.getUserExamSelection(context))
                && !TextUtils.isEmpty(LoginSharedPrefUtil.getUserProfile().getEmailId()));
    }

    public boolean isEmailLogin() {
        return ourInstance.isEmailLogin;
    }

    public boolean isEnableMobileAuthSuggestions() {
        return isEnableMobileAuthSuggestions;
    }

    public boolean isEnableMobileAuthentication() {
        return isEnableMobileAuthentication;
    }

    public boolean isGoogleLogin() {
        return ourInstance.isGoogleLogin;
    }

    boolean isHeaderTitle() {
        return ourInstance.isHeaderTitle;
    }

    public boolean isLoginComplete() {
        return LoginSharedPrefUtil.getBoolean("isLogComplete");
    }

    public boolean isRegComplete() {
        return LoginSharedPrefUtil.getBoolean("isRegComplete");
    }

    /**
     * Clears the stored login preferences; the Firebase user and token cached in memory are left
     * as they are.
     */
    public void logout() {
        LoginSharedPrefUtil.clearPreferences();
    }

    public void openLogin(Context context) {
        openLogin(context, false);
    }

    public void openLoginPage(Context context, boolean isOpenEditProfile) {
        openLoginPageCallBack(context, isOpenEditProfile, 0);
    }

    public void openLoginPageCallBack(Context context, boolean isOpenEditProfile, int requestCode) {
        openLoginPageCallBack(context, null, isOpenEditProfile, requestCode);
    }

    /**
     * Drops the cached user and token and reloads the user, so the next getAccessToken fetches a
     * new token for whoever is signed in now.
     */
    public void reInitFirebaseUser() {
        Logger.d("Login reInitFirebaseUser");
        firebaseUser = null;
        tokenResult = null;
        getFirebaseUser();
    }

    public LoginSdk setConfigInitializationCallback(ConfigHelper.InitializationCallback configInitializationCallback) {
        this.configInitializationCallback = configInitializationCallback;
        return this;
    }

    public LoginSdk setCustomLoginListener(OnLoginCallback.Custom customLoginListener) {
        mCustomLoginListener = customLoginListener;
        return this;
    }

    public LoginSdk setDesignType(int designType) {
        mDesignType = designType;
        return this;
    }

    /**
     * Sets the same header-title flag as setHeaderTitleLoginEnabled.
     */
    public LoginSdk setEnableFacebookLogin(boolean headerTitle) {
        ourInstance.isHeaderTitle = headerTitle;
        return this;
    }

    public LoginSdk setEnableFeatures(boolean googleLogin, boolean emailLogin) {
        isGoogleLogin = googleLogin;
        isEmailLogin = emailLogin;
        return this;
    }

    public LoginSdk setEnableMobileAuthSuggestions(boolean isEnableMobileAuthSuggestions) {
        this.isEnableMobileAuthSuggestions = isEnableMobileAuthSuggestions;
        return this;
    }

    public LoginSdk setEnableMobileAuthentication(boolean enableMobileAuthentication) {
        ourInstance.isEnableMobileAuthentication = enableMobileAuthentication;
        return this;
    }

    public LoginSdk setEnabledEmailLogin(boolean headerTitle) {
        ourInstance.isEmailLogin = headerTitle;
        return this;
    }

    public LoginSdk setEnabledGoogleLogin(boolean headerTitle) {
        ourInstance.isGoogleLogin = headerTitle;
        return this;
    }

    public LoginSdk setHeaderTitleLoginEnabled(boolean headerTitle) {
        ourInstance.isHeaderTitle = headerTitle;
        return this;
    }

    /**
     * Adds a one-shot listener that is removed after the next login outcome.
     */
    public LoginSdk setLoginCallback(OnLoginCallback onLoginCallback) {
        onLoginCallbackArrayList.add(onLoginCallback);
        return this;
    }

    public LoginSdk setLoginCallbackSingleton(OnLoginCallback onLoginCallback) {
        onLoginCallbackSingleton.add(onLoginCallback);
        return this;
    }

    public void setLoginComplete(boolean loginComplete) {
        LoginSharedPrefUtil.setBoolean("isLogComplete", loginComplete);
    }

    public void setMobileVerify(boolean isMobileVerify) {
        LoginSharedPrefUtil.setBoolean("is_mobile_verify", isMobileVerify);
    }

    public void setRegComplete(boolean regComplete) {
        LoginSharedPrefUtil.setBoolean("isRegComplete", regComplete);
    }

    public void setUserId(String userId) {
        LoginSharedPrefUtil.setString("auto_id", userId);
    }

    public LoginSdk setUserImageUrl(String userImageUrl) {
        ourInstance.userImageUrl = userImageUrl;
        return this;
    }

    /**
     * On success the user is cached and a token is read with getIdToken(false), which may reuse
     * one Firebase already holds; it is stored in tokenResult before the listener is called. On
     * failure the listener gets false and an empty token. A null listener is allowed.
     */
    public void signInAnonymously(OnAccessTokenComplete l) {
        if (!isSignInAnonymously) {
            isSignInAnonymously = true;
            getFirebaseAuth().signInAnonymously().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Logger.d("signInAnonymously:success");
                    firebaseUser = getFirebaseAuth().getCurrentUser();
                    firebaseUser.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                        @Override
                        public void onComplete(Task<GetTokenResult> task) {
                            if (task.isSuccessful()) {
                                tokenResult = task.getResult();
                                if (l != null) {
                                    l.onComplete(true, task.getResult().getToken());
                                }
                            } else {
                                if (l != null) {
                                    l.onComplete(false, "");
                                }
                            }
                        }
                    });
                } else {
                    if (l != null) {
                        l.onComplete(false, "");
                    }
                    try {
                        if (task.getException() != null) {
                            Logger.d("signInAnonymously:failure - " + task.getException().getMessage());
                        } else {
                            Logger.d("signInAnonymously:failure - Exception is null");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs for both outcomes once the sign-in task completes, without waiting for the
                // nested token read, so a new sign-in may start while that read is still pending.
                isSignInAnonymously = false;
            });
        }
    }

    /**
     * A failure whose exception message is exactly "User Action : Skipped" is reported as skipped;
     * any other failure, including a null exception, goes to onLoginFailure. Both lists get the
     * same outcome, one-shot listeners first.
     */
    public void updateOnLoginCallbackArrayList(boolean isSuccess, Exception exception) {
        try {
            if (onLoginCallbackArrayList != null && onLoginCallbackArrayList.size() > 0) {
                for (OnLoginCallback onLoginCallback : onLoginCallbackArrayList) {
                    if (isSuccess) {
                        onLoginCallback.onLoginSuccess();
                    } else {
                        if (exception != null && exception.getMessage() != null && exception.getMessage().equals("User Action : Skipped")) {
                            onLoginCallback.onLoginSkipped();
                        } else {
                            onLoginCallback.onLoginFailure(exception);
                        }
                    }
                }
                // Clearing happens only after every listener returned; if one throws, the catch
                // below ends the loop, the one-shot list keeps its entries and the persistent list
                // is not notified of this outcome.
                onLoginCallbackArrayList.clear();
            }
            if (onLoginCallbackSingleton != null && onLoginCallbackSingleton.size() > 0) {
                for (OnLoginCallback onLoginCallback : onLoginCallbackSingleton) {
                    if (isSuccess) {
                        onLoginCallback.onLoginSuccess();
                    } else {
                        if (exception != null && exception.getMessage() != null && exception.getMessage().equals("User Action : Skipped")) {
                            onLoginCallback.onLoginSkipped();
                        } else {
                            onLoginCallback.onLoginFailure(exception);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserId(Context context) {
        return LoginSharedPrefUtil.getUserId(context);
    }

    public String getUserFirebaseId() {
        return LoginSharedPrefUtil.getString("userUid");
    }

    /**
     * When registration, login and mobile verification are all recorded, goLoginPage true reports
     * success to listeners at once and false opens the profile. Otherwise goLoginPage true with no
     * network also reports success without opening anything, and every other case opens the mobile
     * login screen.
     */
    public void openLogin(Context context, boolean goLoginPage) {
        if (isRegComplete() && isLoginComplete() && isMobileVerify()) {
            if (goLoginPage) {
                updateOnLoginCallbackArrayList(true, new Exception());
            } else {
                LoginClassUtil.openProfileActivity(context, false);
            }
        } else {
            if (goLoginPage && !BaseUtil.isConnected(context)) {
                updateOnLoginCallbackArrayList(true, new Exception());
            } else {
                LoginClassUtil.openLoginMobileActivity(context, goLoginPage);
            }
        }
    }

    /**
     * Passing the activity as both arguments lets a non-zero request code come back to it; request
     * code 0 here still starts a new task.
     */
    public void openLoginPage(Activity activity, boolean isOpenEditProfile) {
        openLoginPageCallBack(activity, activity, isOpenEditProfile, 0);
    }

    /**
     * Registered users go to the profile. Logged-in but unregistered users get a signup request,
     * and on success the method re-enters with the new state. Everyone else gets the login screen,
     * started for a result when a request code and an activity are given.
     */
    public void openLoginPageCallBack(final Context context, Activity activity, boolean isOpenEditProfile, int requestCode) {
        boolean isRegComplete = isRegComplete();
        boolean isLoginComplete = isLoginComplete();
        if (isRegComplete) {
            LoginClassUtil.openProfileActivity(context, false);
        } else if (isLoginComplete) {
            LoginNetworkManager.requestLoginSignup(context, true, new Response.Callback<LoginUser>() {
                @Override
                public void onFailure(Exception e) {
                    if (e != null && e.getMessage() != null) {
                        LoginToast.failure(context, e.getMessage());
                    }
                }

                @Override
                public void onSuccess(LoginUser user) {
                    LoginToast.success(context, "Account Creation Successful.");
                    if (user != null) {
                        // context is typed Context, so the Context overload runs and the retry has
                        // no activity and request code 0.
                        openLoginPage(context, isOpenEditProfile);
                    }
                }

                @Override
                public void onProgressUpdate(Boolean status) {
                    ResponseCallbackHelper.notifyFlag(this, status);
                }

                @Override
                public void onRetry(NetworkListener.Retry retry) {
                    ResponseCallbackHelper.notifyRetry(this, retry);
                }
            });
        } else {
            Intent intent = new Intent(context, getLoginClass());
            intent.putExtra("isOpenEditProfile", isOpenEditProfile);
            // Starting from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the flag is left
            // off only when a result is expected and an activity can receive it.
            if (requestCode == 0 || activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode == 0) {
                context.startActivity(intent);
            } else {
                if (activity != null) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Builds the instance from ConfigProvider.context and the shared ConfigManager when none
     * exists, throwing IllegalStateException if that context has not been set.
     */
    public static LoginSdk getInstance() {
        if (ourInstance == null) {
            Context context = ConfigProvider.context;
            if (context == null)
                throw new IllegalStateException("ConfigProvider.context == null");
            ourInstance = new LoginSdk(context, ConfigManager.getInstance());
        }
        return ourInstance;
    }


    /**
     * Receives whether a token was obtained and the token itself, which is an empty string on any
     * failure.
     */
    public interface OnAccessTokenComplete {
        void onComplete(boolean isTrue, String authToken);
    }

}
