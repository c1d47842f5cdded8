/*
 * Fades a view in or out, and measures the height a view needs at a given width.
 */
package com.helper.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BaseAnimationUtil {

    public static void alphaAnimation(final View view, final int visibility, long durationMs) {
        if (view == null) {
            return;
        }
        // Cancelling first stops an earlier fade from running alongside this one.
        view.animate().cancel();
        if (visibility == View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            // The view's animator is reused, so this clears a hide listener that an earlier
            // fade-out may have left. Without it, that listener would hide the view when this
            // fade-in ends.
            view.animate().alpha(1f).setDuration(durationMs).setListener(null);
        } else {
            view.animate().alpha(0f).setDuration(durationMs).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility changes only after the fade, so the view stays on screen while it
                    // fades. Alpha goes back to 1 so that a later plain setVisibility(VISIBLE)
                    // shows the view opaque.
                    view.setVisibility(visibility);
                    view.setAlpha(1f);
                }
            });
        }
    }

    public static int getViewHeight(View view) {
        int width;
        // The width is the parent's laid-out width. It falls back to the screen width when the
        // parent is not a ViewGroup or has not been laid out yet (width 0). The height is left
        // unconstrained, so the result is the wrap-content height at that width.
        if (view.getParent() instanceof ViewGroup && ((ViewGroup) view.getParent()).getWidth() > 0) {
            width = ((ViewGroup) view.getParent()).getWidth();
        } else {
            width = view.getResources().getDisplayMetrics().widthPixels;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
