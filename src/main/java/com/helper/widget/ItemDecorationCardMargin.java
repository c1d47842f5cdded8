/*
 * Gives every RecyclerView item the same fixed margin, 8dp left and right and 4dp top and bottom,
 * turned into pixels once when the decoration is built.
 */
package com.helper.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDecorationCardMargin extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;

    public ItemDecorationCardMargin(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The pixel values are truncated: at density 2.75, 8dp gives 22 and 4dp gives 11.
        horizontal = (int) (8 * density);
        vertical = (int) (4 * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}
