/*
 * A process-wide singleton that holds the MCQ library's settings and shared services, plus the
 * entry points that open its screens and start downloads. A host app sets it up through chained
 * setters, and the library reads the values back through the getters. The screen openers put their
 * property beans into intent extras under fixed keys that the target activities read. The download
 * methods forward to one MCQTestHandler. The database helper, config manager and test handler are
 * each created on first use and then kept.
 */
package com.landelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import com.config.ConfigProvider;
import com.config.config.ConfigManager;
import com.landelio.activity.MCQBookmarkListActivity;
import com.landelio.activity.MCQLeaderBoardActivity;
import com.landelio.activity.MCQMockCategoryActivity;
import com.landelio.activity.MCQPlayActivity;
import com.landelio.activity.MCQResultActivity;
import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.MCQCallback;
import com.landelio.listeners.MCQLoginCallback;
import com.landelio.listeners.MCQTest;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbHelper;
import com.midanix.AdsSDK;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point of the MCQ library: its settings, the screens it opens and the download helpers.
 */
public class MCQSdk {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MCQSdk instance;

    private MCQTheme mcqTheme = new MCQTheme();
    /**
     * Defaults to 250 records. Here the value is only stored and returned.
     */
    private int maxCountHistoryOldRecords = 250;
    private AdsSDK adsSDK;
    private ConfigManager configManager;
    private boolean enableTestReformEffect;
    private boolean bookmarkViewVisible;
    private MCQLoginCallback loginCallback;
    /**
     * This list only grows, and addStatisticsCallbacks ignores null listeners.
     */
    private final List<MCQCallback.StatsListener> statsListeners = new ArrayList<>();
    private MCQDbHelper dbHelper;
    private MCQTestHandler testHandler;

    public static MCQSdk getInstance() {
        if (instance == null) {
            instance = new MCQSdk();
        }
        return instance;
    }

    public MCQSdk setMcqTheme(MCQTheme mcqTheme) {
        this.mcqTheme = mcqTheme;
        return this;
    }

    public MCQTheme getMcqTheme() {
        return mcqTheme;
    }

    public MCQSdk setMaxCountHistoryOldRecords(int maxCountHistoryOldRecords) {
        this.maxCountHistoryOldRecords = maxCountHistoryOldRecords;
        return this;
    }

    public int getMaxCountHistoryOldRecords() {
        return maxCountHistoryOldRecords;
    }

    public MCQSdk setAdsSDK(AdsSDK adsSDK) {
        this.adsSDK = adsSDK;
        return this;
    }

    public AdsSDK getAdsSDK() {
        return adsSDK;
    }

    public MCQSdk setConfigManager(ConfigManager configManager) {
        this.configManager = configManager;
        return this;
    }

    public ConfigManager getConfigManager() {
        // Falls back to the shared ConfigManager instance when none was set, and keeps it in the
        // field.
        if (configManager == null) {
            configManager = ConfigManager.getInstance();
        }
        return configManager;
    }

    public MCQSdk setEnableTestReformEffect(boolean enableTestReformEffect) {
        this.enableTestReformEffect = enableTestReformEffect;
        return this;
    }

    public boolean isEnableTestReformEffect() {
        return enableTestReformEffect;
    }

    public MCQSdk setBookmarkViewVisible(boolean bookmarkViewVisible) {
        this.bookmarkViewVisible = bookmarkViewVisible;
        return this;
    }

    public boolean isBookmarkViewVisible() {
        return bookmarkViewVisible;
    }

    public MCQSdk setLoginCallback(MCQLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        return this;
    }

    public MCQLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public MCQSdk addStatisticsCallbacks(MCQCallback.StatsListener listener) {
        if (listener != null) {
            statsListeners.add(listener);
        }
        return this;
    }

    /**
     * Listeners run one after another on the caller's thread, in the order they were registered.
     */
    public void dispatchStatsUpdated() {
        for (MCQCallback.StatsListener listener : statsListeners) {
            listener.onStatsUpdated();
        }
    }

    public Picasso getPicasso() {
        return Picasso.get();
    }

    /**
     * Synchronized so that callers racing on first use share one helper. Only the application
     * context is stored, so the singleton holds no activity.
     */
    public synchronized MCQDbHelper getDBObject(Context context) {
        if (dbHelper == null) {
            dbHelper = new MCQDbHelper(context.getApplicationContext());
        }
        return dbHelper;
    }

    public boolean isViewsCountEnabled() {
        // View counts follow the config manager's statistics switch.
        return getConfigManager() != null && getConfigManager().isEnableStatistics();
    }

    public boolean isEnableDebugMode() {
        return false;
    }

    public boolean isDisableLoginSupport() {
        // Login counts as disabled whenever no login callback has been set.
        return loginCallback == null;
    }

    public boolean isMixContentInSingleCategory() {
        return false;
    }

    public boolean isDayMode() {
        return MCQUtil.isDayMode();
    }

    /**
     * A non-Activity context needs NEW_TASK to start an activity. An Activity context opens the
     * new screen in its own task.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openMockCategory(Context context, MCQCategoryProperty property) {
        start(context, new Intent(context, MCQMockCategoryActivity.class).putExtra("cat_property", property));
    }

    public void openMockTest(Context context, MCQTestProperty property) {
        start(context, new Intent(context, MCQPlayActivity.class).putExtra("test_property", property));
    }

    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty catProperty, boolean isSinglePage) {
        openMockTest(context, mockBean, catProperty, isSinglePage, false);
    }

    public void openMockTest(Context context, MCQMockHomeBean mockBean, MCQCategoryProperty catProperty, boolean isSinglePage, boolean isQuestionChoose) {
        // The single-page and question-choose flags are set on the built property before it is
        // sent to MCQPlayActivity under "test_property".
        MCQTestProperty property = MCQUtil.getTestProperty(mockBean.getId(), mockBean.getTitle(), false, mockBean, null, catProperty)
                .setSinglePage(isSinglePage)
                .setQuestionChoose(isQuestionChoose);
        openMockTest(context, property);
    }

    public void openResultActivity(Context context, MCQTestProperty property) {
        start(context, new Intent(context, MCQResultActivity.class).putExtra("result_property", property));
    }

    public void openBookmarkActivity(Context context) {
        start(context, new Intent(context, MCQBookmarkListActivity.class));
    }

    public void openLeaderBoard(Context context) {
        start(context, new Intent(context, MCQLeaderBoardActivity.class));
    }

    /**
     * Opens a mail draft naming the module; nothing happens when no mail app is installed.
     */
    public void openBugReportActivity(Context context, String moduleName, int moduleId) {
        // ACTION_SENDTO with a bare mailto URI narrows the handlers to mail apps. The subject
        // carries the module name and id, for example "Bug report: Physics (12)".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, "Bug report: " + moduleName + " (" + moduleId + ")");
        // When no app can handle the intent, startActivity throws. The exception is caught and
        // printed, so the call has no visible effect.
        try {
            start(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The library has no rating block of its own, so the container stays hidden.
     */
    public void setUserRating(RelativeLayout container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the first download call from ConfigProvider.context and reused for every later
     * call.
     */
    private MCQTestHandler getTestHandler() {
        if (testHandler == null) {
            testHandler = new MCQTestHandler(ConfigProvider.context);
        }
        return testHandler;
    }

    /**
     * Passes all arguments unchanged to the shared test handler.
     */
    public void downloadMCQCategoryForGrandCatID(String host, String query, int grandCatId, int superGrandCatId, int queCount, MCQTest.DownloadWithQuery downloadWithQuery) {
        getTestHandler().downloadMCQCategoryForGrandCatID(host, query, grandCatId, superGrandCatId, queCount, downloadWithQuery);
    }

    public void handleNormalMcqQue20(String host, boolean isRemoveDescription, int catId, String query, MCQTest.DownloadWithQuery downloadWithQuery) {
        getTestHandler().handleNormalMcqQue20(host, isRemoveDescription, catId, query, downloadWithQuery);
    }
}
