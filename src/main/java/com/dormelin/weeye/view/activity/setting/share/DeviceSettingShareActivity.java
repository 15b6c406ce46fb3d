package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Share page opened from a device (home card, settings tile, shared-device list): the same page as ShareTypeActivity,
 * with the device taken from the "cameraInfo" extra (only its id and name are needed).
 */
public class DeviceSettingShareActivity extends ShareTypeActivity {

    @Override
    protected void readDevice(Bundle extras) {
        CameraInfo cameraInfo = extras != null ? (CameraInfo) extras.getSerializable("cameraInfo") : null;
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        if (cameraInfo != null) {
            deviceID = cameraInfo.getDeviceID();
            deviceName = cameraInfo.getDeviceName();
        } else if (extras != null) {
            super.readDevice(extras);
        }
    }
}
