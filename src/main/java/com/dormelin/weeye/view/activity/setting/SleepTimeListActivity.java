package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Time plan of the siren alarm ("isSoundLightAlarmPlan") or of the camera: the monitoring period.
 */
public class SleepTimeListActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_sleep_time_list;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        if (getIntent().getBooleanExtra("isSoundLightAlarmPlan", false)) {
            addInfo(getString(R.string.area_c_period), p != null && p.getSoundLightPlan() != null ? p.getSoundLightPlan() : "");
            addSwitch(getString(R.string.area_c_plan_enable), p != null && p.getSoundLightPlanEnable() == 1,
                    (v, cb) -> FenrofenUser.getInstance().setSoundLightPlanEnable(v, cb));
            return;
        }
        addInfo(getString(R.string.area_c_period), p != null && p.getMonitorTime() != null ? p.getMonitorTime() : "");
        addSwitch(getString(R.string.area_c_plan_enable), p != null && p.isMonitorTimeSwitch(),
                (v, cb) -> FenrofenUser.getInstance().setMonitorTimeSwitch(v == 1, 0, cb));
    }
}
