/*
 * Stores the book statistics string under one key of a private preferences file.
 */
package com.pelvivik.util;

import android.content.Context;

public class PDFSupportPref {

    private static final String PREF_NAME = "pdf_viewer_pref";
    private static final String KEY_STATS = "pdf_stats_data";

    public static String getPdfStatsData(Context context) {
        // Empty string when nothing is stored.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_STATS, "");
    }

    public static void setPdfStatsData(Context context, String data) {
        // apply saves in the background without reporting failure.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_STATS, data).apply();
    }
}
