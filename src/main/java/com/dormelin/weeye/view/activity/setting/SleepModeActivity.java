package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Privacy / sleep mode: the camera stops streaming while asleep.
 */
public class SleepModeActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_sleep_mode;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_sleep), p != null && p.getSleepMode() == 1, (v, cb) ->
                FenrofenUser.getInstance().setDeviceSleep(cameraInfo, v, new com.fenrofen.sdk.callback.IResultCallback() {
                    @Override
                    public void onSuccess() {
                        cb.onSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        cb.onFailed(code, msg);
                    }
                }));
    }
}
