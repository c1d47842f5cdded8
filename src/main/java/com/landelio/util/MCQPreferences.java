/*
 * Provides static reads and writes over one private SharedPreferences file, which is opened from
 * the given context on every call. Per-category play levels are stored as ints under a prefixed
 * key.
 */
package com.landelio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's preferences. They share the app's preference file, so the play level the library
 * raises is the one the app shows.
 */
public class MCQPreferences {

    private static final String PREF_NAME = "app_preferences";
    private static final String PLAY_LEVEL = "play_level_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, while the new value is visible to the next read
        // straight away.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPlayLevel(Context context, int catId) {
        // For catId 12 the key is play_level_12, and a category that was never saved reads as
        // level 0.
        return prefs(context).getInt(PLAY_LEVEL + catId, 0);
    }

    public static void setPlayLevel(Context context, int catId, int level) {
        prefs(context).edit().putInt(PLAY_LEVEL + catId, level).apply();
    }
}
