/*
 * Abstract list fragment that wires a SwipeRefreshLayout and a RecyclerView around one shared
 * dataList. initData builds the adapter from createAdapter(dataList), and initView then sets up
 * pull-to-refresh and binds that adapter, so initData must run before initView. Subclasses fill
 * dataList inside getDataList. Both the refresh gesture and getData call it with the same adapter,
 * list and refresh layout. onDestroy also cancels all requests of the user singleton.
 */
package com.fenrofen.base.base;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.fenrofen.base.R;
import com.fenrofen.base.R2;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends NewBaseFragment {

    /**
     * May be absent from the layout. initPtrLayout skips refresh setup when it is null, and
     * getData then passes null to getDataList.
     */
    @BindView(R2.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Used without a null check, so the layout must contain this view.
     */
    @BindView(R2.id.recycler_view)
    protected RecyclerView recyclerView;

    /**
     * The same list instance is given to the adapter, the click listener and getDataList, so
     * changes made through one are seen by the others.
     */
    protected ArrayList<T> dataList = new ArrayList<>();

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    public BaseRecyclerViewFragment() {
    }

    public BaseQuickAdapter<T, BaseViewHolder> getAdapter() {
        return adapter;
    }

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(ArrayList<T> datas);

    protected abstract View getEmptyView();

    protected abstract BaseQuickAdapter.OnItemClickListener<T> getItemClickListener(final List<T> datas);

    protected abstract void getDataList(BaseQuickAdapter<T, BaseViewHolder> adapter, List<T> datas,
                                        SwipeRefreshLayout refreshLayout);


    @Override
    protected void initData() {
        adapter = createAdapter(dataList);
    }

    @Override
    protected void initView() {
        initPtrLayout();
        initRecyclerView();
    }

    protected void initRecyclerView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        View emptyView = getEmptyView();
        // A null empty view or a null click listener is skipped rather than set on the adapter.
        if (emptyView != null) {
            adapter.setEmptyView(emptyView);
        }
        adapter.bindToRecyclerView(recyclerView);
        BaseQuickAdapter.OnItemClickListener<T> listener = getItemClickListener(dataList);
        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    private void initPtrLayout() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The indicator is switched on here and nothing in this class turns it off, so
                    // getDataList receives the layout in order to end the refresh.
                    swipeRefreshLayout.setRefreshing(true);
                    getDataList(adapter, dataList, swipeRefreshLayout);
                }
            });
        }
    }

    public void getData() {
        getDataList(adapter, dataList, swipeRefreshLayout);
    }
    @Override
    public void onDestroy() {
        // Cancels every pending FenrofenUser request before the superclass teardown runs.
        FenrofenUser.getInstance().cancelAllRequest();
        super.onDestroy();
    }
}
