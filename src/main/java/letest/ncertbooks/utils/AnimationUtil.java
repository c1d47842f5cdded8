/*
 * Builds 300 ms translate animations measured in fractions of the view's own size. The view's
 * visibility is set before each animation starts, and the animation is returned so vertical
 * callers can keep it.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the bottom cards and the search box. A null view is ignored.
 */
public class AnimationUtil {

    private static final int DURATION = 300;

    public static Animation slideUp(View view) {
        // Starts one full view height below its place and ends in place. The view is made VISIBLE
        // first so the movement can be seen.
        return slide(view, 1f, 0f, 0f, 0f, View.VISIBLE);
    }

    public static Animation slideDown(View view) {
        // Moves from its place to one height down. The view is marked GONE at once, not when the
        // animation ends.
        return slide(view, 0f, 1f, 0f, 0f, View.GONE);
    }

    public static void slideLeftToRight(View view) {
        slide(view, 0f, 0f, -1f, 0f, View.VISIBLE);
    }

    public static void slideRightToLeft(View view) {
        slide(view, 0f, 0f, 0f, -1f, View.GONE);
    }

    private static Animation slide(View view, float fromY, float toY, float fromX, float toX, int visibility) {
        // RELATIVE_TO_SELF makes each value a multiple of the view's own width or height. slide
        // takes its Y arguments before X, while this constructor takes X first.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        if (view != null) {
            view.setVisibility(visibility);
            view.startAnimation(animation);
        }
        return animation;
    }
}
