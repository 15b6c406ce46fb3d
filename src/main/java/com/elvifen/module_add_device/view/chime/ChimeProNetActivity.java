/*
 * Tip screen for connecting the chime pro to the router by network cable. It shows the
 * add_chime_pro_net texts and hides the secondary button. On Next it sets DistributionType to 5 in
 * the extras and opens ConnectDeviceActivity.
 */
package com.elvifen.module_add_device.view.chime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.elvifen.module_add_device.view.ConnectDeviceActivity;

/**
 * Chime pro: plug the network cable into the router; Next searches the LAN for it.
 */
public class ChimeProNetActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_chime_pro_net));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_chime_pro_net);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_chime_pro_net_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.com_next);
        tvNext.setOnClickListener(v -> {
            // Written into the shared bundle when Next is tapped, so it replaces any
            // DistributionType that arrived with the extras and stays set if the user comes back.
            bundle.putInt("DistributionType", 5);
            intoNextStep(ConnectDeviceActivity.class, bundle, 35);
        });
        tvOther.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the connect flow is passed to this screen's caller, and this screen
        // finishes as well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
