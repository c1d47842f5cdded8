/*
 * Logging and toast shortcuts for the feature code: debug logs go under a fixed tag and
 * error-level logs go under a caller tag.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class Utility {

    private static final String TAG = "AppsFeature";

    public static void log(String message) {
        // String.valueOf writes a null message as the text "null" instead of passing null on to
        // Log.
        Log.d(TAG, String.valueOf(message));
    }

    public static void logIntegration(String tag, String message) {
        // Uses the error level so integration messages stay visible when the log is filtered.
        Log.e(tag, String.valueOf(message));
    }

    public static void toast(Activity activity, String message) {
        // A null activity silently skips the toast.
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
