/*
 * Floodlight page with a light switch row and a four-step brightness row, both sending changes
 * through FenrofenUser.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Floodlight switch and brightness.
 */
public class LightSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_light_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_light), false, (v, cb) -> FenrofenUser.getInstance().setLightSwitch(v == 1, cb));
        // Labels and values pair by index, so "75%" sends 75. The start value -1 matches none of
        // them, and the light row above always starts off.
        addChoices(new String[]{"25%", "50%", "75%", "100%"}, new int[]{25, 50, 75, 100}, -1,
                (v, cb) -> FenrofenUser.getInstance().setLightBrightness(v, cb));
    }
}
