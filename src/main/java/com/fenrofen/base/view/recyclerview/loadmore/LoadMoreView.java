/*
 * Shows the footer row of a paged list as one of three states. The adapter sets a status, and
 * convert turns that status into visibility of the three views whose ids the subclass supplies.
 */
package com.fenrofen.base.view.recyclerview.loadmore;

import com.fenrofen.base.view.recyclerview.BaseViewHolder;

/** The last row of a list that can load more: loading / failed (tap to retry) / no more data. */
public abstract class LoadMoreView {

    /**
     * STATUS_DEFAULT shows the same view as STATUS_LOADING. A status outside 1..4 hides all three
     * views.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // Visibility switches between VISIBLE and GONE, so for each status 1..4 exactly one of the
        // three views takes up space.
        holder.setVisible(getLoadingViewId(), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        holder.setVisible(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
