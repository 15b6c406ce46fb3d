/*
 * Shows two read-only rows taken from the device params.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Battery level and charging state of a battery camera.
 */
public class BatteryManagerTotalActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_battery_manager_total;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // A percent of 85 shows "85%"; null params give an empty value.
        addInfo(getString(R.string.area_c_battery), p != null ? p.getBatteryPercent() + "%" : "");
        // Only charge status 1 shows yes; any other value, or null params, shows no.
        addInfo(getString(R.string.area_c_charging), p != null && p.getChargeStatus() == 1
                ? getString(R.string.area_c_yes) : getString(R.string.area_c_no));
    }
}
