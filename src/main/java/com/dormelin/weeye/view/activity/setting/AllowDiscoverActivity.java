/*
 * Adds one switch that sends the discoverable setting to the SDK.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Whether the camera can be found on the local network.
 */
public class AllowDiscoverActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_allow_discover;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Starts off regardless of the camera's actual state; each toggle passes the new value and
        // a callback to the SDK.
        addSwitch(getString(R.string.area_c_allow_discover), false, (v, cb) -> FenrofenUser.getInstance().setAllowDiscover(v, cb));
    }
}
