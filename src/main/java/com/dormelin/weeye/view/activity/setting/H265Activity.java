/*
 * Page with one switch row for H.265 encoding. The row starts off, and each change sends the row's
 * value and callback straight to setH265Enable.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * H.265 encoding on / off.
 */
public class H265Activity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_h265;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addSwitch("H.265", false, (v, cb) -> FenrofenUser.getInstance().setH265Enable(v, cb));
    }
}
