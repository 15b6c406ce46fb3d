/*
 * Lets the user enter a power-on password twice and sends it to the device through the SDK. The
 * tap handler validates both fields in order, then shows a loading indicator, calls
 * setPowerUpPassword, and in the callback dismisses the indicator and either closes the screen or
 * shows the returned message.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.InputEditext;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置开机密码
 */
public class HuntPowerOnPwdSetActivity extends BaseActivity {

    /**
     * The second field is the confirmation entry; its text must equal the first before anything is
     * sent.
     */
    private InputEditext et_password, et_password_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_power_on_pwd_set);

        initData();
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        setTitle(getString(R.string.device_setting_poweron_password_setting));
        et_password = (InputEditext)findViewById(R.id.et_password);
        et_password_ = (InputEditext)findViewById(R.id.et_password_);

        findViewById(R.id.tv_next).setOnClickListener(view -> {
            // Both values are trimmed, so surrounding spaces neither count toward the length nor
            // make two entries differ.
            String pwd1 = et_password.getText().toString().trim();
            String pwd2 = et_password_.getText().toString().trim();
            if (pwd1.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_password);
                return;
            }

            if(pwd2.isEmpty()) {
                CommonUtils.showToast(R.string.toast_null_password);
                return;
            }

            if(!TextUtils.equals(pwd1, pwd2)) {
                CommonUtils.showToast(getString(R.string.tip_two_pwd_not_same));
                return;
            }

            // matches() requires the whole string to fit, so the password must be exactly four
            // ASCII letters or digits: "a1B2" passes, "abc" or "ab_1" fails. Only pwd1 is checked
            // because it already equals pwd2.
            String CHECK_PATTERN= "[A-Za-z0-9]{4}+$";
            Pattern regex1= Pattern.compile(CHECK_PATTERN);
            Matcher matcher1= regex1.matcher(pwd1);
            if(!matcher1.matches()) {
                showToast(getString(R.string.toast_psw_not_correct));
                return;
            }

            showLoading();
            FenrofenUser.getInstance().setPowerUpPassword(pwd1, 0,
                    new ISetDeviceParamsCallback() {

                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            showToast(R.string.toast_set_success);
                            // The screen closes only after the device confirms; on failure it
                            // stays open so the user can try again.
                            finish();
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            dismissLoading();
                            showToast(msg);
                        }
                    });
        });
    }
}
