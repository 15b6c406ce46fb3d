/*
 * Base for settings presenters: holds the context and the camera being configured, plus values
 * derived from it, and gives shortcuts to the FenrofenUser singleton's cached device params and
 * user info. initData fills this state, so subclasses call super.initData first. The bundle field
 * is separate from the Bundle passed to initData and is set only through setBundle.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;

public class SettingPresenter implements BasePresenter {
    public String TAG = getClass().getSimpleName();
    private int deviceTypeId;
    private Bundle bundle;
    public Context context;
    public CameraInfo cameraInfo;

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    private boolean isLowPowerDevice;

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        // Camera lookup order is the bundle's "cameraInfo" entry, then FenrofenUser's current
        // camera; if both are null, deviceTypeId stays 0 and isLowPowerDevice stays false.
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
        if (cameraInfo == null) {
            cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        }
        if (cameraInfo != null) {
            deviceTypeId = cameraInfo.getDevTypeID();
            isLowPowerDevice = FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
        }
    }

    public void getDeviceParams() {

    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Same fallback as initData, but the user's camera is not stored, and the result is null when
     * neither exists.
     */
    public CameraInfo getCameraInfo() {
        if (cameraInfo != null) {
            return cameraInfo;
        }
        CameraInfo userCameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (userCameraInfo != null) {
            return userCameraInfo;
        }
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public UserInfo getUserInfo() {
        return FenrofenUser.getInstance().getUserInfo();
    }

    public boolean isLowPowerDevice() {
        return isLowPowerDevice;
    }

    /**
     * Holds -1 until setErrorCode is called.
     */
    private int errorCode = -1;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
