/*
 * Wraps an HTML fragment in a page with the given text and background colours and loads it into
 * the WebView. A null fragment becomes an empty body.
 */
package gk.mokerlib.paid.util;

import android.webkit.WebView;

public class WebViewUtil {

    public static void setDataWebView(WebView webView, String html, String textColor, String bgColor) {
        String data = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{color:" + textColor + ";background-color:" + bgColor + ";}img{max-width:100%;}</style>"
                + "</head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.setBackgroundColor(0);
        // Relative paths in the fragment resolve against the app's assets folder.
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
    }
}
