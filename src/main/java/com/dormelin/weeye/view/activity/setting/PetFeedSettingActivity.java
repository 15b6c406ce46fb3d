/*
 * Shows the feed settings screen for a camera. Three rows appear or hide according to whether
 * getPms(), getPfv() and getPfp() of the camera info are positive, two of those rows open further
 * screens with the camera info, and a switch turns the feed sound on or off on the device. The
 * switch starts from the cached device params, and a user toggle calls setFeedSoundEnable. Its
 * callback posts a message to mHandler, so the result is handled on the thread that built the
 * activity. On success the switch is re-read from the cache, and on failure it is flipped back
 * without resending.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.dormelin.weeye.R;

/**
 * 投喂设置页面
 */
public class PetFeedSettingActivity extends BaseActivity {
    
    private RelativeLayout mLayoutPetCall;
    private RelativeLayout mRlFeedSound;
    private SwitchButton mSwitchFeedSound;
    private RelativeLayout mLayoutTimingFeed;
    
    private final int MSG_SWITCH_FEED_SUCCESS = 1001;
    private final int MSG_SWITCH_FEED_FAIL = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pet_feed_setting);
        initView();
    }
    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_set_pet_food));

        mLayoutPetCall = (RelativeLayout) findViewById(R.id.layout_pet_call);
        mRlFeedSound = (RelativeLayout) findViewById(R.id.rl_feed_sound);
        mSwitchFeedSound = (SwitchButton) findViewById(R.id.switch_feed_sound);
        mLayoutTimingFeed = (RelativeLayout) findViewById(R.id.layout_timing_feed);

        initData();
    }

    @Override
    public void initData() {
        super.initData();

        // Final so the click listeners below can capture it, and read once so both detail screens
        // receive the same object.
        final CameraInfo cameraInfo = getCameraInfo();

        // Runs before the change listener is registered, so setting the initial state does not
        // send anything to the device.
        initSwitchStatus();

        if (cameraInfo.getPms() > 0) {
            mLayoutPetCall.setVisibility(View.VISIBLE);
        } else {
            mLayoutPetCall.setVisibility(View.GONE);
        }

        if (cameraInfo.getPfv() > 0) {
            mRlFeedSound.setVisibility(View.VISIBLE);
        } else {
            mRlFeedSound.setVisibility(View.GONE);
        }

        if (cameraInfo.getPfp() > 0) {
            mLayoutTimingFeed.setVisibility(View.VISIBLE);
        } else {
            mLayoutTimingFeed.setVisibility(View.GONE);
        }
        //auto call
        mLayoutPetCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when NoDoubleClickUtil.isDoubleClick() reports true, which keeps a
                // quick second tap from opening the screen twice.
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                start2Activity(PetFeedSoundActivity.class, bundle);
            }
        });

        //timingFeed
        mLayoutTimingFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtil.isDoubleClick()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("cameraInfo", cameraInfo);
                start2Activity(PetFeedTimeActivity.class, bundle);
            }
        });

        //switch
        mSwitchFeedSound.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only user changes reach the device: initSwitch disables the button while it flips it
            // back, so those programmatic changes are skipped here. Checked maps to 1 and
            // unchecked maps to 0.
            if (buttonView.isEnabled()) {
                switchFeedSound(isChecked ? 1 : 0);
            }
        });
    }

    /**
     * 显示投喂声音开关的设置结果
     */
    public void showSwitchLed(boolean value) {
        // True comes from MSG_SWITCH_FEED_SUCCESS and false from MSG_SWITCH_FEED_FAIL; on failure
        // the switch still shows the rejected state, so it is inverted back.
        if (value) {
            showToast(R.string.toast_set_success);
            initSwitchStatus();
        } else {
            showToast(R.string.toast_setting_fail);
            initSwitch(mSwitchFeedSound);
        }
    }
    
    public void switchFeedSound(int value) {
        FenrofenUser.getInstance().setFeedSoundEnable(value, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                // Nothing is posted once the view is closed, so no toast or switch change happens
                // after the screen is gone.
                if (mHandler != null && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_FEED_SUCCESS);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                if (mHandler != null && !isViewClose()) {
                    mHandler.sendEmptyMessage(MSG_SWITCH_FEED_FAIL);
                }
            }
        });
    }

    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_FEED_SUCCESS:
                    showSwitchLed(true);
                    break;
                case MSG_SWITCH_FEED_FAIL:
                    showSwitchLed(false);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });
    
    /**
     * 初始化开关
     */
    private void initSwitchStatus() {
        DeviceParams params = getCacheDeviceParams();
        // The switch is checked only when getPetTrowSound() is exactly 1; any other value shows it
        // as off.
        setSwitch(mSwitchFeedSound, params.getPetTrowSound() == 1);
    }

    public void initSwitch(SwitchButton sw) {
        // Inverts the current state rather than setting a given one; the enabled flag is dropped
        // around setChecked so the listener in initData ignores the change.
        if (sw.isChecked()) {
            sw.setEnabled(false);
            sw.setChecked(false);
            sw.setEnabled(true);
        } else {
            sw.setEnabled(false);
            sw.setChecked(true);
            sw.setEnabled(true);
        }

    }
    
    public CameraInfo getCameraInfo() {
        CameraInfo cameraInfo = FenrofenUser.getInstance().getCameraInfo();
        if (cameraInfo != null) {
            return cameraInfo;
        } else {
            // Fallback for when the SDK holds no camera info; the intent must then carry extras,
            // or getExtras() returns null here.
            return (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
    }

    public DeviceParams getCacheDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }
}
