/*
 * Chime settings page that lists the device name and serial number, with links to its ring-tone
 * page and to deleting it from the account. Deleting asks for confirmation, calls the SDK with the
 * device id, and closes the page on success.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.SettingRowsActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IResultCallback;

/**
 * Settings of a chime (the SDK's current camera): name and serial, its ring tones, and removing it from the account.
 */
public class ChimeSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.com_setting;
    }

    @Override
    protected void addRows() {
        // With no camera held, the page stays empty.
        if (cameraInfo == null) {
            return;
        }
        addInfo(getString(R.string.device_setting_device_name), cameraInfo.getDeviceName());
        addInfo("SN", cameraInfo.getSnNum());
        // Goes through ChimeMainActivity.start, which also makes this camera current in the SDK.
        addLink(getString(R.string.area_c_ring_tones), v -> ChimeMainActivity.start(this, cameraInfo));
        addLink(getString(R.string.alert_delete), v -> CommonUtils.showDlg(this, getString(R.string.alert_tips),
                getString(R.string.alert_delete), getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    FenrofenUser.getInstance().deleteDevice(cameraInfo.getDeviceID(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            // Only this page is closed after the deletion.
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dismissLoading();
                            // On error the page stays open with its rows unchanged.
                            showToast(R.string.toast_fail);
                        }
                    });
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true));
    }
}
