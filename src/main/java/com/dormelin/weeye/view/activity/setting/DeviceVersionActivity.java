/*
 * Shows the firmware version from the cached device params and asks the SDK whether newer firmware
 * exists for this camera. The update row is filled in when the answer arrives.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Firmware version of the camera and the update check. Returns "closePreview" and "isSuccess".
 */
public class DeviceVersionActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_device_version;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Without params the version is empty, and that empty string is still sent in the check.
        String version = p != null ? p.getFirmwareCode() : "";
        addInfo(getString(R.string.area_c_version), version);
        // The row starts blank and is filled by the callback. Without a camera, no check runs and
        // it stays blank.
        android.widget.TextView state = addInfo(getString(R.string.area_c_update), "");
        if (cameraInfo != null) {
            FenrofenUser.getInstance().checkNewFirmwareForDev(version, cameraInfo.getSnNum(), cameraInfo.getTp(),
                    new com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback() {
                        @Override
                        public void onSuccess(com.fenrofen.sdk.bean.DeviceUpgradeInfo info) {
                            // Only upgradeStatus 1 shows that an update is available. A null info,
                            // any other status or an error all show up to date.
                            state.setText(info != null && info.getUpgradeStatus() == 1
                                    ? getString(R.string.area_c_update_available) : getString(R.string.area_c_up_to_date));
                        }

                        @Override
                        public void onError(int code, String msg) {
                            state.setText(getString(R.string.area_c_up_to_date));
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // Both flags are always false.
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("closePreview", false);
        intent.putExtra("isSuccess", false);
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
