/*
 * Two display helpers: one tints the status bar and switches its icons between light and dark, and
 * the other bolds the first place a substring occurs in a text.
 */
package com.helper.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

public class StyleUtil {

    public static void setStatusBarColor(Activity activity, boolean lightStatusBar, int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // The current visibility flags are read first and only the light-status-bar bit is
        // changed, so other system UI flags set elsewhere stay as they were.
        int flags = decor.getSystemUiVisibility();
        if (lightStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static CharSequence spannableTextBold(String text, String boldPart) {
        if (text == null) {
            // Null text gives an empty plain string rather than a spannable.
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        // A null or empty boldPart gives -1, so no span is set. Only the first match is bolded:
        // for text "a b a" and boldPart "a", indexes 0 to 1 are bolded.
        int start = boldPart == null || boldPart.isEmpty() ? -1 : text.indexOf(boldPart);
        if (start >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + boldPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
