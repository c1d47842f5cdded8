/*
 * Draws a row of page dots along the bottom of a horizontal RecyclerView and slides one
 * highlighted dot while the user swipes. onDrawOver centres the row, draws every dot in the
 * inactive colour, then finds the first visible item and its scroll offset to place the highlight.
 * Both drawing helpers share mPaint and recolour it before each pass. In RTL mode they step
 * leftwards from the row's right edge. All sizes are dp values multiplied by the system display
 * density.
 */
package letest.ncertbooks.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ItemDecoration} which draws indicators for a {@link RecyclerView}.
 */
public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private final int mIndicatorHeight;

    private final float mIndicatorStrokeWidth;
    private final float mIndicatorItemLength;
    private final float mIndicatorItemPadding;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint;

    /**
     * Uses the system display density rather than a context's; at density 2 the indicator height
     * is 24 px, the stroke 8 px, the dot diameter 1.6 px and the gap 12 px.
     */
    private static final float DP = Resources.getSystem().getDisplayMetrics().density;

    int layoutDirection;

    public CirclePagerIndicatorDecoration(int layoutDirection) {
        mIndicatorHeight = (int) (DP * 12);

        mIndicatorStrokeWidth = DP * 4;
        // This is the circle's diameter before the stroke; a 0.4 dp radius plus half of the 4 dp
        // stroke gives a visible dot about 4.8 dp wide.
        mIndicatorItemLength = DP * 0.8f;
        mIndicatorItemPadding = DP * 6;
                
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
    }
    
    /**
     * Field initialisers run before any constructor body, so these defaults hold for the
     * one-argument constructor and the three-argument one overwrites them.
     */
    private int colorActive = Color.parseColor("#5A5A5A");
    private int colorInactive = Color.parseColor("#FFC7C7C7");

    public CirclePagerIndicatorDecoration(int layoutDirection, int colorActive, int colorInactive) {
        mIndicatorHeight = (int) (DP * 12);
        
        mIndicatorStrokeWidth = DP * 4;
        mIndicatorItemLength = DP * 0.8f;
        mIndicatorItemPadding = DP * 6;
        
        mPaint = new Paint();
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        this.layoutDirection = layoutDirection;
        this.colorActive = colorActive;
        this.colorInactive = colorInactive;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Imposes the decoration's direction on the RecyclerView at every draw, so item order and
        // dot order always run the same way.
        parent.setLayoutDirection(layoutDirection);
        // Needs an adapter to be set and, further down, a LinearLayoutManager; otherwise the call
        // or the cast fails.
        final int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        final float totalLength = mIndicatorItemLength * itemCount;
        // Example at density 2 with 3 items: dots take 4.8 px, two gaps take 24 px, total 28.8 px;
        // on a 1080 px wide list an LTR row starts at 525.6 px.
        final float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        final float indicatorTotalWidth = totalLength + paddingBetweenItems;

        float indicatorStartX = 0;
        // In RTL the start is the row's right end, (1080 + 28.8) / 2 = 554.4 px in the same
        // example, and the dots are drawn leftwards from it.
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            indicatorStartX = (parent.getWidth() + indicatorTotalWidth) / 2f;
        } else {
            indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2f;
        }
        // center vertically in the allotted space
        final float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2f;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount, layoutDirection);

        // find active page (which should be highlighted)
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int activePosition = layoutManager.findFirstVisibleItemPosition();

        // When no item is visible, only the inactive dots are drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        // The first visible position can have no attached view during layout, and then the
        // highlight is skipped for that frame.
        if (activeChild == null) return;
        int left = activeChild.getLeft();
        int width = activeChild.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        // Example: a 400 px wide child at left -100 gives a raw progress of 0.25, which the
        // accelerate-decelerate curve turns into about 0.146.
        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, layoutDirection);
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY,int itemCount, int layoutDirection) {
        mPaint.setColor(colorInactive);
        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the circle for every item
            c.drawCircle(start, indicatorPosY, mIndicatorItemLength / 2, mPaint);
            // 1 is the value of View.LAYOUT_DIRECTION_RTL, the same case that onDrawOver tests by
            // name.
            if (layoutDirection == 1) {
                start -= itemWidth;
            }else{
                start += itemWidth;
            }
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int layoutDirection) {
        mPaint.setColor(colorActive);
        // width of item indicator including padding
        final float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        final float highlightStart = calculateHighlightStart(indicatorStartX, itemWidth, highlightPosition, layoutDirection);

        if (progress == 0f) {
            // no swipe, draw a normal indicator
            c.drawCircle(highlightStart, indicatorPosY, mIndicatorItemLength / 2, mPaint);
        } else {
            // The total shift is progress times the dot length plus the gap, one full item width
            // at progress 1, so a finished swipe lands the highlight exactly on the next dot.
            final float partialLength = mIndicatorItemLength * progress;

            // shift the highlight by the swipe progress
            if (layoutDirection == 1) {
                c.drawCircle(highlightStart - partialLength - (mIndicatorItemPadding * progress),
                        indicatorPosY, mIndicatorItemLength / 2, mPaint);
            }else{
                c.drawCircle(highlightStart + partialLength + (mIndicatorItemPadding * progress),
                        indicatorPosY, mIndicatorItemLength / 2, mPaint);
            }
        }
    }

    /**
     * Example at density 2: an item width of 13.6 px and position 2 put the highlight 27.2 px to
     * the right of the row start, or to its left in RTL.
     */
    private float calculateHighlightStart(float indicatorStartX, float itemWidth, int highlightPosition, int layoutDirection) {
        if (layoutDirection == 1) {
            return indicatorStartX - itemWidth * highlightPosition;
        }else{
            return indicatorStartX + itemWidth * highlightPosition;
        }
    }
}
