/*
 * Settings page that lists the SIM card's ICCID and the device IMEI from the loaded device params.
 * It also has a link to the cloud service list.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * 4G data of a SIM camera: card numbers and buying traffic.
 */
public class TrafficManagerActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_traffic_manager;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Missing params or a null value show as empty text instead of "null".
        addInfo("ICCID", p != null && p.getDeviceIccid() != null ? p.getDeviceIccid() : "");
        addInfo("IMEI", p != null && p.getDeviceImei() != null ? p.getDeviceImei() : "");
        // Opens the service list without passing any extras.
        addLink(getString(R.string.area_c_my_services), v ->
                start2Activity(com.dormelin.weeye.view.activity.cloud.CloudServiceListActivity.class));
    }
}
