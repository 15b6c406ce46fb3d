/*
 * Adds one "buy" link that picks between two plan pages based on the camera's evt value, then
 * closes this offer.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * Cloud storage trial offer for a camera; "buy" opens the plan page that fits the camera.
 */
public class CloudExActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_cloud_ex;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_buy_cloud), v -> {
            // Only evt 1 takes the newer plan page. A null camera or any other evt value falls to
            // CloudPlanActivity.
            if (cameraInfo != null && cameraInfo.getEvt() == 1) {
                android.os.Bundle bundle = cameraBundle();
                bundle.putInt("servicePackageType", 0);
                // Package type 0 plus the formSetting flag mark this launch as coming from
                // settings.
                bundle.putBoolean("formSetting", true);
                start2Activity(com.dormelin.weeye.view.activity.cloud.CloudServicePlanActivity.class, bundle);
            } else {
                start2Activity(CloudPlanActivity.class, cameraBundle());
            }
            // Finishes in both branches, so back skips this offer page.
            finish();
        });
    }
}
