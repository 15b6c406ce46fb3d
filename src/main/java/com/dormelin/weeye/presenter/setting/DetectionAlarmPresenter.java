/*
 * Sends cry detection, removal alert and pet alarm switch changes to the device through the
 * FenrofenUser singleton and shows each outcome on the view. SDK callbacks don't touch the view
 * directly; they post a message to a Handler built in the constructor, whose callback maps each
 * message code to the matching showSwitch call. Both the SDK callbacks and the Handler recheck
 * view.isViewClose, so results that arrive after the screen closes are dropped.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import javax.inject.Inject;

public class DetectionAlarmPresenter extends SettingPresenter implements DetectionAlarmContract.Presenter {

    /**
     * Each feature has its own success and failure code, so the single Handler can tell every
     * result apart.
     */
    private final int MSG_SWITCH_CRY_DETECTION_SUCCESS = 2003;
    private final int MSG_SWITCH_CRY_DETECTION_FAILED = 2004;

    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS = 3003;
    private final int MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED = 3004;

    private final int MSG_SWITCH_PET_DETECTION_SUCCESS = 4003;
    private final int MSG_SWITCH_PET_DETECTION_FAILED = 4004;

    private Handler handler;

    DetectionAlarmContract.View view;

    @Inject
    public DetectionAlarmPresenter(DetectionAlarmContract.View view) {
        this.view = view;
        // Handler(Callback) binds to the constructing thread's Looper, so the presenter must be
        // built on a thread that has one, and view updates then run on that thread whatever thread
        // the SDK calls back on.
        handler = new Handler(msg -> {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                // Success cases pass true and failure cases pass false to the matching view
                // method.
                case MSG_SWITCH_CRY_DETECTION_SUCCESS:
                    view.showSwitchCryDet(true);
                    break;
                case MSG_SWITCH_CRY_DETECTION_FAILED:
                    view.showSwitchCryDet(false);
                    break;
                case MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS:
                    view.showSwitchRemoveProtectAlert(true);
                    break;
                case MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED:
                    view.showSwitchRemoveProtectAlert(false);
                    break;
                case MSG_SWITCH_PET_DETECTION_SUCCESS:
                    view.showSwitchPetDet(true);
                    break;
                case MSG_SWITCH_PET_DETECTION_FAILED:
                    view.showSwitchPetDet(false);
                    break;
            }
            // Returning false lets Handler also run its own handleMessage, which is left as the
            // default.
            return false;
        });
    }

    /**
     * Only delegates to SettingPresenter.initData, which resolves cameraInfo from the bundle or
     * FenrofenUser.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }

    @Override
    public void switchCryDet(int status) {
        // The status is passed to the SDK unchanged; the result comes back through the callback,
        // not as a return value.
        FenrofenUser.getInstance().setCryDetection(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Checked before posting so nothing is queued once the view is closed.
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_CRY_DETECTION_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose() && handler != null) {
                    // The error code and message are discarded; only the failure code reaches the
                    // Handler.
                    handler.sendEmptyMessage(MSG_SWITCH_CRY_DETECTION_FAILED);
                }
            }
        });
    }

    @Override
    public void switchPetAlarm(int status) {
        // Same pattern as switchCryDet, using the pet detection codes.
        FenrofenUser.getInstance().setPetDogAlarmEnable(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_PET_DETECTION_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SWITCH_PET_DETECTION_FAILED);
                }
            }
        });
    }

    @Override
    public void switchRemoveProtectAlert(int status) {
        // Same pattern again, using the removal alert codes.
        FenrofenUser.getInstance().setRemoveProtectAlert(status, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose() && handler != null) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_REMOVE_PROTECT_ALERT_SUCCESS;
                    msg.obj = status;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (!view.isViewClose() && handler != null) {
                    handler.sendEmptyMessage(MSG_SWITCH_REMOVE_PROTECT_ALERT_FAILED);
                }
            }
        });
    }
}
