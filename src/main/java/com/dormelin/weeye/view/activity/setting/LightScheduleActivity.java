/*
 * Page with one switch row for the monitoring period. It starts on only when loaded params report
 * the switch as on.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Light schedule: the monitoring period switch of the camera.
 */
public class LightScheduleActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_light_schedule;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // setMonitorTimeSwitch takes a boolean, so a row value of 1 means on. The second argument
        // is always 0.
        addSwitch(getString(R.string.area_c_light_schedule), p != null && p.isMonitorTimeSwitch(),
                (v, cb) -> FenrofenUser.getInstance().setMonitorTimeSwitch(v == 1, 0, cb));
    }
}
