/*
 * Supplies a RecyclerView with a vertical LinearLayoutManager as the pull-to-refresh child, and
 * reports its top and bottom edges from RecyclerView's scroll checks.
 */
package com.fenrofen.base.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Pull-to-refresh around a RecyclerView (vertical list by default). */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        return rv;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false once nothing remains above, meaning the list is at its
        // top; direction 1 checks the bottom the same way.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
