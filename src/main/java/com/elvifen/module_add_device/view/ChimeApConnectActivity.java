/*
 * Tip screen for getting the phone onto the chime's hotspot before its Wi-Fi list can load. Next
 * asks ApConnectManager.setApConnect(): on true it opens NewApWifiListActivity, and on false it
 * sends the user to the system Wi-Fi settings under request code 0. Coming back from settings
 * repeats the same check. Any other request that returns RESULT_OK is passed up and ends this
 * screen.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import android.provider.Settings;
import com.fenrofen.base.util.ApConnectManager;

/**
 * Chime plugged in: the phone joins the chime's hotspot (system Wi-Fi settings), then the chime's Wi-Fi list opens.
 */
public class ChimeApConnectActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        // An empty Bundle is the fallback, so the list screen always receives extras.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_connect_device_hotspot));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_connect_device_hotspot);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_chime_hotspot_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.com_next);
        tvNext.setOnClickListener(v -> {
            // A fresh manager is built for each check, and the same check runs again on return
            // from settings.
            if (new ApConnectManager(this).setApConnect()) {
                intoNextStep(NewApWifiListActivity.class, bundle, 35);
            } else {
                // The system settings screen returns no meaningful result, so onActivityResult
                // recognizes the return by request code 0 alone.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
            }
        });
        tvOther.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is tested before resultCode. If the phone is still not on the hotspot, nothing
        // happens and the user can press Next again.
        if (requestCode == 0) {
            if (new ApConnectManager(this).setApConnect()) {
                intoNextStep(NewApWifiListActivity.class, bundle, 35);
            }
        } else if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
