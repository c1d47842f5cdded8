/*
 * Reads and writes strings in one private SharedPreferences file. A null context makes a write do
 * nothing and a read return "".
 */
package com.helper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BasePrefUtil {

    private static final String PREF_NAME = "helper_pref";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return "";
        }
        // A missing key also returns "", so an unset value and a stored empty string look the
        // same.
        return getPref(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        if (context != null) {
            // apply writes to disk in the background, but the next getString already sees the new
            // value.
            getPref(context).edit().putString(key, value).apply();
        }
    }
}
