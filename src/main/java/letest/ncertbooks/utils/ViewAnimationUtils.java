/*
 * Animates a View's height to show or hide the rows beyond the first six items, counting three
 * items per row. expand takes the view's measured height as the size for two rows and grows it by
 * half that height for each extra row. collapse shrinks from the static initialHeight plus the
 * same extra back down to initialHeight. Both animations finish by setting WRAP_CONTENT and report
 * start and end through AnimationEndCallback. collapse reads initialHeight but never writes it, so
 * callers must set it first.
 */
package letest.ncertbooks.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.helper.util.BaseAnimationUtil;

public class ViewAnimationUtils {
    /**
     * Holds the height shown before any extra rows appear, and it is shared by every view animated
     * through this class.
     */
    public static int initialHeight;

    // return actual row count (Ex. 2)
    private static int getRowCount(int itemCount) {
        //return rows remaining after the first six items
        int rowWithoutFirst4items = (int) Math.ceil((itemCount - 6) / 3.0f);

        // Traced: 12 items give ceil(6/3.0)=2 rows, 7 give 1, 4 give ceil(-0.67)=0, and 0 items
        // give -2.
        return rowWithoutFirst4items;
    }

    private static int getValidExpandedViewHeight(int height, int itemCount) {
        int rowCount = getRowCount(itemCount);
        //2 rows to be shown initially only
        int expandedHeight = (height / 2) * rowCount;
        // Integer division happens first: a height of 401 with 2 extra rows gives 200*2=400.
        return expandedHeight;
    }

    public static void expandView(View v, int itemCount, boolean expand, AnimationEndCallback callback) {
        expandView(v, itemCount, expand, false, callback);
    }

    public static void expandView(View v, int itemCount, boolean expand, boolean needExpand, AnimationEndCallback callback) {
        if (expand) {
            expand(v, itemCount, callback, needExpand);
        } else {
            // A view with zero height is not collapsed, so no animation or callback runs for it.
            if (v.getHeight() != 0) {
                collapse(v, itemCount, callback, needExpand);
            }
        }
    }

    public static void collapse(View v, int itemCount, AnimationEndCallback callback, boolean needExpanded) {
        // The measured height sets only the duration, at one millisecond per dp: 600 px at density
        // 2 gives 300 ms. The animated heights come from the static initialHeight.
        final int initialHeight = BaseAnimationUtil.getViewHeight(v);
        final int expandedViewHeight = getValidExpandedViewHeight(ViewAnimationUtils.initialHeight, itemCount);

        v.getLayoutParams().height = initialHeight;
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: initialHeight 300 and 12 items give an extra of 150*2=300, so at t=0.5
                // the height is 300+(300-150)=450. At the final frame it becomes WRAP_CONTENT.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : ViewAnimationUtils.initialHeight + (expandedViewHeight - (int) (expandedViewHeight * interpolatedTime));
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimationEnded();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(a);
    }

    public static void expand(View v, int itemCount, AnimationEndCallback callback, boolean needExpand) {
        final int targetHeight = BaseAnimationUtil.getViewHeight(v);
        //increase height for this number of rows
        final int expandedViewHeight = getValidExpandedViewHeight(targetHeight, itemCount);

        // The height is pinned to the measured value and the view is made visible before the
        // animation starts, so growth begins from the current size.
        v.getLayoutParams().height = targetHeight;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // Example: target 400 and 12 items give an extra of 400, so at t=0.25 the height
                // is 500. The duration is one millisecond per dp of target plus extra, so 800 px
                // at density 2 gives 400 ms.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : targetHeight + (int) (expandedViewHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return false;
            }
        };

        // 1dp/ms
        a.setDuration((int) ((targetHeight + expandedViewHeight) / v.getContext().getResources().getDisplayMetrics().density));
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (callback != null) {
                    callback.onAnimationEnded();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(a);
    }

    /**
     * Both animation methods accept a null callback and then skip these notifications.
     */
    public interface AnimationEndCallback {
        void onAnimationEnded();

        void onAnimationStart();
    }
}
