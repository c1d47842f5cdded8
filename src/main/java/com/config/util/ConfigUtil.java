/*
 * Static helpers for connectivity state, the hash of the app's signing certificate, and empty-text
 * checks.
 */
package com.config.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;

public class ConfigUtil {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as disconnected, and a network that is
        // still connecting is not yet connected.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * Base64 of the SHA-1 of the app's signing certificate; null when it cannot be read.
     */
    public static String getSecurityCode(Context context) {
        String keyHash = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures != null) {
                // Each pass overwrites keyHash, so with several signatures the hash of the last
                // one is returned, and with none the result is null.
                for (Signature signature : packageInfo.signatures) {
                    // In the standard Java security providers, "SHA" names SHA-1.
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(signature.toByteArray());
                    keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return keyHash;
    }

    public static boolean isEmptyOrNull(String s) {
        // True both for null and for a zero-length string.
        return TextUtils.isEmpty(s);
    }
}
