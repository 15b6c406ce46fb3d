/*
 * Drives one device's settings page by sending each user action to the FenrofenUser singleton and
 * reporting the outcome back to the view. initData first runs the inherited setup, then makes the
 * device the SDK's current camera and controller, and then loads its params. Each action shows
 * loading, calls the SDK, and passes success or failure to one view method through the params or
 * cloud adapters. Both adapters drop the result once the view reports itself closed. Some actions
 * also update the cached CameraInfo, but only after the SDK reports success.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.RefreshInfo;
import com.fenrofen.sdk.bean.iot.NewIoTDeviceInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetRefreshInfoCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

/**
 * Settings page of one device. The camera passed in becomes the SDK's current camera (every sub-page reads it from
 * there); params are loaded at once and every switch is reported back to the view.
 */
public class CameraSettingPresenter extends SettingPresenter implements CameraSettingContract.Presenter {
    private final CameraSettingContract.View view;
    /**
     * Nothing in this class reads this flag: setClosePreview stores it and isClosePreview returns
     * it.
     */
    private boolean closePreview;

    @Inject
    public CameraSettingPresenter(CameraSettingContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        // Must run before the null check below, which reads the inherited cameraInfo field.
        super.initData(context, bundle);
        if (cameraInfo != null) {
            FenrofenUser.getInstance().setCameraInfo(cameraInfo);
            // Sub-pages (pet-call clips) record and convert through the SDK's controller of this camera.
            FenrofenDeviceController controller = FenrofenUser.getInstance().getController();
            // A new controller is made when none exists, when it holds no camera, or when its
            // serial differs. For example, a controller for serial A is replaced when opening B,
            // but one already on B is kept.
            if (controller == null || controller.getCameraInfo() == null
                    || !TextUtils.equals(controller.getCameraInfo().getSnNum(), cameraInfo.getSnNum())) {
                FenrofenUser.getInstance().setController(new FenrofenDeviceController(cameraInfo));
            }
        }
        getDeviceParams();
    }

    @Override
    public void getDeviceParams() {
        CameraInfo info = getCameraInfo();
        if (info == null) {
            return;
        }
        FenrofenUser.getInstance().getDeviceParams(info, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                // A closed view gets no update. Controllable devices show the scroll view whether
                // or not loading succeeded, and the view then gets the outcome as a boolean.
                if (view.isViewClose()) {
                    return;
                }
                if (info.isAllowControl()) {
                    view.showScrollView();
                }
                view.ShowGetDeviceParams(true);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (view.isViewClose()) {
                    return;
                }
                if (info.isAllowControl()) {
                    view.showScrollView();
                }
                view.ShowGetDeviceParams(false);
            }
        });
    }

    /**
     * Shows no loading, and ignores both failures and a null result. Only the wifi strength is
     * passed on.
     */
    public void getRefreshInfoOnce() {
        FenrofenUser.getInstance().getRefreshInfo(new IGetRefreshInfoCallback() {
            @Override
            public void onSuccess(RefreshInfo info) {
                if (!view.isViewClose() && info != null) {
                    view.showSignalStrength(info.getWifiStrength());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Carries one success-or-failure outcome, so a view method taking a boolean, such as
     * view::showSwitchLed, can serve as the whole callback.
     */
    private interface Result {
        void on(boolean ok);
    }

    /**
     * Adapts the SDK's params callback. While the view is closed the result is dropped, so nothing
     * here dismisses the loading shown before the call.
     */
    private ISetDeviceParamsCallback params(Result result) {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose()) {
                    result.on(true);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!view.isViewClose()) {
                    result.on(false);
                }
            }
        };
    }

    /**
     * Same as params, but for the callback type that reports failure through onError.
     */
    private IResultCallback cloud(Result result) {
        return new IResultCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose()) {
                    result.on(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!view.isViewClose()) {
                    result.on(false);
                }
            }
        };
    }

    @Override
    public void switchAlarmPush(int status) {
        view.showLoading();
        CameraInfo info = getCameraInfo();
        // The cached closePush changes only on success, so a failed call leaves the old value in
        // info.
        FenrofenUser.getInstance().setDeviceClosePush(info.getDeviceID(), status, cloud(ok -> {
            if (ok) {
                info.setClosePush(status);
            }
            view.switchAlarmPush(ok);
        }));
    }

    @Override
    public void switchLed(int status) {
        view.showLoading();
        // Unlike switchAlarmPush, no device ID or CameraInfo goes into this call; status is passed
        // through unchanged.
        FenrofenUser.getInstance().setLedEnable(status, params(view::showSwitchLed));
    }

    @Override
    public void switchAllAlarm(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setAllAlarmsEnable(status, params(view::showSwitchAllAlarm));
    }

    @Override
    public void switchH265Enable(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setH265Enable(status, params(view::showSwitchH265Enable));
    }

    @Override
    public void switchHumanTrack(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setHumanTrackEnable(status, params(view::showSwitchHumanTrack));
    }

    @Override
    public void switchHumanFrame(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setHumanFrameEnable(status, params(view::showSwitchHumanFrame));
    }

    @Override
    public void switch433Protocol(int status) {
        view.showLoading();
        FenrofenUser.getInstance().setWirelessChimeEnable(status, params(view::showSetWirelessChimeEnable));
    }

    public void setPtzCalibration() {
        view.showLoading();
        FenrofenUser.getInstance().setPtzCalibration(params(view::showSetPtzCalibration));
    }

    @Override
    public void deleteDevice() {
        view.showLoading();
        // Unlike getDeviceParams, nothing here checks for a null getCameraInfo() before using it.
        FenrofenUser.getInstance().deleteDevice(getCameraInfo().getDeviceID(), cloud(view::showDeleteDevice));
    }

    @Override
    public void resetDevice() {
        view.showLoading();
        // The reset action is carried out by the SDK's reboot call.
        FenrofenUser.getInstance().rebootDevice(params(view::showSwitchResetDevice));
    }

    public void unbindDevice() {
        CameraInfo info = getCameraInfo();
        // Only NewIoTDeviceInfo has a bound device ID; for any other type this returns before
        // showing loading.
        if (!(info instanceof NewIoTDeviceInfo)) {
            return;
        }
        view.showLoading();
        FenrofenUser.getInstance().unBindIoTDevice(info.getDeviceID(), ((NewIoTDeviceInfo) info).getBindDeviceID(),
                cloud(ok -> {
                    // This callback dismisses loading itself on both outcomes, and it hides the
                    // unbind button only on success.
                    view.dismissLoading();
                    if (ok) {
                        view.hideUnbindBtn();
                    }
                }));
    }

    @Override
    public void setNickname(String nickname) {
        view.showLoading();
        CameraInfo info = getCameraInfo();
        // The cached name changes only after the SDK confirms the rename, and the view gets the
        // outcome either way.
        FenrofenUser.getInstance().renameDevice(info.getDeviceID(), info.getDevTypeID(), nickname, cloud(ok -> {
            if (ok) {
                info.setDeviceName(nickname);
            }
            view.showSetNickname(ok);
        }));
    }

    public void setClosePreview(boolean closePreview) {
        this.closePreview = closePreview;
    }

    public boolean isClosePreview() {
        return closePreview;
    }

    /**
     * Has no cleanup of its own.
     */
    @Override
    public void finish() {
    }
}
