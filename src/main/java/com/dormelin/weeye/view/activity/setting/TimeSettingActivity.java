/*
 * Settings page that shows the camera's region as its time zone. A second row passes the phone's
 * clock and zone to the SDK's setSyncTime.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Device time zone and time; "sync" sets the phone time on the device.
 */
public class TimeSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_time_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        // Shows empty text when no camera info is held.
        addInfo(getString(R.string.area_c_time_zone), cameraInfo != null ? cameraInfo.getRegion() : "");
        addLink(getString(R.string.area_c_sync_time), v -> {
            showLoading();
            // Seconds come from integer division of milliseconds, so 12345678 ms gives 12345. tz
            // is the phone's default zone ID, which gives {"time":12345,"tz":"Europe/Paris"}.
            String json = "{\"time\":" + System.currentTimeMillis() / 1000 + ",\"tz\":\""
                    + java.util.TimeZone.getDefault().getID() + "\"}";
            FenrofenUser.getInstance().setSyncTime(json, 0, resultCallback(null));
        });
    }
}
