/*
 * Keeps the SDK's flags and push token in one private SharedPreferences file, with a static getter
 * and setter for each key. Every call looks the file up again through getSharedPreference. Every
 * write uses apply, so the disk write happens in the background, while reads in the same process
 * see the new value at once.
 */
package com.config.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {

    private static final String PREF_NAME = "config_sdk";
    private static final String ENABLE_STATISTICS = "enable_statistics";
    private static final String STATS_IN_UPCOMING_ACTIVITIES = "enable_stats_in_upcoming_activities";
    private static final String FCM_TOKEN = "fcm_token";
    private static final String FCM_TOKEN_SYNC = "fcm_token_sync";

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes any key into the same file, so a caller's key must not match one of the constants
     * above or it replaces that setting.
     */
    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    /**
     * The statistics switch of the last loaded config (written by ConfigManager).
     */
    public static boolean isEnableStatistics(Context context) {
        return getSharedPreference(context).getBoolean(ENABLE_STATISTICS, false);
    }

    static void setEnableStatistics(Context context, boolean enable) {
        getSharedPreference(context).edit().putBoolean(ENABLE_STATISTICS, enable).apply();
    }

    /**
     * Defaults to true, so statistics in upcoming screens stay on until some screen turns them
     * off, unlike the false default of isEnableStatistics.
     */
    public static boolean isEnableStatsInUpcomingActivities(Context context) {
        return getSharedPreference(context).getBoolean(STATS_IN_UPCOMING_ACTIVITIES, true);
    }

    public static void setEnableStatsInUpcomingActivities(Context context, boolean enable) {
        getSharedPreference(context).edit().putBoolean(STATS_IN_UPCOMING_ACTIVITIES, enable).apply();
    }

    /**
     * Null until a token has been stored.
     */
    public static String getFCMToken(Context context) {
        return getSharedPreference(context).getString(FCM_TOKEN, null);
    }

    public static void setFCMToken(Context context, String token) {
        getSharedPreference(context).edit().putString(FCM_TOKEN, token).apply();
    }

    public static void setSyncFCMToken(Context context, boolean sync) {
        getSharedPreference(context).edit().putBoolean(FCM_TOKEN_SYNC, sync).apply();
    }
}
