/*
 * Acts as the shared entry point for the paid mock-test module. It holds one instance with its
 * context, database helper, analytics, typeface, config manager, network helper and UI options,
 * and it opens the module's screens. The factory methods run init when they create the instance:
 * init loads the font and language preferences, resolves the config manager and registers a
 * config-loaded hook that uploads results stored offline. Most setters return this so a host can
 * chain configuration before calling open, which walks login, language and exam selection before
 * the home screen; those screens report back through the class-name keyed callback map.
 */
package gk.mokerlib.paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.midanix.AdsSDK;
import com.midanix.util.AdsPreferences;
import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.config.network.ConnectivityListener;
import com.config.network.NetworkMonitor;
import com.config.util.ConfigUtil;
import com.google.gson.Gson;
import com.login.LoginSdk;
import com.squareup.picasso.Picasso;

import gk.mokerlib.paid.activity.ExamSelectionActivity;
import gk.mokerlib.paid.activity.PackageActivity;
import gk.mokerlib.paid.activity.PaidHomeActivity;
import gk.mokerlib.paid.analytics.AnalyticsUtil;
import gk.mokerlib.paid.bean.AdvanceMCQProperty;
import gk.mokerlib.paid.listeners.MCQPaidLoginCallback;
import gk.mokerlib.paid.listeners.PaidResponse;
import gk.mokerlib.paid.model.Package;
import gk.mokerlib.paid.network.BroadcastListener;
import gk.mokerlib.paid.setting.LanguageCallback;
import gk.mokerlib.paid.setting.LanguageSettingActivity;
import gk.mokerlib.paid.setting.SettingPreference;
import gk.mokerlib.paid.util.AdMCQHomePageType;
import gk.mokerlib.paid.util.DbHelper;
import gk.mokerlib.paid.util.Logger;
import gk.mokerlib.paid.util.OnActionCallBack;
import gk.mokerlib.paid.util.SharedPrefUtil;
import gk.mokerlib.paid.util.SupportNetworkUtil;
import gk.mokerlib.paid.util.SupportUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class MockerPaidSdk {
    /**
     * Volatile so that a thread reading it outside the lock in get or getInstance sees a fully
     * constructed object once another thread has published it.
     */
    private volatile static MockerPaidSdk mInstance = null;
    /**
     * Default parent id that the no-argument open stores before starting the flow.
     */
    private final static int MOCK_ID = 0;
    private final static int PYP_ID = 1413;
    /**
     * Static, so the flag survives when newInstance or setInstance swaps the shared object.
     */
    private static boolean sessionAd = false;
    private DbHelper dbHelper;
    private final Context context;
    private AnalyticsUtil analyticsUtil;
    private boolean disableHomeMenu = false;
    private Typeface typeface;
    private boolean isExitAlert;
    private String accountName;
    private boolean isProfileBookmarkViewVisible = false;
    private boolean isAvailableOfflineResults = true;
    private AdvanceMCQProperty advanceMCQProperty;
    private String homePageTitle;
    private Fragment homeFragment;
    private Picasso picasso;

    private LanguageCallback languageCallback;
    private String facebookPage;
    private InitOperationListener initOperationListener;
    private BroadcastListener broadcastListener;
    private MCQPaidLoginCallback loginCallback;
    private int parentId = 0;
    private AdsSDK adsSDK = null;
    private ConfigManager configManager;
    private SupportNetworkUtil networkHandler;
    private Gson gson;
    private ConnectivityListener connectivityListener;
    /**
     * Keys are screen class names; each list gathers callbacks until refreshOnActionCallBacks
     * fires and empties it.
     */
    private final HashMap<String, List<OnActionCallBack>> callBackHashMap = new HashMap<>();
    /**
     * Starts true and only setLoginCallback turns it false.
     */
    private boolean disableLoginSupport = true;

    private MockerPaidSdk(Context context) {
        this.context = context;
    }

    /**
     * init runs whenever the unlocked check saw null, including when another thread created the
     * instance while this one waited for the lock, so init can run more than once on the same
     * object.
     */
    public static MockerPaidSdk get(Context context) {
        if (mInstance == null) {
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    /**
     * Always replaces the shared instance with a new initialised one, so listeners, callbacks and
     * options set on the previous object are no longer reachable through the singleton.
     */
    public static synchronized MockerPaidSdk newInstance(Context context) {
        mInstance = new MockerPaidSdk(context);
        mInstance.init();
        return mInstance;
    }

    /**
     * Falls back on the context held by ConfigProvider; returns null when neither an instance nor
     * that context exists.
     */
    public static MockerPaidSdk getInstance() {
        if (mInstance == null) {
            if (ConfigProvider.context != null) {
                mInstance = getInstance(ConfigProvider.context);
            }
        }
        return mInstance;
    }

    /**
     * Builds from the Application rather than the Activity, so the long-lived singleton keeps the
     * application context.
     */
    public static MockerPaidSdk getInstance(Activity activity) {
        if (mInstance == null && activity != null) {
            mInstance = getInstance(activity.getApplication());
        }
        return mInstance;
    }

    public static MockerPaidSdk getInstance(Context context) {
        if (mInstance == null) {
            synchronized (MockerPaidSdk.class) {
                if (mInstance == null) {
                    mInstance = new MockerPaidSdk(context);
                }
                mInstance.init();
            }
        }
        return mInstance;
    }

    public static void setInstance(MockerPaidSdk paidSdk) {
        mInstance = paidSdk;
    }

    public static boolean isValidSdk() {
        // Calling getInstance here can create and initialise the SDK as a side effect.
        return getInstance() != null && getInstance().getContext() != null;
    }

    public static boolean isValidLoginDetails() {
        // Short-circuits, so LoginSdk is consulted only after the SDK itself is valid.
        return isValidSdk() && LoginSdk.getInstance().isLoginComplete();
    }

    public static int getMOCK_ID() {
        return MOCK_ID;
    }

    public static int getPYP_ID() {
        return PYP_ID;
    }

    public LanguageCallback getLanguageCallback() {
        return languageCallback;
    }

    public MockerPaidSdk setLanguageCallback(LanguageCallback languageCallback) {
        this.languageCallback = languageCallback;
        return this;
    }

    public String getFacebookPage() {
        return facebookPage;
    }

    public MockerPaidSdk setFacebookPage(String facebookPage) {
        this.facebookPage = facebookPage;
        return this;
    }

    public AdvanceMCQProperty getAdvanceMCQProperty() {
        // Lazily restores the bundle that open(AdvanceMCQProperty) saved as JSON; when nothing
        // parses to an object the field stays null and the read is repeated on the next call.
        if (advanceMCQProperty == null) {
            if (context != null)
                advanceMCQProperty = getGson().fromJson(SharedPrefUtil.getString(context, AdvanceMCQProperty.getStringKey()), AdvanceMCQProperty.class);
        }
        return advanceMCQProperty;
    }

    public String getHomePageTitle() {
        return homePageTitle;
    }

    public MockerPaidSdk setHomePageTitle(String homePageTitle) {
        this.homePageTitle = homePageTitle;
        return this;
    }

    public Fragment getHomeFragment() {
        return homeFragment;
    }

    public MockerPaidSdk setHomeFragment(Fragment homeFragment) {
        this.homeFragment = homeFragment;
        return this;
    }

    public MockerPaidSdk setInitOperationListener(InitOperationListener initOperationListener) {
        this.initOperationListener = initOperationListener;
        return this;
    }

    public BroadcastListener getBroadcastListener() {
        return broadcastListener;
    }

    public MockerPaidSdk addBroadcastListener(BroadcastListener broadcastListener) {
        this.broadcastListener = broadcastListener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Ads are built only when AdsPreferences reports them enabled; otherwise adsSDK stays null and
     * getAdsSDK returns null.
     */
    private void initAds() {
        if (adsSDK == null) {
            if (context != null && AdsPreferences.isAdsEnabled(context))
                adsSDK = new AdsSDK(context, false, context.getPackageName());
        }
    }

    /**
     * Order matters here: handlePaidMcqEnglish must run before setLanguage so a first English run
     * writes the flag setLanguage reads, and the config manager and network helper must exist
     * before syncOfflineServer registers the upload hook.
     */
    public MockerPaidSdk init() {
        dbHelper = DbHelper.getInstance(context);
        analyticsUtil = AnalyticsUtil.get(context);
        // Only the asset root is searched; if rr.ttf is absent or listing fails, the platform
        // default typeface is used.
        if (isAssetsFileExists("rr.ttf")) {
            typeface = Typeface.createFromAsset(context.getAssets(), "rr.ttf");
        } else {
            typeface = Typeface.DEFAULT;
        }

        // A failing Picasso.get is caught and leaves picasso null; getPicasso retries it later.
        try {
            picasso = Picasso.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handlePaidMcqEnglish();
        setLanguage(context);
        if (configManager == null) {
            getConfigManager();
        }
        networkHandler = new SupportNetworkUtil(context);
        syncOfflineServer();
        return this;
    }

    /**
     * Registers the hook only when a config manager with a network monitor exists; otherwise
     * offline results are not uploaded from here.
     */
    private void syncOfflineServer() {
        if (configManager != null && configManager.getNetworkMonitor() != null) {
            configManager.getNetworkMonitor().setOnConfigLoadedList(new NetworkMonitor.OnConfigLoadedCallback() {
                @Override
                public boolean onConfigLoaded(boolean isConfigLoaded) {
                    // Only a successful load, reported as true, triggers the offline-result check;
                    // false is ignored.
                    if (isConfigLoaded) {
                        Logger.d("OnConfigLoaded", "connected");
                        handleOfflineResults();
                    }
                    return false;
                }
            });
        }

    }

    /**
     * The availability check runs inside dbHelper.callDBFunction, and the Callable returns null
     * because its type is Void.
     */
    private void handleOfflineResults() {
        DbHelper dbHelper = getDbHelper();
        dbHelper.callDBFunction(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                if (dbHelper.isOfflineResultAvailable()) {
                    offlineResultsSubmit();
                }
                return null;
            }
        });
    }

    /**
     * Sends every waiting test through the network helper; the outcome is only logged, with no
     * retry from this method.
     */
    private void offlineResultsSubmit() {
        if (networkHandler != null) {

            networkHandler.sendAllWaitingTestOnServer(new PaidResponse.Callback<Boolean>() {
                @Override
                public void onSuccess(Boolean aboolean) {
                    Logger.d("OfflineResults", "success");
                }

                @Override
                public void onError(Exception e) {
                    Logger.d("OfflineResults", e.getMessage());
                }
            });

        }
    }

    /**
     * A one-time default: on the first run with an English device language it sets paid_lang_eng
     * and then IS_PAID_MCQ_SETTINGS, so later runs leave any user choice untouched.
     */
    private void handlePaidMcqEnglish() {
        if (SupportUtil.isEnglish(context)) {
            if (!SharedPrefUtil.getBoolean(context, "IS_PAID_MCQ_SETTINGS")) {
                SharedPrefUtil.setBoolean(context, "paid_lang_eng", true);
                SharedPrefUtil.setBoolean(context, "IS_PAID_MCQ_SETTINGS", true);
            }
        }
    }

    private boolean isAssetsFileExists(String filename) {
        boolean exist;
        try {
            AssetManager am = context.getResources().getAssets();
            // list("") names only top-level asset entries, so a file inside a subfolder would not
            // match.
            exist = Arrays.asList(am.list("")).contains(filename);
        } catch (IOException e) {
            e.printStackTrace();
            exist = false;
        }
        return exist;
    }

    /**
     * The title argument travels under the "image" extra, next to the category id under "cat_id".
     */
    public void openPackageActivity(Context context, String title, int id) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", title);
        intent.putExtra("cat_id", id);
        // FLAG_ACTIVITY_NEW_TASK is needed because the given context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openPackageActivityWithData(Context context, String image, Package pkg) {
        Intent intent = new Intent(context, PackageActivity.class);
        intent.putExtra("image", image);
        intent.putExtra("data", pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openSubscriptionPlan(Context context) {
        SupportUtil.openSubscriptionPlan(context);
    }


    /**
     * Silently does nothing for a null context or an id of zero or below, so open with id 0 starts
     * no screen.
     */
    public static void openPackageActivity(Context context, int id) {
        if (context != null && id > 0) {
            Intent intent = new Intent(context, PackageActivity.class);
            intent.putExtra("cat_id", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void openExamDetail(Context context, int examId, boolean isRoot) {
        SupportUtil.openExamDetail(context, examId, isRoot);
    }

    public void openMockTest(Activity activity, int examId, int catId, String examName, boolean isFree) {
        SupportUtil.openMock(catId, activity, examName, examId, isFree);
    }

    public void openSubscriptionPlanDesc(Context context, String packageName, int purchaseId) {
        SupportUtil.openSubscriptionPlanDesc(context, packageName, purchaseId);
    }


    /**
     * Registers with the network monitor of the config manager, creating that manager first if
     * needed, and also keeps the listener for getConnectivityListener.
     */
    public void setConnectivityListener(int id, ConnectivityListener connectivityListener) {
        getConfigManager().getNetworkMonitor().setConnectivityListener(id, connectivityListener);
        this.connectivityListener = connectivityListener;
    }


    public static boolean isSessionAd() {
        return sessionAd;
    }

    public static void setSessionAd(boolean sessionAd) {
        MockerPaidSdk.sessionAd = sessionAd;
    }

    public boolean isExitAlert() {
        return isExitAlert;
    }

    public MockerPaidSdk setExitAlert(boolean exitAlert) {
        isExitAlert = exitAlert;
        return this;
    }

    public String getAccountName() {
        return accountName;
    }

    public MockerPaidSdk setAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }


    public MockerPaidSdk setProfileBookmarkViewVisible(boolean profileBookmarkViewVisible) {
        isProfileBookmarkViewVisible = profileBookmarkViewVisible;
        return this;
    }

    public boolean isDisableLoginSupport() {
        return disableLoginSupport;
    }

    /**
     * Only ever sets the flag to true; setLoginCallback is what turns login support on.
     */
    public MockerPaidSdk disableLoginSupport() {
        this.disableLoginSupport = true;
        return this;
    }

    public SharedPreferences getDefaultSharedPref() {
        // Uses a private preferences file named after the package with the "_advance_mcq" suffix,
        // separate from the default one.
        return context.getSharedPreferences(context.getPackageName() + "_advance_mcq", Context.MODE_PRIVATE);
    }

    public boolean isProfileBookmarkViewVisible() {
        return isProfileBookmarkViewVisible;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getParentId() {
        // Re-reads the stored value on every call, so a value written by setParentId or open(int)
        // is seen immediately; the field is just a copy of it.
        parentId = SharedPrefUtil.getInt(context, "parent_id");
        return parentId;
    }

    public MockerPaidSdk setParentId(Context context, int parentId) {
        // Writes only to preferences through the given context, leaving the cached field to be
        // refreshed by the next getParentId.
        SharedPrefUtil.setInt(context, "parent_id", parentId);
        return this;
    }

    public DbHelper getDBObject() {
        // Same lazy lookup as getDbHelper, so both return the one helper held in dbHelper.
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;

    }

    public DbHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = DbHelper.getInstance(context);
        }
        return dbHelper;
    }

    public AnalyticsUtil getAnalyticsUtil() {
        if (analyticsUtil == null) {
            analyticsUtil = AnalyticsUtil.get(context);
        }
        return analyticsUtil;
    }

    public boolean isDayMode() {
        // Counts as day mode unless the default night mode is exactly MODE_NIGHT_YES, so
        // follow-system and auto settings report day.
        return AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
    }

    public boolean isDisableHomeMenu() {
        return disableHomeMenu;
    }

    public MockerPaidSdk setDisableHomeMenu(boolean disableHomeMenu) {
        this.disableHomeMenu = disableHomeMenu;
        return this;
    }

    public void open() {
        // Starts the flow with MOCK_ID, which is 0, as the parent id.
        open(MOCK_ID);
    }

    public void open(int parentId) {
        // Stores the parent id before the flow so that the exam-selection check reads the new id;
        // with a null context nothing happens.
        if (context != null) {
            SharedPrefUtil.setInt(context, "parent_id", parentId);
            openClassForStatus();
        }
    }

    public void open(AdvanceMCQProperty advanceMCQProperty) {
        if (context != null && advanceMCQProperty != null) {
            // The property is persisted as JSON so getAdvanceMCQProperty can restore it in a later
            // process, and it is cached for this one.
            SharedPrefUtil.setString(context, AdvanceMCQProperty.getStringKey(), getGson().toJson(advanceMCQProperty));
            this.advanceMCQProperty = advanceMCQProperty;
            // For a CATEGORY home page with exam ids given, the exam step is marked done for the
            // current parent id, so openClassForStatus skips exam selection.
            if (advanceMCQProperty.getAdMCQHomePageType() == AdMCQHomePageType.CATEGORY) {
                if (!TextUtils.isEmpty(advanceMCQProperty.getExamIds())) {
                    SettingPreference.setExamSubjectSelected(context, true, getParentId());
                }
            }
            openClassForStatus();
        } else if (context != null) {
            // A null property with a valid context ends in this toast and the flow is not started.
            SupportUtil.showToastCentre(context, "Something went wrong, Please restart the Application");
        }
    }

    public boolean isViewsCountEnabled() {
        // Uses getConfigManager, which creates the manager on demand, so the check is false only
        // when no manager can be obtained or statistics are off.
        return getConfigManager() != null ? getConfigManager().isEnableStatistics() : false;
    }

    // Walks the user through login, language and exam selection before opening the home page
    private void openClassForStatus() {
        // Without a login callback the flow stops at a "Login Error." toast.
        if (loginCallback != null) {
            if (TextUtils.isEmpty(LoginSdk.getInstance().getUserId()) && !SettingPreference.isProfileOpened(context)) {
                // The profile flag is set before the login window opens, so the login step runs at
                // most once while the flag stays set; a later pass with an empty user id falls
                // through to the language step.
                SettingPreference.setProfileOpened(context, true);
                loginCallback.openLoginWindow(context, new MCQPaidLoginCallback.LoginSuccessful() {
                    @Override
                    public void onLoginSuccessful() {
                        // After a successful login the whole flow is re-evaluated from the top.
                        openClassForStatus();
                    }
                });
            } else if (!SettingPreference.isLanguageSettingOpened(context)) {
                // The callback waits under the language screen's class name; a success refresh for
                // that name re-enters the flow, while a failure does nothing and the flow stops
                // there.
                setOnActionCallBacks(LanguageSettingActivity.class.getName(), new OnActionCallBack() {
                    @Override
                    public void onSuccess() {
                        openClassForStatus();
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
                LanguageSettingActivity.open(context);
            } else if (!SettingPreference.isExamSubjectSelected(context, getParentId()) && !TextUtils.isEmpty(LoginSdk.getInstance().getUserId())) {
                setOnActionCallBacks(ExamSelectionActivity.class.getName(), new OnActionCallBack() {
                    @Override
                    public void onSuccess() {
                        openClassForStatus();
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                });
                // Registration happens before the exam page opens, so a refresh sent by that page
                // finds the callback waiting.
                SupportUtil.openExamPageWithoutResult(context, true);
            } else openHomePage();
        } else {

            Toast.makeText(context, "Login Error.", Toast.LENGTH_SHORT).show();
        }
    }

    public MCQPaidLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MockerPaidSdk setLoginCallback(MCQPaidLoginCallback loginCallback) {
        // Setting a login callback is what enables login support and lets openClassForStatus
        // proceed past its guard.
        disableLoginSupport = false;
        this.loginCallback = loginCallback;
        return this;
    }

    private void openHomePage() {
        Intent intent = new Intent(context, PaidHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void openExamPage(Activity activity, int parentId) {
        SupportUtil.openExamPage(activity, parentId);
    }

    public AdsSDK getAdsSDK() {
        // Retries initAds on every call while no SDK exists, so ads enabled later in preferences
        // are picked up.
        if (adsSDK == null) {
            initAds();
        }
        return adsSDK;
    }

    public MockerPaidSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public void initOperations() {
        // Runs the host's hook only when one was set through setInitOperationListener.
        if (initOperationListener != null)
            initOperationListener.onInitOperations();
    }

    public MockerPaidSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            // Created lazily with the security code from ConfigUtil; a manager set through
            // setConfigManager takes precedence.
            configManager = ConfigManager.getInstance(context, ConfigUtil.getSecurityCode(context), false);
        }
        return configManager;
    }

    public ConnectivityListener getConnectivityListener() {
        return connectivityListener;
    }

    public boolean isConfigSync() {
        // Unlike getConfigManager it never creates a manager, so it reports false until one exists
        // and has loaded.
        return configManager == null ? false : configManager.isConfigLoaded();
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public void openExamPage(Activity activity) {
        SupportUtil.openExamPage(activity);

    }

    public Picasso getPicasso() {
        try {
            // Keeps retrying Picasso.get on each call until an instance is obtained; on failure
            // null is returned.
            if (picasso == null) picasso = Picasso.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return picasso;
    }

    public void setPicasso(Picasso picasso) {
        this.picasso = picasso;
    }

    public void setOnActionCallBacks(String className, OnActionCallBack onActionCallBack) {
        if (callBackHashMap != null) {
            // Entries are appended, so registering the same callback twice makes it fire twice,
            // and every pass of openClassForStatus that reaches a step adds another entry.
            if (callBackHashMap.get(className) == null) {
                callBackHashMap.put(className, new ArrayList<OnActionCallBack>());
            }
            callBackHashMap.get(className).add(onActionCallBack);
        }
    }

    /**
     * Fires every callback stored under the class name, in insertion order, with onSuccess or with
     * onFailure wrapping the error text, then empties the list so each registration fires at most
     * once; names with no list are ignored.
     */
    public void refreshOnActionCallBacks(String className, boolean isSuccess, String error) {
        if (callBackHashMap != null && callBackHashMap.get(className) != null) {
            List<OnActionCallBack> onActionCallBackList = callBackHashMap.get(className);
            if (onActionCallBackList != null) {


                if (onActionCallBackList.size() > 0) {
                    for (OnActionCallBack onActionCallBack : onActionCallBackList) {
                        if (isSuccess) {
                            onActionCallBack.onSuccess();
                        } else {
                            onActionCallBack.onFailure(new Exception(error));
                        }
                    }
                }
                onActionCallBackList.clear();
                if (callBackHashMap.get(className) != null) callBackHashMap.get(className).clear();
            }
        }
    }

    private void setLanguage(Context context) {
        // Maps the English flag to the stored language setting: true writes "1" and false or
        // missing writes "2".
        if (SharedPrefUtil.getBoolean(context, "paid_lang_eng"))
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language), "1");
        else
            SharedPrefUtil.setString(context, context.getString(R.string.key_setting_language), "2");
    }

    public MockerPaidSdk setLanguage(boolean isEng) {
        if (context != null) {
            // Also marks the language screen as opened, so openClassForStatus skips the language
            // step afterwards.
            SettingPreference.setLanguage(context, isEng);
            SettingPreference.setLanguageSettingOpened(context, true);
        }
        return this;
    }

    /**
     * Host hook that initOperations invokes when a listener has been set.
     */
    public interface InitOperationListener {
        void onInitOperations();
    }
}
