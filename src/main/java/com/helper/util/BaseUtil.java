/*
 * Static UI and platform helpers: a connectivity check, a "no data" container that switches
 * between progress, message and tap-to-retry, toasts, one shared progress dialog, HTML, the
 * keyboard, link opening, and color and number formatting. The no-data helpers look for children
 * with ids player_progressbar and tv_no_data, and either may be missing. progressDialog is static
 * state shared by showDialog and hideDialog, so only one dialog is tracked at a time.
 */
package com.helper.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.helper.callback.NetworkListener;
import com.helper.widget.PopupProgress;

import java.text.NumberFormat;
import java.util.Locale;

import neet.ug.latest.R;

public class BaseUtil {

    /**
     * Keeps the dialog between calls so hideDialog can dismiss the one showDialog made. It is set
     * to null after every hide.
     */
    private static AlertDialog progressDialog;

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // When there is no active network this returns null, which counts as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showNoData(View container, int visibility) {
        if (container == null) {
            return;
        }
        // The message depends on connectivity at the moment of the call: "No Internet Connection"
        // when offline, otherwise "No Data".
        showNoData(container, isConnected(container.getContext()) ? "No Data" : "No Internet Connection", visibility);
    }

    public static void showNoData(View container, String message, int visibility) {
        if (container == null) {
            return;
        }
        container.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Clearing the listener removes a retry handler that showNoDataRetry may have left, so
            // tapping a plain message does nothing.
            container.setOnClickListener(null);
            container.setClickable(false);
            setNoDataState(container, false, message);
        }
    }

    public static void showNoDataProgress(View container) {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            // A null message keeps the old text in tv_no_data, which is hidden anyway while
            // progress shows.
            setNoDataState(container, true, null);
        }
    }

    public static void showNoDataRetry(final View container, final NetworkListener.Retry retry) {
        if (container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        String message = isConnected(container.getContext()) ? "No Data" : "No Internet Connection";
        setNoDataState(container, false, message + ", tap to retry");
        // The listener removes itself and clickability before calling retry, so repeated taps
        // start only one retry. The container keeps showing progress until the caller sets another
        // state.
        container.setOnClickListener(v -> {
            container.setOnClickListener(null);
            container.setClickable(false);
            setNoDataState(container, true, null);
            if (retry != null) {
                retry.retry();
            }
        });
    }

    private static void setNoDataState(View container, boolean progress, String message) {
        // Each child is looked up by id and skipped when it is missing.
        View progressBar = container.findViewById(R.id.player_progressbar);
        if (progressBar != null) {
            progressBar.setVisibility(progress ? View.VISIBLE : View.GONE);
        }
        View text = container.findViewById(R.id.tv_no_data);
        if (text instanceof TextView) {
            text.setVisibility(progress ? View.GONE : View.VISIBLE);
            if (message != null) {
                ((TextView) text).setText(message);
            }
        }
    }

    public static boolean isValidUrl(String url) {
        return url != null && !url.isEmpty() && Patterns.WEB_URL.matcher(url).matches();
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastCentre(Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void showDialog(Context context, String message, boolean cancelable) {
        // A call made while a dialog is showing is ignored, so the earlier message stays.
        if (context == null || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        try {
            // Any exception while building or showing the dialog is logged, and progressDialog
            // keeps its previous value.
            progressDialog = PopupProgress.newInstance(context, message).setCancelable(cancelable).show(cancelable);
        } catch (Exception e) {
            Logger.e("BaseUtil", "showDialog: " + e.getMessage());
        }
    }

    public static void hideDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e("BaseUtil", "hideDialog: " + e.getMessage());
        }
        // Reset even when dismiss fails, so a stale reference cannot block the next showDialog.
        progressDialog = null;
    }

    public static Spanned fromHtml(String html) {
        // A null input is treated as empty text.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // With no focused view there is no window token, so nothing is hidden.
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void openLinkInBrowserChrome(Context context, String url) {
        if (context == null || isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // getPackageInfo throws NameNotFoundException when Chrome is not installed, which
            // leaves the intent open to any browser.
            context.getPackageManager().getPackageInfo("com.android.chrome", 0);
            intent.setPackage("com.android.chrome");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If the pinned package cannot start, the package is cleared and the system picks any
            // app that handles the URL. A second failure shows a toast.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (Exception e2) {
                showToast(context, "No browser found");
            }
        }
    }

    public static void openLinkInAppBrowser(Context context, String title, String url) {
        if (context == null || isEmptyOrNull(url)) {
            return;
        }
        Intent intent = new Intent();
        // The activity is addressed by class name. If it cannot be started, the link falls back to
        // the external browser.
        intent.setClassName(context, "letest.ncertbooks.BrowserActivity");
        intent.putExtra("url", url);
        intent.putExtra("name", title);
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            openLinkInBrowserChrome(context, url);
        }
    }

    public static boolean isEmptyOrNull(String s) {
        return s == null || s.isEmpty();
    }

    public static String getColorValue(Context context, int colorRes) {
        // Masking with 0xFFFFFF drops the alpha, so 0xFF1A2B3C gives "#1A2B3C".
        return String.format("#%06X", 0xFFFFFF & ContextCompat.getColor(context, colorRes));
    }

    public static String getColorValue(Context context, String alphaHex, int colorRes) {
        // alphaHex goes right after "#". For example, "80" with #1A2B3C gives "#801A2B3C". It must
        // be two hex digits to form a valid #AARRGGBB value.
        return "#" + alphaHex + getColorValue(context, colorRes).substring(1);
    }

    public static String convertNumberUSFormat(long number) {
        // Groups digits with commas, so 1234567 gives "1,234,567".
        return NumberFormat.getNumberInstance(Locale.US).format(number);
    }
}
