package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Low-power mode of a plug-in camera.
 */
public class PowerProtectionActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_power_protection;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_low_power_mode), p != null && p.getPlugLowPowerMode() == 1,
                (v, cb) -> FenrofenUser.getInstance().setPlugLowPowerMode(v, cb));
    }
}
