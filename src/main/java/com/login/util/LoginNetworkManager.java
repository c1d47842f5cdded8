/*
 * Static helpers that send form parameters to login-server endpoints for signup and login sync,
 * profile update, mobile OTP generation and validation, login-request status, category trees,
 * preference saving and personal-detail edits. Each call builds a String map, passes it with a
 * callback to the SDK's ConfigManager.getData, parses the reply with the SDK's Gson, saves what
 * succeeded through LoginSharedPrefUtil or ConfigPreferences, and reports to a Response.Callback.
 * Most methods first check connectivity and then that LoginSdk and its ConfigManager exist,
 * failing with a fixed message otherwise. Only the login-signup path shares state: a static flag
 * that blocks overlapping requests.
 */
package com.login.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.util.ConfigUtil;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.util.BaseUtil;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.login.model.LoginRequestStatus;
import com.login.model.LoginUser;
import com.login.model.LoginUserResponse;
import com.login.model.ParamMobile;
import com.login.model.UserPreferenceModel;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h1>LoginNetworkManager</h1>
 *
 * This class will be responsible for maintaining network request.
 */
public class LoginNetworkManager {

    /**
     * The login-signup reply counts as a success only when its status is one of these two values.
     */
    public static final int STATUS_CODE_SIGN_UP = 1;
    public static final int STATUS_CODE_LOGIN = 3;

    // Prevents a second login-signup request while one is in flight
    private static boolean isRequestRunning = false;

    /**
     * This method will send {@link LoginUser} to sync it on server.
     * Before hit it will check requestRunning too. If running than it will not hit another request.
     * @param context Context.
     * @param loginUser {@link LoginUser} to sync.
     * @param loginHost Login Host name.
     * @param showProgress Show a progress dialog while the request runs.
     * @param callback {@link Response.Callback} this callback interface will return {@link LoginUser} on success.
     */
    public static void requestLoginSignup(final Context context, LoginUser loginUser, String loginHost,
                                          final boolean showProgress,
                                          final Response.Callback<LoginUser> callback) {
        // A call made while a login-signup request is still in flight returns at once and never
        // invokes its callback. Callers can't tell this case from a slow request.
        if (!isRequestRunning) {
            Map<String, String> params = new HashMap<>();
            // loginUser is dereferenced for every field here, so it must be non-null; nothing
            // before this guards it.
            params.put("email", loginUser.getEmail());
            params.put("firebase_id", loginUser.getUid());
            // Concatenating with an empty string sends the getter's value as text, whatever its
            // type.
            params.put("is_verified", "" + loginUser.getEmailVerified());
            params.put("name", loginUser.getName());
            params.put("photo_url", loginUser.getPhotoUrl());
            params.put("provider_id", loginUser.getProviderId());
            params.put("device_id", LoginUtil.getDeviceId());
            params.put("device_type", "1");
            // The player id comes from a value stored earlier under this key in
            // LoginSharedPrefUtil. If nothing was stored there, whatever the util returns is sent
            // as is.
            params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));
            params.put("application_id", LoginSdk.getInstance().getAppPackageName());

            // The token sent here is what makes setting the sync flag after a successful reply
            // correct.
            params.put("fcm_token", ConfigPreferences.getFCMToken(context));

            if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {

                // The dialog is optional and needs a context to attach to, so a null context just
                // skips it and does not stop the request.
                if (showProgress && context != null) {
                    LoginUtil.showProgressDialog(context, "Completing Registration Process...");
                }
                // The flag is raised only after the SDK checks pass and right before the call. It
                // is lowered again at the end of onComplete.
                isRequestRunning = true;
                // The first argument to getData is 1 for this endpoint. Other endpoints in this
                // class pass 0 or 3, and the request shape follows from that value inside
                // ConfigManager.
                LoginSdk.getInstance().getConfigManager().getData(1, loginHost,
                        "login-signup", params, new ConfigManager.OnNetworkCall() {
                            @Override
                            public void onComplete(boolean success, String response) {
                                // This runs whether or not a dialog was shown, so it must tolerate
                                // having nothing to hide.
                                LoginUtil.hideProgressDialog();
                                // A transport success with an empty body is treated the same as a
                                // failed call.
                                if (success && !LoginUtil.isEmptyOrNull(response)) {
                                    try {
                                        // Malformed JSON throws JsonSyntaxException, which the
                                        // catch below turns into the same failure message as a bad
                                        // status.
                                        LoginUserResponse loginUserResponse = LoginSdk.getGson()
                                                .fromJson(response, LoginUserResponse.class);
                                        // Example: a body with status 3 (login) or status 1
                                        // (sign-up) continues, while status 0 or any other value
                                        // goes to onFailure. A reply that parses to null also
                                        // fails.
                                        if (loginUserResponse != null
                                                && (loginUserResponse.getStatus() == 3 || loginUserResponse.getStatus() == 1)) {
                                            // The user is saved before the registration flag and
                                            // before the callback, so anything the callback reads
                                            // from shared preferences already holds the synced
                                            // user.
                                            saveUserSyncData(loginUserResponse.getLoginUser(), loginUserResponse.getUserImagePath());
                                            // On Success set RegComplete = true
                                            LoginSdk.getInstance().setRegComplete(true);
                                            // The token is marked as synced only when a non-empty
                                            // one was stored, because an empty token was not
                                            // usefully sent in the params above.
                                            if (!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                                // Change token sync true
                                                ConfigPreferences.setSyncFCMToken(context, true);
                                            }
                                            if (callback != null) {
                                                // The callback receives the user re-read from local
                                                // storage after the save, not the parsed response
                                                // object. Any change made by saveUserSyncData, such
                                                // as the resolved photo URL, is therefore included.
                                                callback.onSuccess(LoginUtil.getUserDetail());
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onFailure(new Exception(
                                                        "Account Sync failed."));
                                            }
                                        }
                                    } catch (JsonSyntaxException e) {
                                        // The stack trace is printed and the caller still gets a
                                        // failure, so a parse error never leaves the callback
                                        // uncalled.
                                        e.printStackTrace();
                                        if (callback != null) {
                                            callback.onFailure(new Exception(
                                                    "Account Sync failed."));
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure(new Exception(
                                                "Account Sync failed."));
                                    }
                                }
                                // The flag is cleared only after the callback has returned. A new
                                // requestLoginSignup started from inside onSuccess or onFailure is
                                // therefore still blocked and dropped.
                                isRequestRunning = false;
                            }
                        });
            } else {
                // The flag was not yet raised on this path, so resetting it only keeps the state
                // consistent before failing.
                isRequestRunning = false;
                LoginUtil.hideProgressDialog();
                if (callback != null) {
                    callback.onFailure(new Exception(
                            "Account Sync failed."));
                }
            }
        }
    }

    /**
     * This method will send image file as {@link MultipartBody.Part}. Request will be helpful to send image as multipart
     * request.
     * @param context Context.
     * @param loginUser {@link LoginUser}.
     * @param filePath Image file path.
     * @param showProgress Show a progress dialog while the request runs.
     * @param callback {@link Response.Callback} return callback when request complete.
     */
    public static void requestUpdateProfile(final Context context, LoginUser loginUser, String filePath,
                                            final boolean showProgress,
                                            final Response.Callback<LoginUser> callback) {
        // The file stays null when no path is given, when a path can't be resolved or when it
        // doesn't exist. In each of those cases the profile is sent without an image.
        File file = null;
        if (!LoginUtil.isEmptyOrNull(filePath)) {
            // A path starting with "file", such as a file URI string, is parsed as a Uri and
            // resolved to a filesystem path with FilePath.getPath. Any other path is used
            // directly.
            if (filePath.startsWith("file")) {

                String path = FilePath.getPath(context, Uri.parse(filePath));
                // A null resolution leaves file null, which the existence check below also treats
                // as no image.
                if (path != null) {
                    file = new File(path);
                }
            } else {
                file = new File(filePath);
            }

            // Example: "/storage/photo.jpg" that has been deleted yields a File object here that
            // does not exist, so it is reset to null and no multipart part is built.
            if (file == null || !file.exists()) {
                file = null;
            }
        }
        MultipartBody.Part profileImage = null;
        if (file != null) {
            // The whole file becomes the request body. Nothing here checks its size or whether it
            // is an image.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // The server receives the image in the form field "image", under the file's own name.
            profileImage = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
        // Unlike the signup path, this branch calls LoginSdk.getInstance() without a null check on
        // the instance itself.
        if (LoginSdk.getInstance().getConfigManager() != null) {
            if (showProgress) {
                LoginUtil.showProgressDialog(context, "Updating Your Info.....");
            }
            Map<String, String> params = new HashMap<>();
            params.put("email", loginUser.getEmail());
            // Numeric or boolean getters are concatenated with an empty string so they fit the
            // String map; the same applies to state and gender below.
            params.put("id", "" + loginUser.getId());
            params.put("email_verified", "" + loginUser.getEmailVerified());
            params.put("address", loginUser.getAddress());
            params.put("state", "" + loginUser.getState());
            params.put("postal", loginUser.getPostal());
            params.put("dob", loginUser.getDob());
            params.put("gender", "" + loginUser.getGender());


            params.put("device_id", LoginUtil.getDeviceId());
            params.put("player_id", LoginSharedPrefUtil.getString("PLAYER_ID"));

            params.put("about_me", loginUser.getAbout_me());

            params.put("application_id", LoginSdk.getInstance().getAppPackageName());

            params.put("name", loginUser.getName());
            params.put("fcm_token", ConfigPreferences.getFCMToken(context));
            // This plain-text part is built even when no image exists, but only the multipart call
            // below sends it. An empty string stands in for a null name so create() gets non-null
            // content.
            RequestBody name = RequestBody.create(MediaType.parse("text/plain"),
                    loginUser.getName() != null ? loginUser.getName() : "");
            // The callback is built once and shared by both the multipart and the plain call, so
            // both replies are handled the same way.
            ConfigManager.OnNetworkCall callback1 = new ConfigManager.OnNetworkCall() {
                @Override
                public void onComplete(boolean success, String response) {
                    // The dialog is hidden before parsing, so it closes even when parsing fails.
                    LoginUtil.hideProgressDialog();
                    if (success && !LoginUtil.isEmptyOrNull(response)) {
                        try {
                            LoginUserResponse loginUserResponse = LoginSdk.getGson()
                                    .fromJson(response, LoginUserResponse.class);
                            // Unlike login-signup, no status code is checked here: any reply that
                            // parses to a non-null object counts as success.
                            if (loginUserResponse != null) {
                                // Only the photo URL from the reply is stored, and only when it is
                                // non-empty. An empty URL keeps the stored value rather than
                                // clearing it.
                                if (loginUserResponse.getLoginUser() != null && !LoginUtil.isEmptyOrNull(loginUserResponse.getLoginUser().getPhotoUrl())) {
                                    LoginSharedPrefUtil.setString("photoUrl", loginUserResponse.getLoginUser().getPhotoUrl());
                                }
                                // As in login-signup, the token was sent in the params, so a
                                // non-empty stored token can be marked as synced.
                                if (!TextUtils.isEmpty(ConfigPreferences.getFCMToken(context))) {
                                    // Change token sync true
                                    ConfigPreferences.setSyncFCMToken(context, true);
                                }
                                // As in the failure branches in this callback, callback may be
                                // null here.
                                if (callback != null) {
                                    // The user handed back is the locally stored one. Apart from
                                    // the photo URL, fields sent in this request reach local
                                    // storage only if something else saves them.
                                    callback.onSuccess(LoginUtil.getUserDetail());
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure(new Exception(
                                            "Error in syncing Data. Please try again."));
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure(new Exception(
                                        "Error in syncing Data. Please try again."));
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new Exception(
                                    "Error in syncing Data. Please try again."));
                        }
                    }
                }
            };

            // With a valid image the call uses mode 3 and sends the name part and the image part.
            // Without one it falls back to mode 1 with only the map. Both use the fixed host key
            // "login_host" rather than a caller-supplied host.
            if (profileImage != null) {
                LoginSdk.getInstance().getConfigManager().getData(3,
                        "login_host", "update-user-profile", params,
                        name, profileImage, callback1);
            } else {
                LoginSdk.getInstance().getConfigManager().getData(1,
                        "login_host", "update-user-profile", params,
                        callback1);
            }
        } else {
            // The dialog was never shown on this path; hiding it anyway keeps it consistent with
            // the other failure paths.
            LoginUtil.hideProgressDialog();
            if (callback != null) {
                callback.onFailure(new Exception(
                        "Error in syncing Data. Please try again."));
            }
        }
    }

    /**
     * Syncs the locally stored {@link LoginUser} with the login server.
     * @param context Context.
     * @param showProgress Show a progress dialog while the request runs.
     * @param callback Returns the synced {@link LoginUser} on success.
     */
    public static void requestLoginSignup(final Context context, boolean showProgress,
                                          final Response.Callback<LoginUser> callback) {
        // The stored user and the default "login_host" key are used, so this overload depends on a
        // user having been saved locally first.
        requestLoginSignup(context, LoginUtil.getUserDetail(), "login_host", showProgress, callback);
    }


    /**
     * This Method is responsible for parsing {@link LoginUser} from Response and saved to shared preferences.
     * @param loginUser {@link LoginUser}
     * @param imagePath User ProfileImage path
     */
    public static void saveUserSyncData(LoginUser loginUser, String imagePath) {
        // A null user from the reply is ignored without error; the caller in requestLoginSignup
        // still reports success afterward.
        if (loginUser != null) {
            // The photo URL is replaced with what LoginUtil.getImagePath builds from the server's
            // image path and the user's current URL, before the user is written to shared
            // preferences.
            loginUser.setPhotoUrl(LoginUtil.getImagePath(imagePath, loginUser.getPhotoUrl()));
            LoginSharedPrefUtil.setUserDetail(loginUser, true, true);
        }
    }

    /**
     * This method will be responsible for sending verification code to user given mobile.
     * @param mobile Mobile entered by user.
     */
    public static void sendVerificationCode(Activity activity, String mobile, String loginHost,
                                            final Response.Callback<String> callback) {
        // callback is dereferenced with no null check here and in every branch below, so callers
        // must always pass one.
        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String, String> params = new HashMap<>();

        // The mobile number and the app's security code are combined by ParamMobile into a single
        // otp_data value. No other field is sent.
        params.put("otp_data", ParamMobile.get(mobile,
                ConfigUtil.getSecurityCode(activity)));
        // Without an SDK instance or ConfigManager, the caller gets a separate "try later" message
        // rather than the data-not-found one.
        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            LoginSdk.getInstance().getConfigManager().getData(1, loginHost,
                    "generate-otp-for-login", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !LoginUtil.isEmptyOrNull(response)) {
                                try {
                                    LoginUserResponse loginUserResponse = LoginSdk.getGson()
                                            .fromJson(response, LoginUserResponse.class);
                                    if (loginUserResponse != null) {
                                        // Only status 1 counts as success here, and the server's
                                        // message is passed to the caller as the success value.
                                        if (loginUserResponse.getStatus() == 1) {
                                            callback.onSuccess(loginUserResponse.getMessage());
                                        } else {
                                            // A non-success status forwards the server's own
                                            // message, so the caller can show why the OTP was
                                            // refused.
                                            callback.onFailure(new Exception(
                                                    loginUserResponse.getMessage()));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            } else {
                                // An unsuccessful call and an empty body both produce the same
                                // generic message.
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Resending uses the same endpoint and parameters as the first send, so each call simply asks
     * the server for a new code.
     */
    public static void resendVerificationCode(Activity activity, String mobile, String loginHost, final Response.Callback<String> callback) {
        sendVerificationCode(activity, mobile, loginHost, callback);
    }

    /**
     * This method is responsible for accepting user code and verify from server.
     * @param activity Activity.
     * @param phoneVerified Mobile No.
     * @param userSubmittedOtp Otp code, etc.
     * @param categoryIds Selected category ids.
     * @param loginHost Login url host.
     * @param callback Returns the server message on success.
     */
    public static void verifyOtpCode(Activity activity, String phoneVerified, String userSubmittedOtp, String categoryIds, String loginHost,
                                     final Response.Callback<String> callback) {
        // Connectivity is checked before any parameter is built, so an offline device never
        // reaches the server.
        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone_verified", phoneVerified);
        params.put("user_submitted_otp", userSubmittedOtp);
        params.put("category_ids", categoryIds);
        // The stored firebase id ties the OTP check to the signed-in account.
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            LoginSdk.getInstance().getConfigManager().getData(1, loginHost,
                    "validate-otp-for-login", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !LoginUtil.isEmptyOrNull(response)) {
                                try {
                                    LoginUserResponse loginUserResponse = LoginSdk.getGson()
                                            .fromJson(response, LoginUserResponse.class);
                                    if (loginUserResponse != null) {
                                        if (loginUserResponse.getStatus() == 1) {
                                            // On status 1 the mobile is marked verified and the
                                            // returned user is stored before onSuccess runs, so
                                            // the callback already sees the verified state.
                                            LoginSdk.getInstance().setMobileVerify(true);
                                            LoginSharedPrefUtil.setUserDetail(loginUserResponse.getLoginUser(), true, true);
                                            // Preferences are saved only when the reply carries a
                                            // non-empty list. An empty or missing list keeps
                                            // whatever selection was stored before.
                                            if (loginUserResponse.getUserPreferences() != null && loginUserResponse.getUserPreferences().size() > 0) {
                                                LoginSharedPrefUtil.setUserExamSelection(loginUserResponse.getUserPreferencesJson());
                                            }
                                            callback.onSuccess(loginUserResponse.getMessage());
                                        } else {
                                            // The server message becomes the failure text, so a
                                            // wrong or expired code reaches the user as the server
                                            // worded it.
                                            callback.onFailure(new Exception(
                                                    loginUserResponse.getMessage()));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            } else {
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Fetches a JSON document from a data store with fixed version and data_type values of 1, and
     * falls back to the last cached copy when the network call fails.
     */
    public static void getLoginRequestStatus(Activity activity, String loginHost, Response.Callback<LoginRequestStatus> callback) {

        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", "1");
        params.put("data_type", "1");
        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            // Mode 0 is used here and for the category tree, while the write-style endpoints in
            // this class use 1.
            LoginSdk.getInstance().getConfigManager().getData(0, loginHost,
                    "get-data-from-json-data-store", params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            // The try covers both the network branch and the cache branch, so
                            // malformed cached JSON also ends in onFailure rather than an
                            // exception.
                            try {
                                if (success && !LoginUtil.isEmptyOrNull(response)) {
                                    LoginRequestStatus loginRequestStatus =
                                            LoginSdk.getGson().fromJson(response, LoginRequestStatus.class);
                                    // The reply is parsed twice: the outer object carries the real
                                    // payload as a JSON string, which is then parsed again into
                                    // the same class.
                                    if (loginRequestStatus != null && loginRequestStatus.getJsonData() != null) {
                                        LoginRequestStatus loginRequestStatus1 =
                                                LoginSdk.getGson().fromJson(loginRequestStatus.getJsonData(), LoginRequestStatus.class);
                                        if (loginRequestStatus1 != null) {
                                            // Only the inner JSON string is cached, and only after
                                            // it parses, so the fallback below reads a
                                            // single-level document.
                                            LoginSharedPrefUtil.setLoginRequestStatusJson(loginRequestStatus.getJsonData());
                                            callback.onSuccess(loginRequestStatus1);
                                        } else {
                                            callback.onFailure(new Exception("Error, Data not found"));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } else {
                                    // When the call fails or returns nothing, the last cached
                                    // inner JSON is used instead. A stale status is returned as a
                                    // success, and only a missing or unparsable cache leads to
                                    // onFailure.
                                    LoginRequestStatus loginRequestStatus =
                                            LoginSdk.getGson().fromJson(LoginSharedPrefUtil.getLoginRequestStatusJson(activity),
                                                    LoginRequestStatus.class);
                                    if (loginRequestStatus != null) {
                                        callback.onSuccess(loginRequestStatus);
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    public static void getSubCategoriesTree(Activity activity, String categoryId,
                                            String loginHost,
                                            final Response.Callback<List<UserPreferenceModel>> callback) {
        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The same category id goes into both id and parent_id, and children_level 1 asks for a
        // single level beneath it.
        params.put("id", "" + categoryId);
        params.put("parent_id", "" + categoryId);
        params.put("children_level", "" + 1);

        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            LoginSdk.getInstance().getConfigManager().getData(0,
                    loginHost,
                    "get-subcategories-with-map-categories",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            try {
                                if (success && !LoginUtil.isEmptyOrNull(response)) {
                                    // The reply is an object whose "data" field holds the list.
                                    // optString gives an empty string when the field is absent,
                                    // which then yields no list and a failure.
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The TypeToken keeps the generic element type, so the list
                                    // holds UserPreferenceModel items rather than raw maps.
                                    List<UserPreferenceModel> preferenceModels = GsonParser.fromJsonAll(
                                            jsonObject.optString("data"),
                                            new TypeToken<List<UserPreferenceModel>>() {
                                            });
                                    // An empty list is reported as failure, so onSuccess always
                                    // gets at least one item.
                                    if (preferenceModels != null && preferenceModels.size() > 0) {
                                        sortByRanking(preferenceModels);
                                        callback.onSuccess(preferenceModels);
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } else {
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            } catch (JsonSyntaxException | JSONException e) {
                                e.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * The list is sorted in place in ascending ranking order, and the same list object is then
     * handed to the callback.
     */
    private static void sortByRanking(List<UserPreferenceModel> loginSubCategoryModelList) {
        // Collections.sort is stable, so items with equal ranking keep the order the server sent
        // them in.
        Collections.sort(loginSubCategoryModelList, new Comparator<UserPreferenceModel>() {
            @Override
            public int compare(UserPreferenceModel o1, UserPreferenceModel o2) {
                // Example: rankings 3, 1, 2 come out as 1, 2, 3. Boxing the first value lets
                // compareTo give the sign without subtraction, which avoids int overflow.
                return Integer.valueOf(o1.getRanking()).compareTo(o2.getRanking());
            }
        });
    }

    /**
     * This method will send categoryIds to login server and successfully save.
     * After success UserPreferences will be saved to Shared Preferences.
     * @param activity Activity.
     * @param selectedCategories Selected User Categories in string id as 23,545,646,89.
     * @param loginHost Login url host.
     * @param callback Callback.
     */
    public static void saveUserExamSelection(Activity activity, String selectedCategories,
                                             String loginHost, Response.Callback<Boolean> callback) {
        // callback is used without a null check, so callers must supply one.
        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        // The ids are sent exactly as the caller formatted them; nothing here splits or validates
        // the comma-separated list.
        params.put("category_ids", selectedCategories);

        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            LoginSdk.getInstance().getConfigManager().getData(1,
                    loginHost,
                    "save-top-coaching-user-preferences",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            try {
                                if (success && !LoginUtil.isEmptyOrNull(response)) {
                                    LoginUserResponse loginUserResponse =
                                            LoginSdk.getGson().fromJson(response,
                                                    LoginUserResponse.class);
                                    // Success is decided by the reply holding a non-empty
                                    // preferences list, not by its status. A reply with status 1
                                    // and no list still fails.
                                    if (loginUserResponse != null &&
                                            loginUserResponse.getUserPreferences() != null
                                            && loginUserResponse.getUserPreferences().size() > 0) {
                                        // The stored preferences come from the server's reply
                                        // rather than from selectedCategories, so local storage
                                        // mirrors what the server saved.
                                        LoginSharedPrefUtil.setUserExamSelection(
                                                loginUserResponse.getUserPreferencesJson());
                                        callback.onSuccess(true);
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } else {
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

    /**
     * Sends only the name change, keyed by the stored firebase id, through the shared update
     * endpoint.
     */
    public static void updatePersonalDetail(Activity activity, String name, String loginHost, final Response.Callback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("name", name);
        updatePersonalDetail(activity, params, loginHost, callback);
    }

    /**
     * The int is sent as the state field. For example, isNewEmail 1 is sent as the text "1".
     */
    public static void updatePersonalDetail(Activity activity, String email, int isNewEmail, String loginHost, final Response.Callback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("firebase_id", LoginUtil.getUserFirebaseId(activity));
        params.put("email", email);
        params.put("state", "" + isNewEmail);
        updatePersonalDetail(activity, params, loginHost, callback);
    }

    /**
     * Shared by both overloads above. Any map of fields can be sent, and the same reply handling
     * applies whichever fields changed.
     */
    public static void updatePersonalDetail(Activity activity, Map<String, String> params, String loginHost, final Response.Callback<String> callback) {
        if (!BaseUtil.isConnected(activity)) {
            callback.onFailure(new Exception("No Internet Connection"));
            return;
        }
        if (LoginSdk.getInstance() != null && LoginSdk.getInstance().getConfigManager() != null) {
            // Every detail change uses the same endpoint; the server tells them apart by which
            // fields are present.
            LoginSdk.getInstance().getConfigManager().getData(1,
                    loginHost,
                    "update-profile-for-otp-login",
                    params, new ConfigManager.OnNetworkCall() {
                        @Override
                        public void onComplete(boolean success, String response) {
                            if (success && !LoginUtil.isEmptyOrNull(response)) {
                                try {
                                    LoginUserResponse loginUserResponse =
                                            LoginSdk.getGson().fromJson(response, LoginUserResponse.class);
                                    if (loginUserResponse != null) {
                                        // On status 1 the returned user replaces the stored one
                                        // through the single-argument setUserDetail, unlike the
                                        // three-argument form used after signup and OTP checks.
                                        if (loginUserResponse.getStatus() == 1) {
                                            LoginSharedPrefUtil.setUserDetail(loginUserResponse.getLoginUser());
                                            // The callback gets the server message rather than the
                                            // user; callers read the updated user from shared
                                            // preferences.
                                            callback.onSuccess(loginUserResponse.getMessage());
                                        } else {
                                            callback.onFailure(new Exception(
                                                    loginUserResponse.getMessage()));
                                        }
                                    } else {
                                        callback.onFailure(new Exception("Error, Data not found"));
                                    }
                                } catch (JsonSyntaxException e) {
                                    e.printStackTrace();
                                    callback.onFailure(new Exception("Error, Data not found"));
                                }
                            } else {
                                // A failed call and an empty body both end with the same generic
                                // failure text.
                                callback.onFailure(new Exception("Error, Data not found"));
                            }
                        }
                    });
        } else {
            // This "try later" message signals that the SDK or its ConfigManager is missing, as
            // opposed to a failed or empty reply.
            callback.onFailure(new Exception("Error, please try later."));
        }
    }

}
