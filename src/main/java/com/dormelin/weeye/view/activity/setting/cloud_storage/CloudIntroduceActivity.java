/*
 * Intro page for a paid service. servicePackageType 1 selects the AI texts and any other value
 * selects the cloud storage texts. The buy button forwards the type and the camera to
 * SelectPackageServiceActivity.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.os.Bundle;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Introduces a service (servicePackageType; 1 = AI recognition) for a camera; "buy" opens the package choice for it.
 */
public class CloudIntroduceActivity extends BaseActivity {
    private CameraInfo cameraInfo;
    private int servicePackageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_introduce);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The type defaults to 0 when missing, which selects the cloud storage texts. With no
            // extras at all, cameraInfo stays null and is forwarded as null.
            servicePackageType = extras.getInt("servicePackageType", 0);
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
        }
        setTitle(getString(servicePackageType == 1 ? R.string.ai_intelligent_service : R.string.cloud_storage_service));
        TextView tvBuy = findViewById(R.id.tv_buy);
        tvBuy.setText(servicePackageType == 1 ? R.string.ai_service_buy : R.string.device_cloud_purchase);
        tvBuy.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("servicePackageType", servicePackageType);
            bundle.putSerializable("cameraInfo", cameraInfo);
            // The new bundle carries only these two entries, not the other incoming extras.
            start2Activity(SelectPackageServiceActivity.class, bundle);
        });
    }
}
