/*
 * Acts as the application object that lazily builds and wires the app's SDK objects (login, MCQ
 * tests, paid mock tests, PDF viewer, video player and statistics) and routes login results and
 * statistics events between them. onCreate records the static instance and clears cached home list
 * data once per flag key. initSdks, guarded by the initialized flag, loads config, registers
 * notification handlers, configures the PDF viewer and then obtains the paid, MCQ, test-handler
 * and login objects through their creating getters. When an SDK asks for a login, its success
 * callback is kept in a field and the login screen is opened; notifyLoginComplete later calls that
 * callback and clears it. Statistics callbacks from the MCQ SDK, the PDF viewer and the app's own
 * listener list all end in notifyStatsChanged, which forwards to the stats network manager once
 * initSdks has created it.
 */
package letest.ncertbooks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.midanix.AdsSDK;
import com.config.config.ConfigManager;
import com.config.statistics.network.StatsNetworkManager;
import com.config.util.ConfigCallback;
import com.config.util.CryptoUtil;
import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;
import com.helper.application.ActivityLifecycleObserver;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.Logger;
import com.login.LoginSdk;
import com.login.util.LoginSharedPrefUtil;
import com.login.util.LoginUtil;
import com.login.util.OnLoginCallback;
import com.landelio.MCQSdk;
import com.landelio.MCQTestHandler;
import com.landelio.MCQTheme;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.util.MCQUtil;
import com.pelvivik.PDFViewer;
import com.pelvivik.model.PDFModel;
import com.pelvivik.util.PDFCallback;
import com.alrelor.YTPlayer;
import com.alrelor.adapter.YTVideoModel;
import com.alrelor.util.YTListener;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.ArrayList;
import java.util.List;

import app.notify.NotificationDialogHandler;
import app.notify.NotificationOpenedHandler;
import store.DailyUpdateStore;
import letest.ncertbooks.model.CategoryProperty;
import letest.ncertbooks.stats.AppStatsManager;
import letest.ncertbooks.utils.AppCallback;
import letest.ncertbooks.utils.AppStyle;
import letest.ncertbooks.utils.DynamicUrlCreator;
import letest.ncertbooks.utils.NetworkUtil;
import letest.ncertbooks.utils.SupportUtil;
import letest.ncertbooks.utils.UserPreferenceManager;
import letest.ncertbooks.utils.pref.AppPreferences;

@SuppressLint("Registered")
public class McqApplication extends AppComponent {

    public static int requestCode = 1413;
    /**
     * Assigned in onCreate, so getInstance returns null before that; getTestHandler,
     * loadRemoteConfig and several callbacks read this static field rather than this.
     */
    private static McqApplication instance;
    /**
     * Lets the body of initSdks run once; it becomes true after the SDK getters return, so an
     * exception thrown before that point lets a later call run the body again.
     */
    private boolean initialized = false;
    private MCQTestHandler testHandler;
    /**
     * Makes configLoadedReceiver call onConfigLoaded only for the first broadcast it receives;
     * resetLoginState sets it back to false so the next broadcast is handled again.
     */
    private boolean receiverTriggered = false;
    BroadcastReceiver configLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!receiverTriggered) {
                onConfigLoaded();
                receiverTriggered = true;
            }
        }
    };
    private MockerPaidSdk paidSdk;
    private MCQSdk mcqSdk;
    /**
     * paidLoginCallback and mcqLoginCallback hold the success callback an SDK passed when it
     * requested a login; notifyLoginComplete calls each one and then nulls it, so a later login
     * does not fire it a second time.
     */
    private MCQPaidLoginCallback.LoginSuccessful paidLoginCallback;
    /**
     * Read by completePendingStatus after a video history save; while it is null, nothing is
     * reported.
     */
    private Response.Status<Boolean> pendingStatus;
    private MCQLoginCallback.LoginSuccessful mcqLoginCallback;
    private StatsNetworkManager statsNetworkManager;

    private YTPlayer ytPlayer;

    public static McqApplication getInstance() {
        return instance;
    }

    /**
     * Listeners added here are called in insertion order by notifyStatsListeners; initSdks adds
     * one that forwards to notifyStatsChanged.
     */
    private final ArrayList<AppCallback.StatsListener> statsListeners = new ArrayList<>();

    public void addStatsListener(AppCallback.StatsListener listener) {
        synchronized (statsListeners) {
            statsListeners.add(listener);
        }
    }

    public void notifyStatsListeners() {
        for (AppCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    //login sdk
    public LoginSdk getLoginSdk() {
        // Building on first access lets callers reach the login SDK before initSdks runs;
        // initLoginSdk assigns loginSdk before restoreLoginState calls this getter again, so the
        // nested calls receive the new object instead of re-entering initLoginSdk.
        if (loginSdk == null) {
            initLoginSdk();
        }
        return loginSdk;
    }

    public MCQSdk getMcqSdk() {
        if (mcqSdk == null) {
            // Configured only on first access: history keeps at most 250 old records, ads and
            // config come from the shared objects, login requests are stored and routed to
            // openLoginScreen, and each MCQ stats update is forwarded to the stats network
            // manager.
            mcqSdk = MCQSdk.getInstance();
            MCQTheme setDesign = new MCQTheme().setDesign(AppStyle.getMCQStyle(this));
            mcqSdk.setMcqTheme(setDesign)
                    .setMaxCountHistoryOldRecords(250)
                    .setAdsSDK(AdsSDK.getInstance())
                    .setConfigManager(getConfigManager())
                    .setEnableTestReformEffect(true)
                    .setBookmarkViewVisible(true)
                    .setLoginCallback(new MCQLoginCallback() {
                        @Override
                        public void openLoginWindow(Context activity, LoginSuccessful loginSuccessful) {
                            // Stored so that notifyLoginComplete can report the result back to the
                            // MCQ SDK; a second request made before completion overwrites the
                            // first callback.
                            mcqLoginCallback = loginSuccessful;
                            openLoginScreen(activity, false);
                        }

                    })
                    .addStatisticsCallbacks(new MCQCallback.StatsListener() {
                        @Override
                        public void onStatsUpdated() {
                            notifyStatsChanged();
                        }
                    });
        }
        return mcqSdk;
    }

    public MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            // Built with the static instance, so onCreate must have run before the first call.
            testHandler = new MCQTestHandler(instance);
        }
        return testHandler;
    }

    public MockerPaidSdk getPaidSdk() {
        if (paidSdk == null) {
            // createPaidSdk also assigns paidSdk itself, so this assignment stores the same
            // object.
            paidSdk = createPaidSdk();
        }
        return paidSdk;
    }

    public YTPlayer getYtPlayer(Context context) {
        if (ytPlayer == null) {
            // The key comes from the default Firebase app's options. When it is empty, no player
            // is built and null is returned; the open methods below then fail inside their try
            // blocks and only print the exception.
            String apiKey = FirebaseApp.getInstance().getOptions().getApiKey();
            if (!TextUtils.isEmpty(apiKey)) {
                // The context passed on the first successful call is the one the player and its
                // history listener keep; later calls reuse that player and ignore their own
                // context argument.
                ytPlayer = YTPlayer.getInstance(context, apiKey)
                        .setConfigManager(configManager)
                        .setMarkFavouriteDisable(false)
                        .setMarkBookmarkDisable(false)
                        .setPlayerType(YTPlayer.VideoType.OPEN_INTERNAL_PLAYER)
                        .addHistoryListener(new YTListener.OnHistoryListener() {
                            @Override
                            public void onMaintainHistory(YTVideoModel model) {
                                // Each watched video is saved to the daily update store; when the
                                // save completes, completePendingStatus reports success to any
                                // waiting status listener.
                                DailyUpdateStore.getInstance(context).saveVideoHistory(model, new TaskRunner.Callback<Boolean>() {
                                    @Override
                                    public void onComplete(Boolean result) {
                                        completePendingStatus();
                                    }
                                });
                            }
                        });
            }
        }
        return ytPlayer;
    }

    private void initLoginSdk() {
        // Registers a single login callback. On success it sets a preference flag, releases the
        // stored SDK login callbacks through notifyLoginComplete and pushes any unsynced user
        // preference. Failures are ignored.
        loginSdk = LoginSdk.getInstance(this, getConfigManager())
                .setEnableFeatures(true, true)
                .setLoginCallbackSingleton(new OnLoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        LoginSharedPrefUtil.setBoolean("MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING", true);//use to migrate self study to top coaching
                        notifyLoginComplete(true);
                        syncUserPreferences();
                    }

                    @Override
                    public void onLoginFailure(Exception e) {
                    }
                });
        // The session is restored before the user id is checked, so a user restored from
        // preferences also releases any waiting SDK login callbacks.
        restoreLoginState();
        if (!SupportUtil.isEmptyOrNull(getLoginSdk().getUserId())) {
            notifyLoginComplete(true);
        }
    }

    private void loadRemoteConfig() {
        // When remote config arrives, the encrypted UUID becomes the config manager's security
        // code, and loading is retried if config is still not loaded; while there is no config
        // manager, the callback does nothing.
        CryptoUtil.initRemoteConfig(instance, new CryptoUtil.onRemoteConfigLoad() {
            @Override
            public void onRemoteConfigLoad() {
                ConfigManager manager = configManager;
                if (manager != null) {
                    manager.setSecurityCodeEnc(CryptoUtil.getUuidEncrypt(instance));
                    if (!configManager.isConfigLoaded()) {
                        loadConfigIfNeeded();
                    }
                }
            }
        });
    }

    public void restoreLoginState() {
        // Runs only when the login SDK has no user id but the login preferences still hold an
        // auto_id. Example: getUserId returns empty and auto_id is stored, so five identity fields
        // are copied back through LoginUtil and login and registration are marked complete. If
        // getUserId is non-empty, nothing changes.
        if (getLoginSdk() != null && SupportUtil.isEmptyOrNull(getLoginSdk().getUserId()) && !SupportUtil.isEmptyOrNull(LoginSharedPrefUtil.getString("auto_id"))) {
            LoginUtil.updatePref("auto_id", LoginSharedPrefUtil.getString("auto_id"));
            LoginUtil.updatePref("userEmail", LoginSharedPrefUtil.getString("userEmail"));
            LoginUtil.updatePref("userName", LoginSharedPrefUtil.getString("userName"));
            LoginUtil.updatePref("userUid", LoginSharedPrefUtil.getString("userUid"));
            LoginUtil.updatePref("photoUrl", LoginSharedPrefUtil.getString("photoUrl"));
            //restore the login state from the login shared preferences
            getLoginSdk().setLoginComplete(true);
            getLoginSdk().setRegComplete(true);
        }
    }

    public void resetLoginState() {
        // Clearing the flag lets the next config-loaded broadcast reach onConfigLoaded again;
        // config loading and the init operations then run again. The paid SDK's init-operation
        // listener calls this method.
        receiverTriggered = false;
        loadConfigIfNeeded();
        runInitOperations();
    }

    public void applyDayNightMode(Context context) {
        // These are AppCompatDelegate night modes: 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO.
        // This sets the process-wide default, while applyDayMode sets only one activity's local
        // mode.
        if (!AppPreferences.isDayMode(context)) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else, since the test handler, remote-config callback and SDK
        // listeners read the static field.
        instance = this;
        clearHomeRankingOnVersionChange();
        ActivityLifecycleObserver.getInstance().register(this);
    }

    @Override
    public void initSdks() {
        if (!initialized) {

            super.initSdks();

            applyDayNightMode(instance);

            // Stored in the field because getYtPlayer and the remote-config callback read
            // configManager directly rather than through the getter.
            configManager = getConfigManager();
            // Config loading starts before the SDKs below are handed getConfigManager(); remote
            // config is then requested as well, and its callback retries loading if config is
            // still not loaded.
            loadConfigIfNeeded();
            loadRemoteConfig();
            OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());
            OneSignal.setNotificationWillShowInForegroundHandler(new NotificationDialogHandler());

            // The PDF viewer gets a download folder name plus two header values: the security code
            // and the encrypted UUID as they stand at this moment.
            PDFViewer.setDownloadDirectory(this, "NCERTBOOKS_DOWNLOADS");
            PDFViewer.setHeaderAuth(this, SupportUtil.getSecurityCode(this));
            PDFViewer.setHeaderAuthEnc(this, CryptoUtil.getUuidEncrypt(instance));
            PDFViewer.getInstance()
                    .setEnableViewCount(SupportUtil.isEnableStatsInCurrentFlavour(this))
                    .setMaxCountHistoryOldRecords(250);
            // Debug mode follows isDebugMode. Each PDF stats update goes to notifyStatsChanged,
            // which drops it until the stats network manager is created further down.
            PDFViewer.getInstance().setDebugModeEnabled(isDebugMode()).addStatisticsCallbacks(new PDFCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsChanged();
                }
            });

            // Each getter creates its object only if the field is still null, so objects already
            // built by earlier getter calls are kept.
            paidSdk = getPaidSdk();
            mcqSdk = getMcqSdk();

            testHandler = getTestHandler();
            loginSdk = getLoginSdk();

            // Set before the remaining setup, so an exception thrown further down does not cause a
            // later call to rerun the block.
            initialized = true;

            addStatsListener(new AppCallback.StatsListener() {
                @Override
                public void onStatsUpdated() {
                    notifyStatsChanged();
                }
            });
            // The stats network manager pulls data through this listener, and each method
            // delegates to the AppStatsManager singleton for instance.
            statsNetworkManager = StatsNetworkManager.getInstance(instance, new ConfigCallback.StatsDataListener() {
                @Override
                public void clear() {
                    AppStatsManager.getInstance(instance).clear();

                }

                @Override
                public String getFinalStatsData() {
                    return AppStatsManager.getInstance(instance).getFinalStatsData();
                }

                @Override
                public boolean isDataAvailable() {
                    return AppStatsManager.getInstance(instance).isDataAvailable();
                }
            });
            PDFViewer.getInstance()
                    .setFileProvider(this, getString(com.landelio.R.string.file_provider))
                    .setDynamicShareListener(new PDFCallback.DynamicShare() {
                        @Override
                        public void onSharePDF(Activity activity, PDFModel pdfData, int currentPage, Uri fileUri, Response.Progress progressListener) {
                            DynamicUrlCreator dynamicUrlCreator = new DynamicUrlCreator(activity).addProgressListener(progressListener);
                            dynamicUrlCreator.sharePdf(pdfData, currentPage, fileUri);
                        }
                    })
                    .init(this);

            DailyUpdateStore.getInstance(instance).init();

        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean val) {
        this.ready = val;
    }

    /**
     * Starts true; only setReady changes it.
     */
    private boolean ready = true;

    public void loadConfigIfNeeded() {
        // Config loads when it is not yet loaded and either an encrypted UUID exists or the
        // manager does not require an encrypted security code. Otherwise, if the UUID is still
        // empty, remote config is requested. Example: empty UUID with isSecurityCodeEnc true goes
        // to loadRemoteConfig; an existing UUID with config already loaded does nothing.
        if ((!TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this)) || !getConfigManager().isSecurityCodeEnc) && !getConfigManager().isConfigLoaded()) {
            getConfigManager().loadConfig();
        } else if (TextUtils.isEmpty(CryptoUtil.getUuidEncrypt(this))) {
            loadRemoteConfig();
        }
    }

    public void onConfigLoaded() {
    }

    public void applyDayMode(AppCompatActivity activity) {
        if (!AppPreferences.isDayMode(activity)) {
            activity.getDelegate().setLocalNightMode(2);
        } else {
            activity.getDelegate().setLocalNightMode(1);
        }
    }

    public void notifyLoginComplete(boolean isLoginComplete) {
        // Callbacks are released only when registration is complete. The paid callback fires and
        // is cleared only on success, while the MCQ callback receives the flag either way and is
        // then cleared. Example: registration complete with isLoginComplete false leaves
        // paidLoginCallback waiting but clears mcqLoginCallback.
        if (getLoginSdk().isRegComplete()) {
            if (paidLoginCallback != null) {
                if (isLoginComplete) {
                    paidLoginCallback.onLoginSuccessful();
                    paidLoginCallback = null;
                }
            }
            if (mcqLoginCallback != null) {
                mcqLoginCallback.onLoginSuccessful(isLoginComplete);
                mcqLoginCallback = null;
            }
        }
    }

    public MockerPaidSdk createPaidSdk() {
        // Assigns paidSdk and also returns it; getPaidSdk calls this only while the field is null,
        // but a direct call replaces the stored instance. The language change callback does
        // nothing.
        paidSdk = MockerPaidSdk.newInstance(instance)
                .setProfileBookmarkViewVisible(true)
                .setDisableHomeMenu(true)
                .setConfigManager(getConfigManager())
                .setAdsSDK(getAdsSDK())
                .setExitAlert(false)
                .setLanguage(SettingPreference.isLanguageEnglish(instance))
                .setLanguageCallback(new LanguageCallback() {
                    @Override
                    public void onLanguageChange(boolean isEnglish) {

                    }
                })
                .setLoginCallback(new MCQPaidLoginCallback() {
                    @Override
                    public void openLoginWindow(Context activity, LoginSuccessful loginSuccessful) {
                        // Stored for notifyLoginComplete, which calls it only after a successful
                        // login with registration complete.
                        paidLoginCallback = loginSuccessful;
                        openLoginScreen(activity, false);
                    }

                    @Override
                    public void openProfileWindow(Context activity, boolean userLoginStatus) {
                        // Profile requests open the same login screen with the user's status, and
                        // no callback is stored for them.
                        openLoginScreen(activity, userLoginStatus);
                    }
                })
                .setInitOperationListener(new MockerPaidSdk.InitOperationListener() {
                    @Override
                    public void onInitOperations() {
                        // The paid SDK's init operations restart config loading and init through
                        // resetLoginState.
                        instance.resetLoginState();
                    }
                })
        ;

        paidSdk.setAccountName(getString(neet.ug.latest.R.string.account_name));
        paidSdk.setFacebookPage(getString(neet.ug.latest.R.string.account_name_facebook));
        return paidSdk;
    }

    private void openLoginScreen(Context activity, boolean userLoginStatus) {
        // With the new mobile login flow, login opens from the application context and ignores the
        // passed context and status; otherwise the login page opens on the caller's context with
        // the status.
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            getLoginSdk().openLogin(this);
        } else {
            getLoginSdk().openLoginPage(activity, userLoginStatus);
        }
    }

    private void clearHomeRankingOnVersionChange() {
        // Clears cached home list data only once per flag key: after the key is stored the check
        // fails on later starts, and a different key clears the data again on the next start.
        if (!AppPreferences.getBoolean(this, "version-" + "2.26")) {
            AppPreferences.clearHomeListDataAppPref(this);
            AppPreferences.putBoolean(this, "version-" + "2.26", true);
            Logger.d(" clear Home Page Ranking.");
        }
    }

    public void completePendingStatus() {
        if (pendingStatus != null)
            pendingStatus.onSuccess(true);
    }

    public void openPaidExamsCategory() {
        // Opens the paid SDK on its category page with exams disabled, limited to two fixed exam
        // ids, and with the parent id reset to 0.
        List<Integer> listid = new ArrayList<>();
        listid.add(1196);
        listid.add(1205);
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(listid);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getPaidSdk().setParentId(instance, 0);
        getPaidSdk().open(property);
    }

    public void openPaidCategory(int subId, int parentId) {
        // Same as openPaidExamsCategory, but with the single given id and the caller's parent id.
        List<Integer> listid = new ArrayList<>();
        listid.add(subId);
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(true);
        property.setExamIds(listid);
        property.setAdMCQHomePageType(AdMCQHomePageType.CATEGORY);
        getPaidSdk().setParentId(instance, parentId);
        getPaidSdk().open(property);
    }

    public void openLogin2(boolean userLoginStatus) {
        if (AppStyle.isApplyNewLoginMobileProcess(this)) {
            // Same choice as openLoginScreen, but the login page always opens from the application
            // context.
            getLoginSdk().openLogin(McqApplication.this);
        } else {
            getLoginSdk().openLoginPage(McqApplication.this, userLoginStatus);
        }
    }

    public void openBookmarks(Context context) {
        getMcqSdk().openBookmarkActivity(context);
    }

    public void openMockCategory2(Activity activity, CategoryProperty data) {
        if (activity != null) {
            // Sets the type on the caller's own object, so the passed CategoryProperty is changed;
            // a null activity opens nothing.
            data.setType(7);
            getInstance().getMcqSdk().openMockCategory(activity, data);
        }
    }

    @Override
    public ConfigManager getConfigManager() {
        return super.getConfigManager();
    }

    public void openMockTest2(CategoryProperty property, int mockAd, String titleMockTest, MCQMockHomeBean mcqMockHomeBean, boolean isSinglePage) {
        // Converts the app category into the MCQ SDK's property with the ad setting and title,
        // then opens the test from the application instance.
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(property, mockAd, titleMockTest);
        getMcqSdk().openMockTest(instance, mcqMockHomeBean, catProperty, isSinglePage);
    }

    public void openMockTestWithFlags(CategoryProperty property, int mockAd, String titleMockTest, MCQMockHomeBean mcqMockHomeBean, boolean isSinglePage, boolean isQuestionChoose) {
        MCQCategoryProperty catProperty = MCQUtil.getCatProperty(property, mockAd, titleMockTest);
        // Same as openMockTest2, but it also passes isQuestionChoose to the SDK.
        getMcqSdk().openMockTest(instance, mcqMockHomeBean, catProperty, isSinglePage,isQuestionChoose);
    }

    public void openDefaultPaid() {
        // Unlike the category openers, exams stay enabled and no exam ids are set; the parent id
        // is reset to 0.
        AdvanceMCQProperty property = new AdvanceMCQProperty();
        property.setExamDisable(false);
        property.setAdMCQHomePageType(AdMCQHomePageType.DEFAULT);
        getPaidSdk().setParentId(instance, 0);
        getPaidSdk().open(property);
    }

    public void openPayActivity() {
        openDefaultPaid();
    }

    public void openPremiumPayActivity() {
        openPaidExamsCategory();
    }

    /**
     * Dynamic-link handling is registered with the first notification handling only.
     */
    public boolean shouldRegisterDynamicUrl() {
        // Returns true until setNotificationHandled(true) is called.
        return !notificationHandled;
    }

    public void setNotificationHandled(boolean notificationHandled) {
        this.notificationHandled = notificationHandled;
    }

    private boolean notificationHandled = false;

    public void openSinglePlayVideo(Context context, YTVideoModel videoModel) {
        // Any exception, including one caused by a null player when no API key exists, is caught
        // and only printed; the caller is not informed.
        try {
            YTPlayer ytPlayer = getYtPlayer(context);
            ytPlayer.openSinglePlayVideoActivity(videoModel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openPlaylistVideos(Context context, int categoryId, String host, String title, String playlistIds) {
        try {
            YTPlayer ytPlayer = getYtPlayer(context);
            ytPlayer.openPlaylistMultipleIds(categoryId, title, host, playlistIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openYtPlaylist(Context context, String host, String title, String propertyJson) {
        try {
            YTPlayer ytPlayer = getYtPlayer(context);
            ytPlayer.openYtByPlayListVideos(title, host, propertyJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerConfigReceiver() {
        // The action is the package name followed by _config_loaded, so only broadcasts with
        // exactly that action reach configLoadedReceiver.
        registerReceiver(configLoadedReceiver, new IntentFilter(getPackageName() + "_config_loaded"));
    }

    public void unregisterConfigReceiver() {
        com.config.util.Logger.e("appApplication", "onTerminate");

        try {
            if (configLoadedReceiver != null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, which the catch absorbs.
                unregisterReceiver(configLoadedReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyStatsChanged() {
        // Events raised before initSdks creates the manager are dropped.
        if (statsNetworkManager != null) {
            statsNetworkManager.onEventUpdate();
        }
    }

    private void syncUserPreferences() {
        String userPreference = UserPreferenceManager.getUserPreference(this);
        // Runs only when a stored preference exists that has not been marked as synced; it is sent
        // with the user's Firebase id, and the outcome is only logged here.
        if (!UserPreferenceManager.isUserPreferenceSyncToServer(this) && !TextUtils.isEmpty(userPreference)) {
            String userUid = getInstance().getLoginSdk().getUserFirebaseId();
            NetworkUtil networkUtil = new NetworkUtil(this);
            networkUtil.saveUserPreferences(userUid, userPreference, null, new Response.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: success");
                }

                @Override
                public void onFailure(Exception e) {
                    Log.d(McqApplication.class.getSimpleName(), "syncUserPreferencesOnServer: fail\n" + e.getMessage());
                }
            });
        }
    }
}
