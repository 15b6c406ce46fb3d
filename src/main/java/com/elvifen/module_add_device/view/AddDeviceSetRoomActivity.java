/*
 * Final screen of a successful add. It shows the new device's name, or its serial number when the
 * name is empty. Every exit runs through done(): the toolbar arrow and the system back key call it
 * directly, and next() calls it after starting the guide screen with the incoming extras plus an
 * isSetRoom entry. done() posts a device refresh on RxBus, returns RESULT_OK with back_home 1 to
 * the caller, and finishes.
 */
package com.elvifen.module_add_device.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.sdk.bean.CameraInfo;

/**
 * End of a successful add: shows the new device and goes on to the installation guide
 * (setup flow, "isSetRoom"). The whole add flow is closed with back_home 1 and the home list is
 * refreshed.
 */
public class AddDeviceSetRoomActivity extends BaseActivity {

    /**
     * The guide screen is started by class-name string, so this module has no compile-time link to
     * it, and a wrong name fails only when startActivity runs.
     */
    private static final String GUIDE_ACTIVITY = "com.dormelin.weeye.view.activity.setting.setup.GuideRightPlacePicActivity";

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_set_room);
        setToolBarColorWhite();
        setTitle(getString(R.string.add_device_success));
        // An empty Bundle stands in when there are no extras, so next() can still put isSetRoom
        // into it.
        bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        TextView tvName = findViewById(R.id.tv_name);
        if (cameraInfo != null) {
            // A name that is null or empty falls back to the SN.
            tvName.setText(TextUtils.isEmpty(cameraInfo.getDeviceName()) ? cameraInfo.getSnNum() : cameraInfo.getDeviceName());
        }
        findViewById(R.id.tv_next).setOnClickListener(v -> next());
        ivBack.setOnClickListener(v -> done());
    }

    private void next() {
        Intent intent = new Intent();
        intent.setClassName(this, GUIDE_ACTIVITY);
        bundle.putString("isSetRoom", "isSetRoom");
        intent.putExtras(bundle);
        startActivity(intent);
        // done() runs after startActivity, so the guide opens while this screen closes and callers
        // that finish on RESULT_OK close behind it.
        done();
    }

    private void done() {
        // This is posted before finish on every exit path, so the home list reloads whichever
        // button was pressed.
        RxBus.getInstance().post(new RxEvent.RefreshDevices(true));
        Intent data = new Intent();
        data.putExtra("back_home", 1);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        done();
    }
}
