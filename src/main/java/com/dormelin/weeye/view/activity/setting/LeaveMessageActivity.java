/*
 * Page with a single link row. A tap opens PetFeedSoundActivity for the current camera with the
 * camera bundle, so voice messages share that page rather than having one of their own.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Voice messages of a doorbell: the recorded clips page.
 */
public class LeaveMessageActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_leave_message;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_voice_messages), v -> start2Activity(PetFeedSoundActivity.class, cameraBundle()));
    }
}
