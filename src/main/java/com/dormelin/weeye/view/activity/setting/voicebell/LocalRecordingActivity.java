/*
 * Builds two rows from params(): an on/off switch that is on when the SD record type is non-zero,
 * and a 10, 20 or 30 second choice preselected from the record duration, with 0 used when params()
 * is null.
 */
package com.dormelin.weeye.view.activity.setting.voicebell;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.setting.SettingRowsActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Local (SD card) recording of a voice doorbell: recording on / off and the clip length.
 */
public class LocalRecordingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_local_recording;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        int type = p != null ? p.getSdRecordType() : 0;
        // Both rows send type and duration together: the row's new value v plus the other setting
        // read from params() at the moment of the change, not from p.
        addSwitch(getString(R.string.area_c_title_local_recording), type != 0,
                (v, cb) -> FenrofenUser.getInstance().setPlaybackRecordVideo(v, params() != null ? params().getSdRecordDuration() : 0, cb));
        addChoices(new String[]{"10s", "20s", "30s"}, new int[]{10, 20, 30}, p != null ? p.getSdRecordDuration() : 0,
                (v, cb) -> FenrofenUser.getInstance().setPlaybackRecordVideo(params() != null ? params().getSdRecordType() : 0, v, cb));
    }
}
