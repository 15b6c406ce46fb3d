/*
 * Checks the two password fields and sends the password to the device through the SDK. The page
 * closes with RESULT_OK only when the device accepts the password.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.dormelin.weeye.R;
import com.dormelin.weeye.databinding.ActivityDevicePwdBinding;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

/**
 * Safety password of the current camera: entered twice, both must match, then it is set on the device.
 */
public class DevicePwdActivity extends BaseActivity {
    private ActivityDevicePwdBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDevicePwdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.device_setting_poweron_password_setting));
        binding.tvNext.setOnClickListener(v -> save());
    }

    private void save() {
        // A null Editable counts as empty text, so the checks below never see null.
        String pwd = binding.etPassword.getText() == null ? "" : binding.etPassword.getText().toString();
        String again = binding.etPasswordAgain.getText() == null ? "" : binding.etPasswordAgain.getText().toString();
        // Empty input is flagged on the first field's layout and stops before any request. A
        // mismatch is flagged on the second, e.g. 1234 and 1243 fail equals.
        if (TextUtils.isEmpty(pwd)) {
            binding.layoutPwd.setError(getString(R.string.toast_null_content));
            return;
        }
        if (!pwd.equals(again)) {
            binding.layoutPwdAgain.setError(getString(R.string.tip_two_pwd_not_same));
            return;
        }
        // On failure the page stays open with both fields filled, so the user can retry.
        showLoading();
        FenrofenUser.getInstance().setPowerUpPassword(pwd, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(R.string.toast_set_success);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissLoading();
                showToast(R.string.toast_setting_fail);
            }
        });
    }
}
