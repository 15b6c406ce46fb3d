/*
 * Chime page with two tabs that swap a ring-tone fragment and a motion-tone fragment into one
 * container, plus a button that opens the chime settings. start makes the camera current in the
 * SDK and also passes it as the "cameraInfo" extra. The same extras become each fragment's
 * arguments and the settings page's extras. On first creation the device params are fetched, and
 * the ring page is shown only once they arrive.
 */
package com.dormelin.weeye.view.activity.setting.chime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.ChimeAudioMotionFragment;
import com.dormelin.weeye.view.fragment.ChimeAudioRingsFragment;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;

/**
 * Main page of a chime: its ring tones for the doorbell ring and for motion alerts (one page each, switched by the
 * two tabs); the toolbar icon opens the chime settings.
 */
public class ChimeMainActivity extends BaseActivity {

    public static void start(Context context, CameraInfo cameraInfo) {
        // Set before launching so that SDK calls made by the pages act on this camera.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        Intent intent = new Intent(context, ChimeMainActivity.class);
        intent.putExtra("cameraInfo", cameraInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chime_main);
        CameraInfo cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        if (cameraInfo != null) {
            // Without the extra, the title is left unchanged.
            setTitle(cameraInfo.getDeviceName());
        }
        // Each tap builds a new fragment, so a tab's state is not kept between switches.
        findViewById(R.id.tv_tab_ring).setOnClickListener(v -> show(new ChimeAudioRingsFragment()));
        findViewById(R.id.tv_tab_motion).setOnClickListener(v -> show(new ChimeAudioMotionFragment()));
        findViewById(R.id.tv_chime_setting).setOnClickListener(v -> start2Activity(ChimeSettingActivity.class, getIntent().getExtras()));
        // Runs only on first creation. After recreation the fragment manager restores the page
        // that was shown, so the params are not fetched again.
        if (savedInstanceState == null) {
            // the pages read the chime's current tones and volumes from the cached device params
            FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
                @Override
                public void onSuccess(DeviceParams params) {
                    show(new ChimeAudioRingsFragment());
                }

                @Override
                public void onFailed(int code, String msg) {
                    // On failure no page is shown until a tab is tapped.
                    showToast(R.string.toast_fail);
                }
            });
        }
    }

    private void show(Fragment fragment) {
        fragment.setArguments(getIntent().getExtras());
        // Allowing state loss stops a commit from a late callback, made after state is saved, from
        // throwing. Such a change may then be lost on recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chime, fragment).commitAllowingStateLoss();
    }
}
