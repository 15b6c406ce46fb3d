/*
 * Shows and toggles whether the device asks for a power-on password, and links to the screen that
 * sets it. Each onResume reads the device parameters from the SDK, stores them in deviceParams and
 * sends message 100; the handler then sets the switch and shows or hides the password-setting row.
 * Flipping the switch sends the new enable state to the device: success posts a visibility
 * message, and failure restores the switch and shows the error. View changes made after SDK
 * callbacks go through a handler rather than touching the views directly.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.view.widget.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

/**
 * 开机密码设置
 */
public class HuntPowerOnSetActivity extends BaseActivity {

    /**
     * Message codes for mHandler that show or hide the password-setting row; code 100 separately
     * means freshly read parameters are ready to apply.
     */
    private final int MSG_SETVISIBLE_VISIBLE = 111;
    private final int MSG_SETVISIBLE_GONE = 222;
    /**
     * Updated only after the device accepts a toggle.
     */
    private boolean isChecked;// 设置开机密码开关
    private SwitchButton sb_power_on_pwd;
    private LinearLayout ll_pwd_set;
    /**
     * Last parameters read in onResume; message 100 reads this field, so it must be set before
     * that message is sent.
     */
    private DeviceParams deviceParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_power_on_set);

        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.device_setting_poweronpassword));
        sb_power_on_pwd = (SwitchButton)findViewById(R.id.sb_power_on_pwd);
        ll_pwd_set = (LinearLayout)findViewById(R.id.ll_pwd_set);
        ll_pwd_set.setOnClickListener(view -> {
            // Opens the password entry screen; when the user comes back, onResume reads the
            // parameters again.
            start2Activity(HuntPowerOnPwdSetActivity.class);
        });
        sb_power_on_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Changes that arrive while the switch is disabled are not sent to the device.
                if (sb_power_on_pwd.isEnabled()) {
                    FenrofenUser.getInstance().setPowerUpPasswordEnable(b, 0, new ISetDeviceParamsCallback() {
                        @Override
                        public void onSuccess() {
                            if (mHandler == null) {
                                return;
                            }
                            // The stored state and the row visibility change only after the device
                            // accepts: enabling shows the row, disabling hides it.
                            isChecked = b;
                            if (b) {
                                mHandler.sendEmptyMessage(MSG_SETVISIBLE_VISIBLE);
                            } else {
                                mHandler.sendEmptyMessage(MSG_SETVISIBLE_GONE);
                            }
                        }

                        @Override
                        public void onFailed(int code, String errorMessage) {
                            if (handler == null) {
                                return;
                            }
                            handler.post(new Runnable() {
                            @Override
                            public void run() {
                                    // Reverting to !b puts the switch back to the state the device
                                    // still has; a failed attempt to enable returns it to off.
                                    setSwitch(sb_power_on_pwd, !b);
                                    showToast(errorMessage);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading on every resume, not only on create, means returning from the password screen
        // refreshes the switch and row.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams param) {
                if (mHandler == null) {
                    return;
                }
                // A null result leaves the switch and row as they were.
                if (param == null) {
                    return;
                }
                deviceParams = param;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(param));
                if(mHandler != null) mHandler.sendEmptyMessage(100);
            }


            @Override
            public void onFailed(int code, String errorMessage) {
                showToast("getDpImpl:" + errorMessage);
            }
        });
    }

    /**
     * Built during construction on the main thread, so its callback runs there; messages sent from
     * SDK callbacks have their view work done on that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_SETVISIBLE_VISIBLE:
                    ll_pwd_set.setVisibility(View.VISIBLE);
                    break;
                case MSG_SETVISIBLE_GONE:
                    ll_pwd_set.setVisibility(View.GONE);
                    break;
                case 100:
                    // Applies the device state: the switch mirrors isPowerUpPasswordEnable, and a
                    // second message shows the row when enabled or hides it when disabled.
                    boolean enable = deviceParams.isPowerUpPasswordEnable();
                    setSwitch(sb_power_on_pwd,enable);
                if (enable) {
                    mHandler.sendEmptyMessage(MSG_SETVISIBLE_VISIBLE);
                } else {
                    mHandler.sendEmptyMessage(MSG_SETVISIBLE_GONE);
                }
                break;
            }
                // Returning false lets the Handler also run its own handleMessage after this
                // callback.
                return false;
            }
        });
}
