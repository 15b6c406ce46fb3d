package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Speaker volume and microphone of the camera.
 */
public class SoundSettingActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_sound_setting;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        int volume = p != null ? p.getSpeakVolume() : 0;
        addChoices(new String[]{"0", "25", "50", "75", "100"}, new int[]{0, 25, 50, 75, 100}, volume,
                (v, cb) -> FenrofenUser.getInstance().setSpeakVolume(v, cb));
        addSwitch(getString(R.string.area_c_microphone), p != null && p.getMicrophone() == 1,
                (v, cb) -> FenrofenUser.getInstance().setMicroPhone(v, cb));
    }
}
