/*
 * Static helpers that read and write boolean flags in one app-private SharedPreferences file,
 * named from the package name plus ".ads.sdk". The first non-null context creates and caches that
 * SharedPreferences object; later calls reuse it, whatever context they pass. The main ads flag
 * defaults to on and the FB ads flag to off.
 */
package com.midanix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared preference class
 */
public class AdsPreferences {

    /**
     * Cached after the first lookup and shared by every method here.
     */
    private static SharedPreferences sharedPreferences;

    public static final String ADS_ENABLED = "ads_enabled";
    public static final String FB_ADS_ENABLED = "fb_ads_enabled";

    /**
     * To get boolean from SharedPreferences
     * @param key key
     * @param def default value
     * @return return boolean value
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        // A null context returns the default without touching storage.
        if (context == null)
            return def;
        return getDefaultSharedPref(context).getBoolean(key, def);
    }

    /**
     * Returns null only when nothing is cached yet and the context is null.
     */
    public static SharedPreferences getDefaultSharedPref(Context context) {
        if (sharedPreferences == null && context != null) {
            sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".ads.sdk", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }


    public static boolean isAdsEnabled(Context context) {
        // Defaults to true, so ads stay on until a false value is stored.
        return getBoolean(context, ADS_ENABLED, true);
    }

    public static boolean isAdsEnabledFB(Context context) {
        // Defaults to false, so this flag is off until true is stored.
        return getBoolean(context, FB_ADS_ENABLED, false);
    }


    public static void setAdsEnabled(Context context, boolean b) {
        setBoolean(context, ADS_ENABLED, b);
    }

    public static void setAdsEnabledFB(Context context, boolean b) {
        setBoolean(context, FB_ADS_ENABLED, b);
    }


    /**
     * To put boolean value in SharedPreferences
     * @param key key
     * @param value value
     */
    public static void setBoolean(Context context, String key, boolean value) {
        // With a null context the write is silently skipped.
        if (context != null) {
            SharedPreferences.Editor prefsEditor = getDefaultSharedPref(context).edit();
            prefsEditor.putBoolean(key, value);
            // commit writes synchronously and blocks the calling thread until the value is saved.
            prefsEditor.commit();
        }
    }

}
