/*
 * Settings page with one link row that leads to the installation guide picture page for the
 * current camera.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Quick guide: the installation guide of a camera.
 */
public class FastInstructionActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_fast_instruction;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_installation_guide), v -> {
            // A tap while no camera info is loaded leaves the page as it is; with one, the guide
            // opens with the camera bundle.
            if (cameraInfo != null) {
                start2Activity(com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity.class, cameraBundle());
            }
        });
    }
}
