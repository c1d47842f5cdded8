/*
 * Turns dp margins into pixels once, in the constructor, then gives every card the same top and
 * bottom space and a half-width gap at each side.
 */
package letest.ncertbooks.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins around the cards of a horizontal list, given in dp.
 */
public class ItemDecorationHorizontalCardMargin extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public ItemDecorationHorizontalCardMargin(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: 16 dp at density 2.75 gives round(44.0) = 44 px.
        this.horizontal = Math.round(horizontalDp * density);
        this.vertical = Math.round(verticalDp * density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first item gets the full left margin; every other item, including one with no
        // adapter position (-1), gets half. With 44 px, the first card has 22 on its right and
        // each later card 22 on each side, so neighbours are 44 apart.
        outRect.left = position == 0 ? horizontal : horizontal / 2;
        outRect.right = horizontal / 2;
        outRect.top = vertical;
        outRect.bottom = vertical;
    }
}
