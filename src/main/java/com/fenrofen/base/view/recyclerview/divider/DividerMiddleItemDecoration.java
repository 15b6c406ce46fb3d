/*
 * Draws a divider in the gap after every row (or column) except the last. The constructor sets a
 * default thickness and a flat colour. setDrawable can swap in a drawable and its thickness.
 * getItemOffsets reserves that thickness below (vertical) or right of (horizontal) each qualifying
 * child. onDraw paints into exactly those gaps, using the same position test, so the drawing and
 * the reserved space always line up.
 */
package com.fenrofen.base.view.recyclerview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/** A thin line between rows (or columns), none after the last one. */
public class DividerMiddleItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Compared against DividerItemDecoration.VERTICAL; any other value is treated as horizontal.
     */
    private final int orientation;
    private final Paint paint = new Paint();
    private Drawable divider;
    private int size;

    public DividerMiddleItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One device pixel per density unit, never below 1. For example, density 2.75 gives 2 px
        // and density 0.75 gives 1 px.
        this.size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFE5E5E5);
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
        // The drawable must be non-null because its intrinsic size is read here. A size of 0 or
        // less (for example, a colour drawable) keeps the previous thickness.
        int s = orientation == DividerItemDecoration.VERTICAL ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        if (s > 0) {
            size = s;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Position -1 (a child being removed) and the last adapter position get no gap. With 5
        // items, positions 0..3 get one; with 0 items, count - 1 is -1, so every position is
        // skipped.
        if (position < 0 || position >= count - 1) {
            return;
        }
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only attached children are visited, so dividers are painted just for rows currently on
        // screen.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= count - 1) {
                continue;
            }
            int l;
            int t;
            int r;
            int b;
            if (orientation == DividerItemDecoration.VERTICAL) {
                // A vertical divider spans the list's width inside its padding and starts at the
                // child's bottom edge, the gap that getItemOffsets reserved.
                l = parent.getPaddingLeft();
                r = parent.getWidth() - parent.getPaddingRight();
                t = child.getBottom();
                b = t + size;
            } else {
                t = parent.getPaddingTop();
                b = parent.getHeight() - parent.getPaddingBottom();
                l = child.getRight();
                r = l + size;
            }
            if (divider != null) {
                divider.setBounds(l, t, r, b);
                divider.draw(c);
            } else {
                c.drawRect(l, t, r, b, paint);
            }
        }
    }
}
