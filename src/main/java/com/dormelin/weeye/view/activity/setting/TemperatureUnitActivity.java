/*
 * Settings page that offers two temperature units. The choice is stored in MMKV on the phone under
 * "DEVICE_TEMPERATURE_UNIT" rather than sent to the device.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Temperature unit shown for the camera (kept on the phone).
 */
public class TemperatureUnitActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_temperature_unit;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // The first choice stores 0 and the second stores 1. When nothing is stored yet, 1 is
        // preselected.
        int unit = com.fenrofen.sdk.utils.MMKVUtil.mmkv.decodeInt("DEVICE_TEMPERATURE_UNIT", 1);
        addChoices(new String[]{"\u2103", "\u2109"}, new int[]{0, 1}, unit, (v, cb) -> {
            com.fenrofen.sdk.utils.MMKVUtil.mmkv.encode("DEVICE_TEMPERATURE_UNIT", v);
            // Success is reported right after the local write, because nothing is sent to the
            // device.
            cb.onSuccess();
        });
    }
}
