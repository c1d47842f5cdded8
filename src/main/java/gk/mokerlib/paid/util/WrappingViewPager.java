/*
 * Sizes the pager to the page at the current index. It measures that page's view at unconstrained
 * height, then either animates its own layout height toward the result or measures itself exactly
 * at that height. mAnimStarted links the two steps: while an animation runs, each frame's
 * requestLayout only re-measures with the animated layout height instead of starting another
 * animation.
 */
package gk.mokerlib.paid.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that sizes itself to the current page's height and animates height changes over one
 * second. The adapter must be a FragmentStatePagerAdapter.
 */
public class WrappingViewPager extends ViewPager {
    /**
     * True from when an animation is started until it ends; while true, onMeasure skips the page
     * measurement.
     */
    private Boolean mAnimStarted = false;

    public WrappingViewPager(Context context) {
        super(context);
    }

    public WrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mAnimStarted && getAdapter() != null) {
            int height = 0;
            // A page fragment with no view yet leaves height at 0.
            View child = ((FragmentStatePagerAdapter) getAdapter()).getItem(getCurrentItem()).getView();
            if (child != null) {
                // An UNSPECIFIED height spec lets the page report its full content height at the
                // pager's width.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();
                if (isJellyBean() && height < getMinimumHeight()) {
                    height = getMinimumHeight();
                }
            }

            int newHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            // Animates only when a layout height is already set and the exact spec differs from
            // the incoming one. Example: layout height 400 and page height 600 give heightChange
            // 200, so the height is 500 at interpolated time 0.5 and 600 at the end.
            if (getLayoutParams().height != 0 && heightMeasureSpec != newHeight) {
                final int targetHeight = height;
                final int currentHeight = getLayoutParams().height;
                final int heightChange = targetHeight - currentHeight;

                Animation a = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        if (interpolatedTime >= 1) {
                            getLayoutParams().height = targetHeight;
                        } else {
                            int stepHeight = (int) (heightChange * interpolatedTime);
                            getLayoutParams().height = currentHeight + stepHeight;
                        }
                        // Each frame triggers onMeasure again, where mAnimStarted keeps this
                        // branch from starting a second animation.
                        requestLayout();
                    }

                    @Override
                    public boolean willChangeBounds() {
                        return true;
                    }
                };

                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mAnimStarted = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAnimStarted = false;
                    }
                });

                a.setDuration(1000);
                startAnimation(a);
                // Set right away, not only in onAnimationStart, so layout passes that run before
                // the animation actually starts do not start another one.
                mAnimStarted = true;
            } else {
                // With no animation needed, the pager is measured exactly at the page's height.
                heightMeasureSpec = newHeight;
            }
        }

        // The second measure applies the possibly replaced height spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Guards getMinimumHeight, which View provides only from API level 16.
     */
    private boolean isJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
