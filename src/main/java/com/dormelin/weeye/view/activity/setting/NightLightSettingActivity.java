/*
 * Page with one switch row for the infrared light, on at start only when loaded params report 1.
 * Each change calls setIrLed with the row value and a fixed second argument of 0.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Infrared night light of the camera.
 */
public class NightLightSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_night_light_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_night_light), p != null && p.getInfraredLight() == 1,
                (v, cb) -> FenrofenUser.getInstance().setIrLed(v, 0, cb));
    }
}
