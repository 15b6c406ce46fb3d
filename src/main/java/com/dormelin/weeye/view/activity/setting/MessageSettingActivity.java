/*
 * Page with one choice row for the alarm frequency in minutes. Labels and values pair by index, so
 * "3 min" sends 3 to setAlarmFrequency.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * How often alarm messages are sent (alarm frequency).
 */
public class MessageSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_message_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Without loaded params the row starts at 1, the first choice.
        addChoices(new String[]{"1 min", "3 min", "5 min"}, new int[]{1, 3, 5},
                p != null ? p.getAlarmFrequency() : 1, (v, cb) -> FenrofenUser.getInstance().setAlarmFrequency(v, cb));
    }
}
