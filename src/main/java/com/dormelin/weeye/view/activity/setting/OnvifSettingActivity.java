package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * ONVIF access of the camera (address for NVR clients).
 */
public class OnvifSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_onvif_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addInfo("IP", p != null ? p.getIp() : "");
    }
}
