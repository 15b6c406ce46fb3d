/*
 * Help screen asking which SIM the 4G camera holds, built on the shared tip layout. Both buttons
 * call goHelp(), with 0 for the camera's own SIM and 1 for the user's own. goHelp() writes the
 * choice into the carried extras and opens AddCamera4GHelpActivity. A RESULT_OK coming back is
 * passed up with its data and this screen finishes, so the add chain closes as one.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;


/**
 * 4G camera help: which SIM card is in the camera; each choice opens the matching tips.
 */
public class Camera4GHelpSelectSimTypeActivity extends BaseActivity {

    /**
     * These are the extras carried through the flow; each step adds its own keys before passing
     * them on.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_tip);
        setToolBarColorWhite();
        // An empty Bundle is used when none was passed, so goHelp() can always write into it.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        setTitle(getString(R.string.add_4g_select_sim_type));
        ((TextView) findViewById(R.id.tv_des_title)).setText(R.string.add_4g_select_sim_type);
        ((TextView) findViewById(R.id.tv_des)).setText(R.string.add_4g_select_sim_type_des);
        TextView tvNext = findViewById(R.id.tv_next);
        TextView tvOther = findViewById(R.id.tv_other);
        tvNext.setText(R.string.add_4g_sim_ours);
        tvOther.setText(R.string.add_4g_sim_own);
        // Each button passes a fixed code rather than a label, so AddCamera4GHelpActivity reads
        // only the number.
        tvNext.setOnClickListener(v -> goHelp(0));
        tvOther.setOnClickListener(v -> goHelp(1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts. A canceled result leaves this screen open, so the user can
        // choose again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /** 0: the SIM that came with the camera, 1: the user's own SIM. */
    private void goHelp(int simType) {
        // This writes into the same bundle each time, so choosing 0, backing out and choosing 1
        // leaves SIM_TYPE at 1.
        bundle.putInt("SIM_TYPE", simType);
        intoNextStep(AddCamera4GHelpActivity.class, bundle, 35);
    }
}
