/*
 * Help page for a 4G camera whose QR code cannot be found, on the shared tip layout with its
 * second button hidden. Next passes the carried extras to PowerOnActivity, and a RESULT_OK coming
 * back is forwarded with its data, closing this page as well.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;


/**
 * Help when the QR code on the 4G camera cannot be found; Next goes on with the power-on guide.
 */
public class NoFindCodeHelpActivity extends BaseActivity {

    /**
     * The extras travel unchanged through this page to the power-on step.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        // A missing extras Bundle is replaced by an empty one, so the next step always receives a
        // Bundle.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_no_find_code));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_no_find_code);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_no_find_code_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.com_next);
        // Nothing is added to the bundle here, so the power-on step sees exactly the keys that
        // earlier steps stored.
        tvNext.setOnClickListener(v -> intoNextStep(PowerOnActivity.class, bundle, 35));
        tvOther.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the power-on chain closes this page too and hands the same data back to
        // the caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
