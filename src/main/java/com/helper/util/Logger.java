/*
 * Thin wrappers over android.util.Log. String.valueOf makes a null message print as "null".
 */
package com.helper.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "Helper";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logIntegration(String tag, String message) {
        // Integration messages are logged at error level with a fixed prefix.
        Log.e(tag, "Integration error: " + message);
    }
}
