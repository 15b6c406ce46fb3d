package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * AI analysis of the camera (new form): opens the smart detection settings.
 */
public class AiAnalyzeActivityNew extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_ai_analyze_new;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        addLink(getString(R.string.area_c_smart_detection), v -> start2Activity(IntelligentDetectionActivity.class, cameraBundle()));
    }
}
