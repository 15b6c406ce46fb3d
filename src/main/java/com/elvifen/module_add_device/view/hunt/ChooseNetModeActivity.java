/*
 * Offers two ways to add a trail camera. Both buttons store a "mode" extra ("qr" or "bt") in this
 * screen's extras and open NetModeVideoActivity for a result with them. An OK result from that
 * step is passed back to the caller, and this screen finishes.
 */
package com.elvifen.module_add_device.view.hunt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;


/**
 * Trail camera: add by scanning its QR code or over Bluetooth; both show the guide video first.
 */
public class ChooseNetModeActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_choose_net_mode));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_choose_net_mode);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_choose_net_mode_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.add_net_mode_qr);
        tvOther.setText(R.string.add_net_mode_bt);
        tvNext.setOnClickListener(v -> goMode("qr"));
        tvOther.setOnClickListener(v -> goMode("bt"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 60 is not checked, so only resultCode decides, and a cancel keeps this
        // screen open for another choice.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void goMode(String mode) {
        // The same bundle is reused, so a later tap overwrites the earlier mode before the next
        // screen is started.
        bundle.putString("mode", mode);
        intoNextStep(NetModeVideoActivity.class, bundle, 60);
    }
}
