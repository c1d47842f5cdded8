/*
 * Logs under a single tag only while MCQSdk's debug mode is on, and builds caller-path and
 * possible-null message strings for those logs.
 */
package com.landelio.util;

import android.text.TextUtils;
import android.util.Log;

import com.landelio.MCQSdk;

public class Logger {

    private static final String TAG = "MCQSdk";

    public static void d(String... messages) {
        if (MCQSdk.getInstance().isEnableDebugMode()) {
            Log.d(TAG, join(messages));
        }
    }

    public static void e(String... messages) {
        if (MCQSdk.getInstance().isEnableDebugMode()) {
            Log.e(TAG, join(messages));
        }
    }

    /**
     * For example, MCQScreenCapture.class and "takeScreenShotPDF" give
     * com.landelio.util.MCQScreenCapture->takeScreenShotPDF.
     */
    public static String getClassPath(Class<?> cls, String method) {
        return cls.getName() + "->" + method;
    }

    public static String leak(String... names) {
        return "Might be null (" + join(names) + ")";
    }

    private static String join(String... parts) {
        // A null varargs array gives an empty string; otherwise the parts are comma-joined, so
        // d("a", "b") logs a,b.
        return parts == null ? "" : TextUtils.join(",", parts);
    }
}
