package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Relay (door lock) output of the camera.
 */
public class RelayManageActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_relay_manage;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch(getString(R.string.area_c_relay), false, (v, cb) -> FenrofenUser.getInstance().setRelayOpen(v == 1, cb));
    }
}
