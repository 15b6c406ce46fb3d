package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;

/**
 * After-sales contact of the camera maker (extras "AfterSaleEmail", "AfterSalePhone", "Facebook" as the settings page puts them).
 */
public class AfterSalesActivity extends SettingRowsActivity {

    @Override
    protected int titleRes() {
        return R.string.area_c_title_after_sales;
    }

    @Override
    protected void addRows() {
        DeviceParams p = params();
        android.os.Bundle extras = getIntent().getExtras();
        if (extras != null) {
            addInfo("Email", extras.getString("AfterSaleEmail", ""));
            addInfo(getString(R.string.area_c_phone), extras.getString("AfterSalePhone", ""));
            addInfo("Facebook", extras.getString("Facebook", ""));
        }
    }
}
