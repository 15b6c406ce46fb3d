package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * 4G camera: tells the user to power the camera with the SIM inserted (and shows the APN entered,
 * if any); Next goes to the connection progress in scan mode (DistributionType 8), APN opens the
 * APN page.
 */
public class DeviceOperationActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_operation);
        setToolBarColorWhite();
        setTitle(getString(R.string.add_4g));
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        showApn();
        findViewById(R.id.tv_apn).setOnClickListener(v -> intoNextStep(ApnInfoActivity.class, bundle, 36));
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            bundle.putInt("DistributionType", 8);
            intoNextStep(SmartWiFiActivity.class, bundle, 35);
        });
    }

    private void showApn() {
        TextView tvApnInfo = findViewById(R.id.tv_apn_info);
        String apn = bundle.getString("apn_info");
        tvApnInfo.setVisibility(TextUtils.isEmpty(apn) ? View.GONE : View.VISIBLE);
        tvApnInfo.setText(apn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
