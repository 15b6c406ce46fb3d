package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Doorbell ring volume.
 */
public class RingSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_ring_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addChoices(new String[]{"0", "1", "2", "3"}, new int[]{0, 1, 2, 3}, p != null ? p.getSpeaker() : 0,
                (v, cb) -> FenrofenUser.getInstance().setSpeaker(v, cb));
    }
}
