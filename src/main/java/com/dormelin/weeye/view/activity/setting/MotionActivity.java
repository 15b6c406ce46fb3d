/*
 * Page with one switch row for motion detection. It starts on only when params are loaded and
 * their motion flag is 1, and each change passes the int value straight to setMotionDetEnable.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Motion detection on / off of the camera.
 */
public class MotionActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_motion;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_motion_detection), p != null && p.getMotionDetEnable() == 1,
                (v, cb) -> FenrofenUser.getInstance().setMotionDetEnable(v, cb));
    }
}
