package com.dormelin.weeye.presenter.setting;

import android.content.Context;

import com.dormelin.weeye.view.adapter.DeviceShareAdapter;
import com.fenrofen.sdk.bean.ShareDeviceInfo;

/**
 * "Devices I share" list: the presenter builds the adapter and the view shows its states.
 */
public interface DeviceShareContract {
    interface View {
        void setAdapter(DeviceShareAdapter adapter);

        void loadSuccess();

        void showEmpty();

        void showError(String msg);

        void showLoading();

        void goDeviceShareTypeActivity(long deviceID, String deviceName);

        void goDeviceShareTypeActivity(ShareDeviceInfo shareDeviceInfo);
    }

    interface Presenter {
        void initData(Context context);

        void getShareDeviceList();
    }
}
