/*
 * Floodlight page with a light switch row and a PIR detection switch row.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Floodlight camera: light switch and PIR detection.
 */
public class LightPirActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_light_pir;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // The light row always starts off. Its int value becomes the boolean that setLightSwitch
        // takes, with 1 as on.
        addSwitch(getString(R.string.area_c_light), false, (v, cb) -> FenrofenUser.getInstance().setLightSwitch(v == 1, cb));
        // PIR starts on only when params are loaded and report 1. The int value is passed through
        // unchanged.
        addSwitch(getString(R.string.area_c_pir_detection), p != null && p.getPirDetEnable() == 1,
                (v, cb) -> FenrofenUser.getInstance().setPirDetEnable(v, cb));
    }
}
