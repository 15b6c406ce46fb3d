/*
 * Offers 30, 60 or 120 seconds, preselected from the Wi-Fi off duration, or 0 when params() is
 * null.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.SettingRowsActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * How long a voice doorbell stays awake (Wi-Fi on) after it was woken.
 */
public class WakeUpTimeActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_wake_up_time;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // The chosen seconds go first; the second argument is always 0.
        addChoices(new String[]{"30s", "60s", "120s"}, new int[]{30, 60, 120}, p != null ? p.getTurnOffWifiDuration() : 0,
                (v, cb) -> FenrofenUser.getInstance().setWifiDuration(v, 0, cb));
    }
}
