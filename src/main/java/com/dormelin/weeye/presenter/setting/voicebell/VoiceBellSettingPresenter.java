/*
 * Voice doorbell settings presenter built on the setting package's SettingPresenter, from which
 * getCameraInfo comes. Rename and delete each call the SDK asynchronously. Each result reaches the
 * view as a boolean, but only while the view reports it is still open. A successful rename also
 * changes the cached CameraInfo name, and a successful delete raises closePreview for the screen
 * to read.
 */
package com.dormelin.weeye.presenter.setting.voicebell;

import com.dormelin.weeye.presenter.setting.SettingPresenter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IResultCallback;

import javax.inject.Inject;

/**
 * Voice doorbell settings: rename and delete the device.
 */
public class VoiceBellSettingPresenter extends SettingPresenter {
    private final VoiceBellSettingContract.View view;
    /**
     * Becomes true only after a successful delete and is never reset.
     */
    private boolean closePreview;

    @Inject
    public VoiceBellSettingPresenter(VoiceBellSettingContract.View view) {
        this.view = view;
    }

    /**
     * Shows loading first; the outcome arrives later through showSetNickname with true or false.
     */
    public void setNickname(String nickname) {
        view.showLoading();
        CameraInfo info = getCameraInfo();
        FenrofenUser.getInstance().renameDevice(info.getDeviceID(), info.getDevTypeID(), nickname, new IResultCallback() {
            @Override
            public void onSuccess() {
                // The local name changes only after the server accepts it, so a failed rename
                // keeps the old name.
                info.setDeviceName(nickname);
                // The screen may have closed while the request was in flight; then the view is
                // left alone.
                if (!view.isViewClose()) {
                    view.showSetNickname(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!view.isViewClose()) {
                    view.showSetNickname(false);
                }
            }
        });
    }

    /**
     * Unlike setNickname, this shows no loading state before the request.
     */
    public void deleteDevice() {
        FenrofenUser.getInstance().deleteDevice(getCameraInfo().getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                closePreview = true;
                if (!view.isViewClose()) {
                    view.showDeleteDevice(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!view.isViewClose()) {
                    view.showDeleteDevice(false);
                }
            }
        });
    }

    public boolean isClosePreview() {
        return closePreview;
    }
}
