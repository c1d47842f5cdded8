/*
 * Serves as the app's Application. onCreate publishes the instance to a static field and registers
 * it for activity lifecycle events, and the resumed and destroyed callbacks track the current
 * activity. The ConfigManager and AdsSDK are built lazily, once each, on first request. The
 * database, analytics and Picasso come from their own getInstance or get calls on every request.
 * Notifications are stored off the main thread through TaskRunner and the database helper.
 */
package letest.ncertbooks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.config.config.ConfigManager;
import com.helper.task.TaskRunner;
import com.login.LoginSdk;
import com.midanix.AdsSDK;
import com.pelvivik.analytics.AppAnalytics;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import app.database.DatabaseHelper;
import letest.ncertbooks.model.NotificationItem;
import letest.ncertbooks.utils.AppNetworkStatus;
import letest.ncertbooks.utils.SupportUtil;

/**
 * The application base: holds the shared services (config/network, database, ads, analytics,
 * image loader) and the last resumed activity. Reached statically under several names, all of
 * which return the one running instance (null before onCreate).
 */
public abstract class AppComponent extends Application implements Application.ActivityLifecycleCallbacks {

    private static AppComponent appInstance;

    protected LoginSdk loginSdk;
    protected ConfigManager configManager;
    private AdsSDK adsSDK;
    private boolean initDone = false;
    /**
     * Weak, so this field never keeps a finished activity alive.
     */
    private WeakReference<Activity> currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public static AppComponent getInstance() {
        return appInstance;
    }

    public static AppComponent get() {
        return appInstance;
    }

    public static AppComponent getApplication() {
        return appInstance;
    }

    public static AppComponent getAppInstance() {
        return appInstance;
    }

    public static AppComponent getAppDependencies() {
        return appInstance;
    }

    public static AppComponent getRepositoryComponent() {
        return appInstance;
    }

    /**
     * Both Context accessors return the Application object itself, and null before onCreate.
     */
    public static Context getContext() {
        return appInstance;
    }

    public static Context getAppContext() {
        return appInstance;
    }

    public static boolean isConnectedToInternet() {
        // Gives false before onCreate rather than failing on a null context.
        return appInstance != null && AppNetworkStatus.getInstance(appInstance).isOnline();
    }

    /**
     * Whether screens watch the network while the config is not loaded yet.
     */
    public static boolean isConnectivityCheckEnabled() {
        return true;
    }

    /**
     * One-time app start work after the SDKs are set up; later calls do nothing.
     */
    public void init() {
        // The flag lets only the first call through. runInitOperations calls initAds directly, so
        // it runs again after every reload, but initAds builds the SDK only once either way.
        if (!initDone) {
            initDone = true;
            initAds();
        }
    }

    /**
     * The base part of SDK set-up: the config/network manager.
     */
    public void initSdks() {
        // Goes through the lazy getter, so a manager already built by an earlier getConfigManager
        // call is reused.
        configManager = getConfigManager();
    }

    /**
     * Re-runs start work that depends on the config, after it was (re)loaded.
     */
    public void runInitOperations() {
        initAds();
    }

    public void initAds() {
        if (adsSDK == null) {
            adsSDK = new AdsSDK(this, getPackageName());
        }
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            // Built once with the security code from SupportUtil; every later call returns this
            // same manager.
            configManager = ConfigManager.getInstance(getApplicationContext(), SupportUtil.getSecurityCode(this));
        }
        return configManager;
    }

    public boolean isDebugMode() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public DatabaseHelper getDatabase() {
        return DatabaseHelper.getInstance(this);
    }

    public DatabaseHelper getDatabaseHelper() {
        return getDatabase();
    }

    public Picasso getImageLoader() {
        return Picasso.get();
    }

    public AppAnalytics getAnalytics() {
        return AppAnalytics.getInstance(this);
    }

    public Activity getCurrentActivity() {
        // Null when no activity has resumed yet, the tracked one was destroyed, or the weak
        // reference was cleared.
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Stores a received notification once (by its uuid), off the main thread.
     */
    public void saveNotificationAsync(String uuid, int notificationId, JSONObject data) {
        TaskRunner.getInstance().executeAsync(() -> {
            DatabaseHelper db = getDatabase();
            // callDBFunction opens the database, which a notification may reach before any screen
            db.callDBFunction(() -> {
                // The uuid check and the save run inside the same callDBFunction block, so a
                // repeated delivery with a stored uuid adds no second row.
                if (db.isUuidAbsent(uuid)) {
                    NotificationItem item = new NotificationItem();
                    item.setUuid(uuid);
                    item.setNotificationId(notificationId);
                    // With null data, only the uuid, notificationId and time are stored.
                    if (data != null) {
                        // Missing keys give "" for the texts and 0 for type and id.
                        item.setTitle(data.optString("title"));
                        item.setBody(data.optString("body"));
                        item.setNotificationType(data.optInt("type"));
                        item.setItemId(data.optInt("id"));
                        item.setJsonData(data.toString());
                    }
                    // Stored as epoch milliseconds in text form, e.g. "1600000000000".
                    item.setUpdatedAt(String.valueOf(System.currentTimeMillis()));
                    db.saveNotificationItem(item);
                }
                return null;
            });
            return null;
        });
    }

    public void onNotificationOpened(String uuid, int notificationId, JSONObject data) {
        // Runs on the calling thread, unlike the asynchronous save above.
        getDatabase().markNotificationRead(uuid, notificationId, data);
    }

    /**
     * Called after the notification list changed; nothing shows an unread count to refresh.
     */
    public void onNotificationClicked() {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the tracked activity clears the field. If B resumed after A, destroying A keeps B
        // as current.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
