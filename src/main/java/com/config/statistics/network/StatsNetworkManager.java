/*
 * Uploads batched offline statistics held by a StatsDataListener. A sync starts from two triggers.
 * One is onEventUpdate, once more than five minutes have passed since the first event of the
 * current window. The other is onNetworkStateChanged, when config is loaded and the device is
 * connected. syncStatsDataOnServer reads the data on a TaskRunner background thread and posts it
 * to ConfigManager.getData as one "id" parameter. The outcome returns through StatsSyncCallback
 * and handleSendResult into onSendResult. Success clears the data. Failure is counted, and past
 * the limit the data is dropped and uploads stop for the life of the singleton.
 */
package com.config.statistics.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.config.config.ConfigManager;
import com.config.config.ConfigPreferences;
import com.config.network.ConnectivityListener;
import com.config.util.ConfigCallback;
import com.config.util.ConfigUtil;
import com.config.util.EncryptData;
import com.config.util.Logger;
import com.helper.task.TaskRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class StatsNetworkManager implements ConnectivityListener {

    //CLASS VARIABLE
    final String Tag = "AppStatistics";

    /**
     * One process-wide instance. The context and listener passed on the first getInstance call are
     * kept, and later arguments are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile StatsNetworkManager sSoleInstance;
    /**
     * Both the source of the serialized stats and the target of every clear() after an upload or a
     * give-up.
     */
    private final ConfigCallback.StatsDataListener dataListener;
    private final Context context;
    private Handler handler;
    //FLAGS
    private boolean isSessionSync = false;
    //MONITORING VARIABLES
    private long primaryStatsEventTime = 0;

    //CONSTANT VARIABLES
    final long MIN_TIME_DIFF_STATS_SYNC = 5 * 60 * 1000;
    /**
     * networkFailCount starts at 0, and the first three failures raise it to 1, 2 and 3. The
     * fourth failure finds it equal to 3, so the data is cleared and uploads are disabled.
     */
    private static final int NETWORK_FAILURE_MAX_COUNT = 3;
    private static final int NETWORK_MIN_TIME_DIFF_STATS_SYNC = 5;


    //TEMP VARIABLE
    private int networkFailCount = 0;
    /**
     * Only invalidateStatsData changes this, setting it to false. From then on sendDataOnServer
     * discards the data instead of uploading it.
     */
    private boolean isNetworkCall = true;

    private StatsNetworkManager(Context context, ConfigCallback.StatsDataListener statsDataListener) {
        this.context = context;
        dataListener = statsDataListener;
        log("StatsNetworkManager", "constructor");
        if (ConfigManager.getInstance() != null) {
            // Registers with the network monitor, keyed by this object's hashCode, so
            // onNetworkStateChanged is called. If ConfigManager does not exist yet at
            // construction, no registration happens.
            ConfigManager.getInstance().getNetworkMonitor().setConnectivityListener(this.hashCode(), this);
        }
    }

    /**
     * Double-checked locking on the class, with the volatile field, so only one thread constructs
     * the instance.
     */
    public static StatsNetworkManager getInstance(Context context, ConfigCallback.StatsDataListener statsDataListener) {
        if (sSoleInstance == null) {
            synchronized (StatsNetworkManager.class) {
                if (sSoleInstance == null) {
                    sSoleInstance = new StatsNetworkManager(context, statsDataListener);
                }
            }
        }
        return sSoleInstance;
    }


    private void clearAllData() {
        log("clearAllData", "called");
        // Marking the session as synced makes later network-change triggers wait for the
        // five-minute window.
        isSessionSync = true;
        networkFailCount = 0;
        dataListener.clear();
    }

    private void invalidateStatsData() {
        log("invalidateStatsData", "called");
        // Shows whether more retries are allowed. Equality with the limit is checked before
        // incrementing, so the counter never goes past 3.
        if (networkFailCount == NETWORK_FAILURE_MAX_COUNT) {
            log("invalidateStatsData", "clearAllData");
            dataListener.clear();
            isNetworkCall = false;
        } else {
            log("invalidateStatsData", "networkFailCount:" + networkFailCount);
            networkFailCount++;
        }
    }

    private boolean isValidData() {
        log("isValidData", "called");
        boolean hasData = dataListener.isDataAvailable();
        log("isValidData", "isDataAvailable : " + hasData);
        return hasData;
    }

    //CHECK TIME DIFFERENCE IS 5 minutes
    private boolean isValidTimeDiff() {
        log("isValidTimeDiff", "called");
        long timeDiff = 0;
        long currentTimeMillis = System.currentTimeMillis();
        // The first call in a window only records the start time and returns false. Later calls
        // compare against it: with a start of 1000 and now 301001, the difference is 300001, which
        // is greater than 300000, so it returns true. The stamp is reset only in onSendResult, so
        // each upload attempt opens a new window.
        if (primaryStatsEventTime > 0) {
            timeDiff = currentTimeMillis - primaryStatsEventTime;
            log("isValidTimeDiff", "time diff : " + timeDiff);
            log("isValidTimeDiff", "return " + (timeDiff > MIN_TIME_DIFF_STATS_SYNC));
            return timeDiff > MIN_TIME_DIFF_STATS_SYNC;
        } else {
            primaryStatsEventTime = currentTimeMillis;
            log("isValidTimeDiff", "return false");
            return false;
        }
    }

    private void onSendResult(boolean success, String response) {
        log("sendDataOnServer stats", "status : " + success);
        // Zeroing the stamp means the next isValidTimeDiff call starts a fresh five-minute window,
        // whatever the result.
        primaryStatsEventTime = 0;
        if (success) {
            clearAllData();
        } else {
            invalidateStatsData();
        }
    }

    /**
     * Writes to logcat only when ConfigManager exists and its debug flag is on.
     */
    private void log(String methodName, String message) {
        if (ConfigManager.getInstance() != null && ConfigManager.getInstance().isDebug) {
            Log.d(Tag, methodName + " : " + message);
        }
    }

    /**
     * Only when all four debug, log and statistics switches are on, the stored stats are decoded
     * and logged 1.5 s later on a background thread. If ConfigManager is not initialized, the
     * resulting exception is caught and printed.
     */
    private void printCurrentOfflineStatsLog() {
        try {
            if (ConfigManager.getInstance().isEnableDebugMode()
                    && ConfigManager.getInstance().isEnabledStatsLog()
                    && ConfigManager.getInstance().isEnableStatistics()
                    && ConfigPreferences.isEnableStatsInUpcomingActivities(context)) {
                // new Handler() binds to the Looper of the calling thread, so the first call must
                // come from a thread that has one.
                if (handler == null)
                    handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TaskRunner.getInstance().executeAsync(new Callable<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                String previousData = dataListener.getFinalStatsData();
                                Logger.stats("Offline stats", previousData != null ? EncryptData.decode(previousData) : "Previous levels not exists.");
                                return true;
                            }
                        });
                    }
                }, 1500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void sendData() {
        log("sendData", "called");
        //CHECK HAVE DATA OR NOT
        if (isValidData()) {
            syncStatsDataOnServer();
        }
    }

    /**
     * If the device is offline but uploads are still allowed, nothing happens and the data stays
     * for a later trigger.
     */
    private void sendDataOnServer(String jsonArray) {
        log("sendDataOnServer stats", "called");
        if (ConfigUtil.isConnected(context) && isNetworkCall) {
            Map<String, String> params = new HashMap<>();
            params.put("id", jsonArray);
            if (ConfigManager.getInstance() != null)
                ConfigManager.getInstance().getData(1, "host_stats_view",
                        "sync-multi-view-stats", params, new StatsSyncCallback(this));
        } else if (!isNetworkCall) {
            log("sendDataOnServer", "isNetworkCall : " + isNetworkCall);
            log("sendDataOnServer", "clearAllData");
            dataListener.clear();
        }
    }

    /**
     * Called for each stats event. The conditions short-circuit in order, so the time window is
     * only stamped when statistics are enabled. The data check runs only after the window has
     * passed.
     */
    public void onEventUpdate() {
        log("onEventUpdate", "called");
        printCurrentOfflineStatsLog();
        if (ConfigPreferences.isEnableStatistics(context) //CHECK STATISTICS ENABLED OR NOT
                && isValidTimeDiff()  //CHECK TIME DIFFERENCE IS 5 minutes
                && isValidData()      //HAS VALID DATA OR NOT
                && ConfigUtil.isConnected(context)) {
            syncStatsDataOnServer();
        }
    }

    //NETWORK CHANGED CALLBACK
    @Override
    public void onNetworkStateChanged(boolean isConfigLoaded, boolean isConnected) {
        log("onNetworkStateChanged", "called");
        log("onNetworkStateChanged", "isSessionSync : " + isSessionSync);
        log("onNetworkStateChanged", "isConfigLoaded : " + isConfigLoaded);
        log("onNetworkStateChanged", "isConnected : " + isConnected);
        // Before the session's first sync, a reconnect uploads at once, skipping the time window.
        // After that it waits for the five-minute gap like event updates do.
        if (isConfigLoaded && isConnected) {
            if (isSessionSync) {
                if (isValidTimeDiff())
                    sendData();
            } else {
                sendData();
            }
        }
    }

    public void syncStatsDataOnServer() {
        log("syncStatsDataOnServer", "called");
        // The flag is set before the data is read, so it stays true even when the read returns
        // nothing to send.
        if (!isSessionSync) {
            isSessionSync = true;
        }
        TaskRunner.getInstance().executeAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return dataListener.getFinalStatsData();
            }
        }, result -> {
            log("syncStatsDataOnServer", "result : " + result);
            // A null or empty result skips the upload. No callback runs then, so
            // primaryStatsEventTime keeps its value.
            if (!TextUtils.isEmpty(result)) {
                sendDataOnServer(result);
            }
        });
    }

    //CALLED FROM StatsSyncCallback WHEN THE SERVER CALL COMPLETES
    public static void handleSendResult(StatsNetworkManager manager, boolean success, String response) {
        // Gives the callback, which lives outside this class, a path to the private onSendResult.
        manager.onSendResult(success, response);
    }
}
