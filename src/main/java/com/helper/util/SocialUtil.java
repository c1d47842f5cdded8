/*
 * Hands text and links to other apps through intents. share sends plain text with a store link for
 * this app appended. The open methods show a URL in an external app or in the app's own browser
 * screen. share and openLinkInBrowser catch any exception, such as no app handling the intent, and
 * only log it.
 */
package com.helper.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SocialUtil {

    public static void share(Context context, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The store link is built from this app's package name, so it always points at the app
            // doing the sharing.
            intent.putExtra(Intent.EXTRA_TEXT, text + "\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e("SocialUtil", "share: " + e.getMessage());
        }
    }

    public static void openAppInPlayStore(Activity activity, String appId) {
        openLinkInBrowser(activity, "https://play.google.com/store/apps/details?id=" + appId);
    }

    /** Shows the page in the app's own browser screen; the title names the page. */
    public static void openLinkInWebView(Activity activity, String url, String title) {
        BaseUtil.openLinkInAppBrowser(activity, title, url);
    }

    public static void openLinkInBrowser(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.e("SocialUtil", "open: " + e.getMessage());
        }
    }
}
