/*
 * Binds LoadMoreView to one fixed layout and its three state views.
 */
package com.fenrofen.base.view.recyclerview.loadmore;

import com.fenrofen.base.R;

/** The plain "load more" row (layout base2_load_more). */
public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // The three ids below must name views inside this layout, because convert looks them up in
        // the inflated row.
        return R.layout.base2_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
