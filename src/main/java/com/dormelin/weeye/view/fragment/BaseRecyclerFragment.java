/*
 * State views are built in code and handed to the adapter's setEmptyView. bindLoading sets a
 * ProgressBar, bindError sets a centred text, and bindEmpty sets the same text with the subclass's
 * drawable above it. Paging here is only a counter: onRefresh resets mIndexPage to 1 and
 * onNextPage increments it. The actual loading is not done in this class.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment with one pull-to-refresh list: binds the subclass's adapter to its list view once the
 * view exists, and shows the loading, error and empty states as the adapter's empty view (a tap on
 * the error or empty view calls onEmptyClick).
 */
public abstract class BaseRecyclerFragment<T> extends BaseFragment {
    protected ListHelper mListHelper;
    /**
     * One-based page index. For example, onRefresh followed by two onNextPage calls leaves it at
     * 3.
     */
    protected int mIndexPage = 1;

    /**
     * Gives access to the list's adapter.
     */
    public static class ListHelper {
        /**
         * The adapter bound in onViewCreated. A ListHelper exists only when both the list view and
         * the adapter were non-null.
         */
        private final BaseQuickAdapter adapter;

        ListHelper(BaseQuickAdapter adapter) {
            this.adapter = adapter;
        }

        public BaseQuickAdapter getListAdapter() {
            return adapter;
        }
    }

    protected abstract RecyclerView getListView();

    protected abstract BaseQuickAdapter getListAdapter();

    protected abstract Drawable getEmptyDrawable();

    protected abstract String getEmptyText();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = getListView();
        BaseQuickAdapter adapter = getListAdapter();
        // If either is null, the list is left unbound, mListHelper stays null and
        // onListViewInitializedCallback is skipped, but setRefreshHint still runs.
        if (listView != null && adapter != null) {
            adapter.bindToRecyclerView(listView);
            mListHelper = new ListHelper(adapter);
            onListViewInitializedCallback();
        }
        setRefreshHint();
    }

    /**
     * Called once the adapter is bound to the list view.
     */
    public void onListViewInitializedCallback() {
    }

    protected void setRefreshHint() {
    }

    @Override
    public void onRefresh() {
        mIndexPage = 1;
    }

    public void onNextPage() {
        mIndexPage++;
    }

    public void onEmptyClick(boolean showLoading) {
        // A tap on the error or empty view passes true, so a spinner replaces that view before the
        // refresh.
        if (showLoading) {
            bindLoading();
        }
        onRefresh();
    }

    @SuppressWarnings("unchecked")
    public List<T> getDataSource() {
        BaseQuickAdapter adapter = getListAdapter();
        // Without an adapter a new empty list is returned, so adding to it changes nothing. The
        // unchecked cast relies on the adapter holding items of type T.
        return adapter == null ? new ArrayList<>() : (List<T>) adapter.getData();
    }

    public void bindLoading() {
        BaseQuickAdapter adapter = getListAdapter();
        // With no context the fragment is detached and no view can be built, so the call does
        // nothing.
        if (adapter != null && getContext() != null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            adapter.setEmptyView(progressBar);
        }
    }

    public void bindError(String error) {
        // Builds the same view as bindEmpty but with no drawable.
        setStateView(error, null);
    }

    public void bindEmpty(String text) {
        setStateView(text, getEmptyDrawable());
    }

    private void setStateView(String text, Drawable drawable) {
        BaseQuickAdapter adapter = getListAdapter();
        if (adapter == null || getContext() == null) {
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        // Minimum height in pixels, which keeps the view tappable when the text is short.
        tv.setMinHeight(200);
        tv.setText(text);
        if (drawable != null) {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        tv.setOnClickListener(v -> onEmptyClick(true));
        adapter.setEmptyView(tv);
    }
}
