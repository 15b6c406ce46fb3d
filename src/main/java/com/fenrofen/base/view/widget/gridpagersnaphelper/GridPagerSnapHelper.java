/*
 * Snaps a RecyclerView to page starts, where a page is row times column items. findSnapView picks
 * the laid-out page start nearest the edge, and calculateDistanceToFinalSnap scrolls that page's
 * first item to the padding edge. findTargetSnapPosition steps one page by fling direction and
 * clamps to the last page. setRow and setColumn must be called before attaching, or the page size
 * stays 1.
 */
package com.fenrofen.base.view.widget.gridpagersnaphelper;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontally scrolled grid of videos to whole pages of rows × columns cells, so a
 * fling moves one page (e.g. 2×2 cameras) at a time.
 */
public class GridPagerSnapHelper extends SnapHelper {

    private final Context context;
    private int row = 1;
    private int column = 1;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    private RecyclerView recyclerView;

    public GridPagerSnapHelper(Context context) {
        this.context = context;
    }

    public GridPagerSnapHelper setRow(int row) {
        // Clamping to at least 1 keeps pageSize from being zero in the divisions below.
        this.row = Math.max(1, row);
        return this;
    }

    public GridPagerSnapHelper setColumn(int column) {
        this.column = Math.max(1, column);
        return this;
    }

    public void setCurrentOrientation(int orientation) {
        this.orientation = orientation;
    }

    private int pageSize() {
        return row * column;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    private int pageWidth() {
        return recyclerView == null ? 0 : recyclerView.getWidth();
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        int position = layoutManager.getPosition(targetView);
        // Rounds down to the first position of the page; with a 2×2 page, position 6 gives 4.
        int pageFirst = position / pageSize() * pageSize();
        View first = layoutManager.findViewByPosition(pageFirst);
        // If the page's first item is not laid out, the target view is used instead.
        View anchor = first != null ? first : targetView;
        if (layoutManager.canScrollHorizontally()) {
            // A positive distance scrolls forward until the anchor's left edge meets the padding.
            out[0] = layoutManager.getDecoratedLeft(anchor) - layoutManager.getPaddingLeft();
        } else {
            out[1] = layoutManager.getDecoratedTop(anchor) - layoutManager.getPaddingTop();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager.getChildCount() == 0) {
            return null;
        }
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // Only items that start a page can be snap candidates.
            if (child == null || layoutManager.getPosition(child) % pageSize() != 0) {
                continue;
            }
            // Distance is measured from the raw left or top edge, not from the padding.
            int dist = Math.abs(layoutManager.canScrollHorizontally()
                    ? layoutManager.getDecoratedLeft(child) : layoutManager.getDecoratedTop(child));
            if (dist < best) {
                best = dist;
                closest = child;
            }
        }
        // With no page start on screen, the first child is returned so there is always a snap
        // view.
        return closest != null ? closest : layoutManager.getChildAt(0);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        View current = findSnapView(layoutManager);
        if (current == null) {
            return RecyclerView.NO_POSITION;
        }
        int page = layoutManager.getPosition(current) / pageSize();
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        // A forward fling moves to the next page. A backward fling only moves back when the
        // current page start sits right of or below the edge, because then part of the previous
        // page is already showing.
        if (velocity > 0) {
            page++;
        } else if (velocity < 0 && (layoutManager.canScrollHorizontally()
                ? layoutManager.getDecoratedLeft(current) : layoutManager.getDecoratedTop(current)) > 0) {
            page = Math.max(0, page - 1);
        }
        int target = page * pageSize();
        int count = layoutManager.getItemCount();
        // The target is clamped to the first position of the last page: with 10 items and page
        // size 4, a target of 12 becomes 8.
        return count == 0 ? RecyclerView.NO_POSITION : Math.min(target, (count - 1) / pageSize() * pageSize());
    }
}
