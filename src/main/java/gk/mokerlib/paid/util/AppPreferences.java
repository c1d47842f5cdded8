/*
 * Reads PDF url prefixes from SharedPrefUtil's preferences and forwards boolean writes to it.
 */
package gk.mokerlib.paid.util;

import android.content.Context;

/**
 * Prefixes put before a PDF url: one to view it in a WebView, one to download it.
 */
public class AppPreferences {

    private static final String URL_PDF_OPEN = "https://docs.google.com/viewer?embedded=true&url=";

    public static String getUrlPdfOpen(Context context) {
        String url = SharedPrefUtil.getString(context, "url_pdf_open");
        // getString returns an empty string for a missing key, and that empty string selects the
        // built-in prefix.
        return url.isEmpty() ? URL_PDF_OPEN : url;
    }

    public static String getUrlPdfDownload(Context context) {
        // There is no default here: an empty string comes back until a value is stored.
        return SharedPrefUtil.getString(context, "url_pdf_download");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPrefUtil.setBoolean(context, key, value);
    }
}
