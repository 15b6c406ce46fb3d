/*
 * Shows the name and serial number of the CameraInfo passed in the extras, and forwards the same
 * extras to AddDeviceSetRoomActivity when Next is tapped.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * The device was found and bound (manual flows): shows it; Next goes to the set-up step.
 */
public class SearchDeviceActivity extends BaseActivity {

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        setToolBarColorWhite();
        setTitle(getString(R.string.add_device_success));
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // May be null; in that case both text views keep whatever the layout gives them.
        CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvSn = findViewById(R.id.tv_sn);
        if (cameraInfo != null) {
            // An empty device name falls back to the serial number, so an unnamed device shows its
            // SN on both lines.
            tvName.setText(TextUtils.isEmpty(cameraInfo.getDeviceName()) ? cameraInfo.getSnNum() : cameraInfo.getDeviceName());
            tvSn.setText(cameraInfo.getSnNum());
        }
        findViewById(R.id.tv_next).setOnClickListener(v -> intoNextStep(AddDeviceSetRoomActivity.class, bundle, 35));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from a later step is passed back to this screen's caller and closes this
        // screen as well.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
