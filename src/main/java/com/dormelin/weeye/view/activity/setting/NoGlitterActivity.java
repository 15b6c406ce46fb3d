/*
 * Page with one choice row for the anti-flicker mode: off, 50Hz and 60Hz send 0, 1 and 2 to
 * setAntiJamming, paired by index.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Anti-flicker (power line frequency) of the image.
 */
public class NoGlitterActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_no_glitter;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Missing params start the row at 0, the off choice.
        addChoices(new String[]{getString(R.string.area_c_off), "50Hz", "60Hz"}, new int[]{0, 1, 2},
                p != null ? p.getAntiJamming() : 0, (v, cb) -> FenrofenUser.getInstance().setAntiJamming(v, cb));
    }
}
