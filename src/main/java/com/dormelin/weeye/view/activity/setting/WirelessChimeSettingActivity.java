/*
 * Settings page with a single switch that turns the doorbell's wireless chime on or off through
 * the SDK.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * 433 MHz wireless chime of a doorbell.
 */
public class WirelessChimeSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_wireless_chime_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // The switch starts on only when params exist and report 1. The toggled value and the row
        // callback go straight to the SDK call.
        addSwitch(getString(R.string.area_c_wireless_chime), p != null && p.getWirelessChimeEnable() == 1,
                (v, cb) -> FenrofenUser.getInstance().setWirelessChimeEnable(v, cb));
    }
}
