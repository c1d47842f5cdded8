/*
 * Static getters and setters over one private preferences file, named from the app's package name
 * plus a fixed suffix and looked up on every call.
 */
package gk.mokerlib.paid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The paid library's preferences (the same file as MockerPaidSdk.getDefaultSharedPref()).
 */
public class SharedPrefUtil {

    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_advance_mcq", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Missing keys read as false, 0 or an empty string.
        return pref(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after it already sees the new value.
        pref(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return pref(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        pref(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return pref(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        pref(context).edit().putString(key, value).apply();
    }
}
