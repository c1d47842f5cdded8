/*
 * Thin wrappers over android.util.Log with a fixed tag; String.valueOf turns a null message into
 * the text "null".
 */
package com.config.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "ConfigSdk";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void stats(String tag, String message) {
        // Uses its own fixed tag and folds the caller's tag into the message.
        Log.d("AppStatistics", tag + " : " + message);
    }
}
