/*
 * Slides a view horizontally by its own width over 300 ms. Opening makes it visible and slides it
 * into place; closing slides it away and forwards the start and end events.
 */
package gk.mokerlib.paid.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.helper.callback.Response;

/**
 * Slides the question side panel in from, and back out to, the right edge.
 */
public class MockerAnimationUtil {

    private static final long DURATION = 300;

    public static void openSideDrawer(View view) {
        view.setVisibility(View.VISIBLE);
        // The view starts one width to the right; a view that is not yet laid out has width 0 and
        // simply appears.
        view.setTranslationX(view.getWidth());
        // setListener(null) clears any listener a previous close left on the view's animator,
        // which would otherwise fire again.
        view.animate().translationX(0).setDuration(DURATION).setListener(null).start();
    }

    public static void closeSideDrawer(View view, Response.AnimatorListener listener) {
        // Visibility is not changed here: the view stays VISIBLE off to the right unless the
        // listener hides it, and the listener may be null.
        view.animate().translationX(view.getWidth()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        }).start();
    }
}
