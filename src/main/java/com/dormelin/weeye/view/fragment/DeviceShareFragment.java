/*
 * Shows the list of devices the user can share and sends taps on to the share screens. The
 * fragment binds its views, injects a DeviceSharePresenter built with itself as the view, and asks
 * the presenter for the list on every resume and on each swipe-to-refresh. The presenter drives
 * the screen back through the contract: it supplies the adapter, reports success, empty or error,
 * and calls one of the two navigation methods. Each navigation method also records a statistics
 * event carrying the device ID.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenrofen.base.base.BaseFragment;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerDeviceShareComponent;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.presenter.setting.DeviceShareContract;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.view.activity.setting.share.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.share.ShareTypeActivity;
import com.dormelin.weeye.view.adapter.DeviceShareAdapter;

import java.util.HashMap;

import javax.inject.Inject;

public class DeviceShareFragment extends BaseFragment implements DeviceShareContract.View {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.layout_load_failed)
    FrameLayout layoutLoadFailed;
    @BindView(R.id.tv_error_text)
    TextView tvErrorText;

    @Inject
    DeviceSharePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onViewCreated, because initView and the presenter callbacks
        // use the bound fields.
        View view = inflater.inflate(com.dormelin.weeye.R.layout.fragment_device_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter field is null until this injection runs, so it has to come before
        // presenter.initData and before onResume asks for the list.
        DaggerDeviceShareComponent.builder()
                .deviceShareModule(new DeviceShareModule(this))
                .build()
                .inject(this);
        presenter.initData(getActivity());
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so each return to this screen reloads it.
        presenter.getShareDeviceList();
    }

    private void initView() {
        initRefreshListener();
    }

    @Override
    public void setAdapter(DeviceShareAdapter adapter){
        LinearLayoutManager rvEventLayoutManager = new LinearLayoutManager(getContext());
        rvShare.setLayoutManager(rvEventLayoutManager);
        rvShare.setAdapter(adapter);
    }

    private void initRefreshListener() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Forces the spinner on, then fetches; the presenter's empty or error report turns it
            // off through dismissLoading, and so does loadSuccess.
            showLoading();
            presenter.getShareDeviceList();
        });
    }

    @Override
    public void loadSuccess() {
        dismissLoading();
        layoutLoadFailed.setVisibility(View.GONE);
        rvShare.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // getString needs the fragment attached to a context, so a result that arrives after the
        // fragment has left its activity is dropped.
        if (isDetached() || !isAdded()) {
            return;
        }
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        tvErrorText.setText(getString(R.string.device_null));
    }

    @Override
    public void showError(String msg) {
        if (isDetached() || !isAdded()) {
            return;
        }
        dismissLoading();
        layoutLoadFailed.setVisibility(View.VISIBLE);
        rvShare.setVisibility(View.GONE);
        tvErrorText.setText(msg);
    }

    @Override
    public void showLoading() {
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    private void dismissLoading() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void goDeviceShareTypeActivity(long deviceID, String deviceName) {
        // Opens the share type screen with only an ID and a name; this path always passes 0 as
        // key_share_type.
        Intent intent = new Intent(getContext(), ShareTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("deviceID", deviceID);
        bundle.putString("deviceName", deviceName);
        bundle.putInt("key_share_type", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceid", deviceID + "");
        StatInterface.getInstance().addData(map, "050402");
    }

    @Override
    public void goDeviceShareTypeActivity(ShareDeviceInfo shareDeviceInfo) {
        Logger.i("tag", "shareDevice--DeviceName: " + shareDeviceInfo.getDeviceName() + "; DeviceID: " + shareDeviceInfo.getDeviceID());
        // The ID is converted to a string and copied with the name into a new CameraInfo, because
        // this path hands the settings share screen a serialized CameraInfo under the cameraInfo
        // key.
        CameraInfo mCamera = new CameraInfo();
        mCamera.setDeviceID("" + shareDeviceInfo.getDeviceID());
        mCamera.setDeviceName(shareDeviceInfo.getDeviceName());
        Intent intent = new Intent(getContext(), DeviceSettingShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", mCamera);
        intent.putExtras(bundle);
        startActivity(intent);
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceid", mCamera.getDeviceID());
        StatInterface.getInstance().addData(map, "050402");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the view event only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            StatInterface.getInstance().addData(null, "050401");
        }
    }
}
