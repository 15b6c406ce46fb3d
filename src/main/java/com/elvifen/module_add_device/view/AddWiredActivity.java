/*
 * Confirmation screen for a wired device found on the LAN. It shows the SN and address from the
 * extras, and Next adds wired-mode settings and opens SmartWiFiActivity. A RESULT_OK coming back
 * is forwarded with its data and ends this screen, so the add chain unwinds together.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * Wired device picked on the LAN: shows its SN and address; Add goes to the connection progress,
 * which waits for the device to be bound (wired mode, DistributionType 5).
 */
public class AddWiredActivity extends BaseActivity {

    /**
     * These are the extras received from the previous step, reused and extended for the next one.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wired);
        setToolBarColorWhite();
        setTitle(getString(R.string.com_connect_camera));
        // An empty Bundle is the fallback, so the reads and writes below never hit null.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        ((TextView) findViewById(R.id.tv_sn)).setText(bundle.getString("snNum", ""));
        ((TextView) findViewById(R.id.tv_ip)).setText(bundle.getString("CameraInfoConfigIp", ""));
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // This is written on each tap into the same bundle, so pressing again after coming
            // back just rewrites the same value.
            bundle.putInt("DistributionType", 5);
            // The SN is copied under the key the next step reads; a missing snNum gives an empty
            // string rather than null.
            bundle.putString("addSnNum", bundle.getString("snNum", ""));
            intoNextStep(SmartWiFiActivity.class, bundle, 35);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed up; a cancel returns the user to this screen.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
