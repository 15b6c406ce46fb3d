/*
 * Help screen for a 4G camera with no SIM, using the shared tip layout. The title and description
 * come from the add_4g_no_sim strings, the secondary button is hidden, and OK just closes the
 * screen.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;


/**
 * Help for a 4G camera that reports no SIM card.
 */
public class ScanCode4GHelpActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_4g_no_sim));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_4g_no_sim);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_4g_no_sim_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.com_ok);
        // Finishing without setResult means the caller receives RESULT_CANCELED.
        tvNext.setOnClickListener(v -> finish());
        tvOther.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any activity started from here is passed to this screen's caller before
        // it finishes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
