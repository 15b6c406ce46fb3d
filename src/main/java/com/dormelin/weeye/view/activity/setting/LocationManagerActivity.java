/*
 * Read-only page with one info row: the time zone row shows the camera's region, or an empty
 * string when no camera info is loaded.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Where the camera is: its region / time zone.
 */
public class LocationManagerActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_location_manager;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addInfo(getString(R.string.area_c_time_zone), cameraInfo != null ? cameraInfo.getRegion() : "");
    }
}
