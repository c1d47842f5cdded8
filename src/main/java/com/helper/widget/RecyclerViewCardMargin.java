/*
 * Puts a margin, given in dp, on all four sides of every item and adds an extra gap before the
 * first item. The gap goes on the left for a horizontal LinearLayoutManager and on top for any
 * other layout manager.
 */
package com.helper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewCardMargin extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final int firstItemStart;

    public RecyclerViewCardMargin(Context context, int horizontalDp, int verticalDp) {
        // With no first-item margin, every item gets the same symmetric margin.
        this(context, horizontalDp, verticalDp, 0);
    }

    /**
     * @param firstItemStartDp extra margin before the first item, along the list's orientation
     */
    public RecyclerViewCardMargin(Context context, int horizontalDp, int verticalDp, int firstItemStartDp) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontal = (int) (horizontalDp * density);
        vertical = (int) (verticalDp * density);
        firstItemStart = (int) (firstItemStartDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
        // getChildAdapterPosition returns NO_POSITION (-1) for views that are being removed, so
        // such views never get the extra gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also takes this
            // branch, though only adapter position 0 gets the gap.
            if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
                // Example: horizontalDp 8 and firstItemStartDp 12 at density 2 give the first item
                // a left offset of 16 + 24 = 40 px.
                outRect.left += firstItemStart;
            } else {
                outRect.top += firstItemStart;
            }
        }
    }
}
