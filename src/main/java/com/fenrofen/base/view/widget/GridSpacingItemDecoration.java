/*
 * Works out each cell's offsets from its adapter position alone: the column is the position modulo
 * spanCount, and the first row is every position below spanCount. Each cell's left and right
 * shares add up to the same total, so every column ends up the same width.
 */
package com.fenrofen.base.view.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cells of a grid of {@code spanCount} columns (and around it). */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    /**
     * A value of -1 means no spacing was given, so a density-based default is used.
     */
    private int spacing = -1;

    public GridSpacingItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A negative spacing falls back to 4 dp, converted to pixels with the screen density.
        int gap = spacing >= 0 ? spacing : (int) (4 * view.getResources().getDisplayMetrics().density);
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no offsets at all.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and gap 12, the columns get left/right 12/4, 8/8 and 4/12, so each gap
        // between cells is 4+8=12 and each column takes 16.
        outRect.left = gap - column * gap / spanCount;
        outRect.right = (column + 1) * gap / spanCount;
        // Only the first row gets a top gap; the rows below it get theirs from the bottom gap of
        // the row above.
        if (position < spanCount) {
            outRect.top = gap;
        }
        outRect.bottom = gap;
    }
}
