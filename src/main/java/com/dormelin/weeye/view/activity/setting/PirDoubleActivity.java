package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Front and side PIR sensors of a dual-PIR camera (each on / off).
 */
public class PirDoubleActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_pir_double;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        final int[] pir = {1, 1};
        addSwitch(getString(R.string.area_c_pir_front), true, (v, cb) -> {
            pir[0] = v;
            FenrofenUser.getInstance().setDoublePir(pir[0], pir[1], 0, cb);
        });
        addSwitch(getString(R.string.area_c_pir_side), true, (v, cb) -> {
            pir[1] = v;
            FenrofenUser.getInstance().setDoublePir(pir[0], pir[1], 0, cb);
        });
    }
}
