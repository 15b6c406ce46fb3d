/*
 * Settings page with one row that opens an input dialog. The entered video password is stored in
 * MMKV on the phone, keyed by the camera's serial number, and nothing is sent to the device.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Video password of the camera, kept on this phone for playing its encrypted video.
 */
public class VideoEncryptActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_video_encrypt;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_video_password), v -> {
            // The one-slot array lets the OK handler reach the dialog that showInputDlg returns,
            // because a lambda can only capture effectively final locals.
            com.fenrofen.base.view.widget.CustomInputDialog[] dialogs = new com.fenrofen.base.view.widget.CustomInputDialog[1];
            dialogs[0] = com.fenrofen.base.util.CommonUtils.showInputDlg(this, getString(R.string.area_c_video_password), null,
                    getString(R.string.com_ok), (dialog, which) -> {
                        String pwd = dialogs[0].getMessage();
                        // Empty input or a missing camera returns without dismissing, so the
                        // dialog stays open.
                        if (android.text.TextUtils.isEmpty(pwd) || cameraInfo == null) {
                            return;
                        }
                        dialog.dismiss();
                        // The key is the shared prefix plus the serial number, so each camera
                        // keeps its own password and a later entry replaces the earlier one.
                        com.fenrofen.sdk.utils.MMKVUtil.setData(com.fenrofen.sdk.utils.MMKVUtil.DEVICE_VIDEO_PASSWORD + cameraInfo.getSnNum(), pwd);
                        showToast(R.string.toast_set_success);
                    }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
        });
    }
}
