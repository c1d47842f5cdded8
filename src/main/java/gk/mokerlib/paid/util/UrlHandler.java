/*
 * Turns incoming links into opening a paid package screen. A link arrives either as a Firebase
 * dynamic link carried in the intent's data, or as a plain redirection URL. Either one is used
 * only if it contains "advance-mcq". handleUrl then parses its query and, when type is "package",
 * calls MockerPaidSdk.openPackageActivity with packageId. Unsupported links end in a centered
 * toast from showErrorMessage.
 */
package gk.mokerlib.paid.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class UrlHandler {
    /**
     * Path marker every accepted link must contain; getPrefixUrl also appends it to the public
     * host string.
     */
    public static final String KEY_ADVANCE_MCQ = "advance-mcq";

    public static final String KEY_ACTION_TYPE = "type";
    public static final String KEY_ACTION_TYPE_PACKAGE = "package";
    public static final String KEY_PACKAGE_ID = "packageId";

    /**
     * Resolves the dynamic link asynchronously, with listeners scoped to activity. A null
     * PendingDynamicLinkData does nothing, a link without the marker shows the error toast, and a
     * lookup failure is only logged.
     */
    public static void decodeUrl(Intent intent, final Activity activity) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            if (pendingDynamicLinkData.getLink() != null && isUrlValidAdvanceMCQ(pendingDynamicLinkData.getLink().toString())) {
                                handleUrl(pendingDynamicLinkData.getLink().toString(), activity);
                            } else {
                                if (activity != null) {
                                    showErrorMessage(activity);
                                }
                            }
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("", "getDynamicLink:onFailure", e);
                    }
                });
    }

    public static String getPrefixUrl(Activity activity) {
        // The host resource and the marker are joined with nothing between them.
        return activity.getString(R.string.url_public_domain_host) + KEY_ADVANCE_MCQ;
    }

    /**
     * Only the text after the last "?" is parsed. A query with no "&", such as a single parameter,
     * is treated as unsupported. A URL without "?" is ignored silently. A non-numeric packageId
     * is treated as unsupported.
     */
    public static void handleUrl(String url, Activity activity) {
        if (url.contains("?")) {
            String queryUrl;
            if (url.split("\\?") != null && url.split("\\?").length > 0) {
                // Taking the last "?" piece means "a?b?type=package&packageId=5" yields
                // "type=package&packageId=5".
                queryUrl = url.split("\\?")[url.split("\\?").length - 1];
                HashMap<String, String> map;
                if (!TextUtils.isEmpty(queryUrl) && queryUrl.contains("&")) {
                    try {
                        map = splitQuery(queryUrl);
                        if (map != null && map.size() > 0) {
                            // type is compared ignoring case, so "type=Package&packageId=12" opens
                            // package 12.
                            if (!TextUtils.isEmpty(map.get(KEY_ACTION_TYPE)) && map.get(KEY_ACTION_TYPE).equalsIgnoreCase(KEY_ACTION_TYPE_PACKAGE)) {
                                if (!TextUtils.isEmpty(map.get(KEY_PACKAGE_ID))) {
                                    MockerPaidSdk.openPackageActivity(activity, Integer.parseInt(map.get(KEY_PACKAGE_ID)));
                                } else {
                                    showErrorMessage(activity);
                                }
                            } else {
                                showErrorMessage(activity);
                            }
                        } else {
                            showErrorMessage(activity);
                        }
                    } catch (UnsupportedEncodingException | NumberFormatException e) {
                        e.printStackTrace();
                        showErrorMessage(activity);
                    }
                } else {
                    showErrorMessage(activity);
                }
            }
        }
    }

    /**
     * Intent data takes precedence: when it is present, redirectionUrl is ignored and the dynamic
     * link lookup runs. Otherwise redirectionUrl must contain the marker, or the error toast is
     * shown.
     */
    public static void handleUrlAction(Activity activity, Intent intent, String
            redirectionUrl) {
        if (intent.getData() != null) {
            decodeUrl(intent, activity);
        } else {
            if (redirectionUrl != null && isUrlValidAdvanceMCQ(redirectionUrl)) {
                handleUrl(redirectionUrl, activity);
            } else {
                showErrorMessage(activity);
            }
        }
    }

    public static boolean isUrlValidAdvanceMCQ(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.contains(KEY_ADVANCE_MCQ);
        }
        return false;
    }

    public static void showErrorMessage(Activity activity) {
        if (activity != null) {
            SupportUtil.showToastCentre(activity, "This link is not supported.");
        }
    }

    /**
     * Splits on "&" and URL-decodes each key and value as UTF-8. A part with no "=", or starting
     * with "=", is stored undecoded as the key with a null value, and "key=" also stores null. A
     * later duplicate key overwrites an earlier one. Example: "type=package&packageId=7&x" gives
     * type to package, packageId to 7 and x to null.
     */
    public static HashMap<String, String> splitQuery(String url) throws UnsupportedEncodingException {
        HashMap<String, String> map = new HashMap<>();
        String[] urlParts = url.split("&");
        for (String parts : urlParts) {
            String key = "", value = null;
            int i = parts.indexOf("=");
            if (i > 0) {
                key = URLDecoder.decode(parts.substring(0, i), "UTF-8");
                if (parts.length() > i + 1)
                    value = URLDecoder.decode(parts.substring(i + 1), "UTF-8");
            } else {
                key = parts;
            }
            map.put(key, value);
        }
        return map;
    }
}
