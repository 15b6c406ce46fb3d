/*
 * Adds one link that opens the service introduction in its AI package form.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * AI recognition trial offer for a camera; "buy" opens the AI service introduction.
 */
public class AiExActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_ai_ex;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_buy_ai), v -> {
            android.os.Bundle bundle = cameraBundle();
            // Package type 1 here, against 0 in the cloud offer's new-plan path.
            bundle.putInt("servicePackageType", 1);
            start2Activity(com.dormelin.weeye.view.activity.setting.cloud_storage.CloudIntroduceActivity.class, bundle);
            // Finishes after launching, so going back skips this offer page.
            finish();
        });
    }
}
