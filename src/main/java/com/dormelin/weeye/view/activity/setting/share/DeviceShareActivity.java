package com.dormelin.weeye.view.activity.setting.share;

import android.os.Bundle;

import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.MainDeviceShareFragment;
import com.fenrofen.base.base.activity.BaseActivity;

/**
 * "Shared devices" from the Me tab: the devices I share and the devices shared with me (MainDeviceShareFragment
 * type 1).
 */
public class DeviceShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        setTitle(getString(R.string.device_setting_share));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, MainDeviceShareFragment.newInstance(1))
                    .commit();
        }
    }
}
