/*
 * Shows the order list for one camera's service packages in a pull-to-refresh list. The arguments
 * set by newInstance pick the device, the order query (AI or regular) and one of two adapters.
 * onCreateView reads them and builds only the matching adapter, and getListAdapter hands that same
 * adapter to the base list. The first load, pull-down and the empty-view click all end in
 * netWorkRequest. Its callbacks go to showOrder or showOrderError, which stop the refresh spinner
 * and then bind the rows or an error. onDestroy nulls the refresh view, and both handlers check
 * for that before touching any views.
 */
package com.dormelin.weeye.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.fenrofen.base.util.CommonDateUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshBase;
import com.fenrofen.base.view.pullToRefresh.PullToRefreshRecyclerView;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.IOrderInfoCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.adapter.CloudOrderAdapter;
import com.dormelin.weeye.view.adapter.CloudOrderNewAdapter;

import java.util.ArrayList;

public class OrderFragment extends BaseRecyclerFragment<OrderInfo> implements View.OnClickListener {
    public View mFragmentView;
    public CameraInfo mInfo;
    public CloudOrderAdapter mAdapter;

    protected int mOffset = 0;
    protected int mIndexPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Starts true, becomes false after a successful load and true again after a failed one.
     */
    protected boolean isPrepared = true;

    private int servicePackageType = 0; //0： 云服务；1：AI服务
    /**
     * Only the adapter matching this flag is created, so the other of mAdapter and mAdapterNew
     * stays null for the fragment's lifetime.
     */
    private boolean newUI = false;
    public CloudOrderNewAdapter mAdapterNew;

    /**
     * Leaves newUI out of the arguments, so onCreateView falls back to false and the older
     * CloudOrderAdapter is used.
     */
    public static OrderFragment newInstance(CameraInfo cameraInfo, int servicePackageType) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("cameraInfo", cameraInfo);
        args.putInt("servicePackageType", servicePackageType);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    public static OrderFragment newInstance(CameraInfo cameraInfo, int servicePackageType, boolean newUI) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("cameraInfo", cameraInfo);
        args.putInt("servicePackageType", servicePackageType);
        args.putBoolean("newUI", newUI);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        super.onCreateView(inflater, parent, bundle);
        mFragmentView = inflater.inflate(R.layout.fragment_common_list, null);
        // getArguments() is dereferenced directly, so the fragment must be built through a
        // newInstance factory. A null cameraInfo is allowed: netWorkRequest then takes the device
        // id from MMKV storage.
        mInfo = (CameraInfo) getArguments().getSerializable("cameraInfo");
        this.servicePackageType = getArguments().getInt("servicePackageType");
        this.newUI = getArguments().getBoolean("newUI", false);
        if (newUI) {
            mAdapterNew = new CloudOrderNewAdapter(getActivity(), this);
            mAdapterNew.setServicePackageType(servicePackageType);
        } else {
            mAdapter = new CloudOrderAdapter(getActivity(), this);
            mAdapter.setServicePackageType(servicePackageType);
        }
        // initView sets mPullToRefreshRecyclerView, which getListView and both result handlers
        // depend on.
        initView(mFragmentView);
        return mFragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here rather than in onResume, so coming back to the screen does
        // not reload; only pull-down or the empty-view click refreshes. The loading state goes
        // first, so an offline error set by netWorkRequest stays.
        bindLoading();
        netWorkRequest();
    }

    @Override
    public void onNextPage() {
    }

    public void initView(View view) {
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.listview_layout);
        mPullToRefreshRecyclerView.setLastUpdatedLabel(CommonDateUtils.getRefreshDate());
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                onRefresh();
            }

            // Pull-up does nothing because each request returns the device's whole order list and
            // replaces the rows.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        bindLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the paging counters and reissues the request; the visible rows change only when a
     * callback arrives.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        mOffset = 0;
        mIndexPage = 1;
        netWorkRequest();
    }


    @Override
    public void onEmptyClick(boolean isEmpty) {
        // The loading state is set before the request so that an offline error set inside
        // netWorkRequest replaces it rather than being overwritten.
        bindLoading();
        onRefresh();
    }

    public void netWorkRequest() {
        // When offline, the network error is shown and the service is never called, so neither
        // callback runs.
        if (!NetUtil.isConnected(getActivity())) {
            bindError(getString(R.string.toast_network_error));
            return;
        }
        String deviceId;
        if (mInfo != null) {
            deviceId = mInfo.getDeviceID();
        } else {
            // With no CameraInfo, the id stored under MMKVUtil.CLOUD_INTO is used; a null or empty
            // value becomes "" and the request is still sent.
            String devID = MMKVUtil.getData(MMKVUtil.CLOUD_INTO);
            if (devID == null || devID.length() <= 0) {
                devID = "";
            }
            deviceId = devID;
        }

        // A value of 1 selects the AI-service order query, and 0 or any other value falls to the
        // cloud-service query. Both callbacks lead to the same two handlers.
        if (servicePackageType == 1) {
            FenrofenUser.getInstance().getAiOrderInfo(deviceId, new IOrderInfoCallback() {
                @Override
                public void onSuccess(ArrayList<OrderInfo> order) {
                    showOrder(order);
                }

                @Override
                public void onError(int error, String msg) {
                    showOrderError(msg);
                }
            });
        } else {
            FenrofenUser.getInstance().getOrderInfo(deviceId, new IOrderInfoCallback() {
                @Override
                public void onSuccess(ArrayList<OrderInfo> order) {
                    showOrder(order);
                }

                @Override
                public void onError(int error, String msg) {
                    showOrderError(msg);
                }
            });
        }
    }

    private void showOrder(ArrayList<OrderInfo> orders) {
        // A response that comes back after onDestroy finds the refresh view null and is dropped
        // without touching any views.
        if (mPullToRefreshRecyclerView == null) return;
        stopProgressDialog();
        mPullToRefreshRecyclerView.onRefreshComplete();
        isPrepared = false;
        bindOrderList(orders);
        Logger.i("xsdfsdf", JSON.toJSON(orders).toString());
    }

    private void showOrderError(String message) {
        if (mPullToRefreshRecyclerView == null) return;
        stopProgressDialog();
        mPullToRefreshRecyclerView.onRefreshComplete();
        // Unlike showOrder, this leaves the list contents alone and only shows the error message.
        isPrepared = true;
        bindError(message);
    }

    @Override
    protected RecyclerView getListView() {
        // Installs a new vertical LinearLayoutManager on every call; initView must have run, or
        // the refresh view is null.
        RecyclerView recyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return recyclerView;
    }

    @Override
    protected BaseQuickAdapter getListAdapter() {
        // Returns the single adapter built in onCreateView for the current newUI value.
        if (newUI) {
            return mAdapterNew;
        }
        return mAdapter;
    }

    @Override
    protected Drawable getEmptyDrawable() {
        return getResources().getDrawable(R.drawable.ic_error);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.friend_empty_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this field is what makes the null checks in showOrder, showOrderError and
        // setRefreshHint skip late work.
        mPullToRefreshRecyclerView = null;
        mListHelper = null;
    }

    @Override
    protected void setRefreshHint() {
        super.setRefreshHint();
        // Hints are applied only while the refresh view exists, that is between initView and
        // onDestroy.
        if (mPullToRefreshRecyclerView != null) {
            setRefreshHint(mPullToRefreshRecyclerView);
            setLoadHints(mPullToRefreshRecyclerView);
        }
    }

    private void bindOrderList(ArrayList<OrderInfo> orders) {
        // The base data source is cleared on every result. A non-empty list is then copied into
        // the active adapter's list and redrawn, while a null or empty list skips the adapter and
        // shows the empty layout.
        getDataSource().clear();
        if (orders != null && orders.size() > 0) {
            if (newUI) {
                mAdapterNew.getData().clear();
                mAdapterNew.getData().addAll(orders);
                mAdapterNew.notifyDataSetChanged();
            } else {
                mAdapter.getData().clear();
                mAdapter.getData().addAll(orders);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        // Writes the no-orders text into the shared empty layout each time it is shown.
        mFragmentView.findViewById(R.id.layout_empty).setVisibility(View.VISIBLE);
        TextView textView = mFragmentView.findViewById(R.id.tv_empty_view_tip);
        textView.setText(getString(R.string.cloud_order_empty));
    }
}
