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
        // Tens digit front, ones digit side, each 0 (off) or a sensitivity, as the trail camera's PIR page reads it.
        int value = p != null ? p.getHuntingDoublePir() : 11;
        final int[] pir = {value / 10 % 10, value % 10};
        addSwitch(getString(R.string.area_c_pir_front), pir[0] != 0, (v, cb) -> {
            pir[0] = v;
            FenrofenUser.getInstance().setDoublePir(pir[0], pir[1], 0, cb);
        });
        addSwitch(getString(R.string.area_c_pir_side), pir[1] != 0, (v, cb) -> {
            pir[1] = v;
            FenrofenUser.getInstance().setDoublePir(pir[0], pir[1], 0, cb);
        });
    }
}
