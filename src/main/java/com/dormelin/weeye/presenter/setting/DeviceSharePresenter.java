/*
 * Filters the cached device list down to entries that are neither shared nor chimes. It puts them
 * into a DeviceShareAdapter and tells the view whether the result is empty. initData must run
 * before getShareDeviceList, because getShareDeviceList writes into the adapter that initData
 * creates.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.dormelin.weeye.view.adapter.DeviceShareAdapter;
import com.fenrofen.base.common.Preference;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the user's own devices (not those shared with the user, not chimes) from the cached
 * device list; a tap opens the share-type screen for the device.
 */
public class DeviceSharePresenter implements DeviceShareContract.Presenter {
    private final DeviceShareContract.View view;
    private DeviceShareAdapter adapter;

    @Inject
    public DeviceSharePresenter(DeviceShareContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context) {
        // The tap handler turns the string device ID into a long with Long.parseLong, which throws
        // NumberFormatException for an ID that is not numeric.
        adapter = new DeviceShareAdapter(context, cameraInfo ->
                view.goDeviceShareTypeActivity(Long.parseLong(cameraInfo.getDeviceID()), cameraInfo.getDeviceName()));
        view.setAdapter(adapter);
    }

    @Override
    public void getShareDeviceList() {
        List<CameraInfo> cache = Preference.getPreference().getCacheDeviceList();
        List<CameraInfo> own = new ArrayList<>();
        // A null cache is handled like an empty one, so the view shows its empty state rather than
        // an error.
        if (cache != null) {
            for (CameraInfo info : cache) {
                if (!info.isShare() && !info.isChime()) {
                    own.add(info);
                }
            }
        }
        // The adapter is given the filtered list even when that list is empty, so rows from an
        // earlier load are replaced.
        adapter.setItemList(own);
        if (own.isEmpty()) {
            view.showEmpty();
        } else {
            view.loadSuccess();
        }
    }
}
