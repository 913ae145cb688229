/*
 * A RecyclerView decoration that sets each grid cell's offsets from its adapter position and the
 * column count. dpToPx turns dp values into pixels for use as spacing.
 */
package com.mivivio.stio;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a grid evenly. Each column's left and right offsets add up to the same
 * width, so all cells keep one size; includeEdge also puts the spacing around the grid's edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Every item is treated as one span wide, filling columns in order from left to right.
        int column = position % spanCount;
        if (includeEdge) {
            // With 3 columns and spacing 30, the left/right offsets are 30/10, 20/20 and 10/30.
            // Every cell loses 40, and neighbouring cells end up 30 apart.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top offset and every row gets a bottom one, so rows are
            // spacing apart and the grid has spacing above and below.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, 3 columns at 30 give 0/20, 10/10 and 20/0. Every cell loses 20, and
            // neighbouring cells are still 30 apart.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get a top gap, so nothing is added above the first row or
            // below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
