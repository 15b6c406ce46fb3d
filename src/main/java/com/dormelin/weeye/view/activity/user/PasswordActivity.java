/*
 * Sets a password in one of three ways, chosen by the activityType extra. onCreate reads the
 * account and region extras, and initView shows the code field and hides the old password for
 * registering or resetting, or does the reverse for a change. requestCode asks the server to send
 * a verification code to the account. submit checks that the two new password fields match and
 * calls the request that fits the type; on success it closes the screen.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.ActivityType;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IValidateCallback;

/**
 * Sets a password. activityType 0: finish registering with the emailed code; 11: reset a forgotten
 * password with the code; any other (1, from the profile): change the password of the signed-in
 * account with the current one.
 */
public class PasswordActivity extends BaseActivity {
    /**
     * Read once in onCreate. With no extras it stays 0, so the screen acts as registration.
     */
    private int activityType;
    private String account;
    private String countryCode;
    private String phoneCode;
    /**
     * Passed unchanged into registration only.
     */
    private int promotion;
    private EditText etCode;
    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent.
            activityType = extras.getInt("activityType");
            account = extras.getString("userAccount", "");
            countryCode = extras.getString("countryCode", "");
            phoneCode = extras.getString("phoneCode", "");
            promotion = extras.getInt("promotion");
        }
        initView();
    }

    /**
     * Registering and resetting prove the account with a code. Every other type uses the current
     * password instead.
     */
    private boolean withCode() {
        return activityType == ActivityType.ACTIVITY_REGISTER || activityType == ActivityType.ACTIVITY_PWD;
    }

    @Override
    public void initView() {
        super.initView();
        etCode = findViewById(R.id.et_code);
        etOldPwd = findViewById(R.id.et_old_pwd);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etConfirmPwd = findViewById(R.id.et_confirm_pwd);
        TextView tvAccount = findViewById(R.id.tv_account);
        tvAccount.setText(account);
        // Title by type: register, forgotten password, or change for any other value.
        int title = activityType == ActivityType.ACTIVITY_REGISTER ? R.string.user_register_title
                : activityType == ActivityType.ACTIVITY_PWD ? R.string.user_forget_title : R.string.user_change_pwd_title;
        setTitle(getString(title));
        // Shows the code block only for types that need a code, and the old-password field only
        // for the rest.
        findViewById(R.id.layout_code).setVisibility(withCode() ? View.VISIBLE : View.GONE);
        etOldPwd.setVisibility(withCode() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> submit());
    }

    private void requestCode() {
        // Sends a code for the account and region given in the extras. The remaining time in the
        // reply is not shown, only a success toast.
        FenrofenUser.getInstance().getValidateCodeNew(countryCode, phoneCode, account, new IValidateCallback() {
            @Override
            public void onSuccess(int leftTime) {
                showToast(R.string.toast_operation_success);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(CommonUtils.getRequestDesc(PasswordActivity.this, code));
            }
        });
    }

    /**
     * The new password must be non-empty and equal to the confirmation before loading starts. It
     * is not trimmed, so spaces count.
     */
    private void submit() {
        String newPwd = etNewPwd.getText().toString();
        if (TextUtils.isEmpty(newPwd)) {
            showToast(R.string.user_input_pwd_tip);
            return;
        }
        if (!newPwd.equals(etConfirmPwd.getText().toString())) {
            showToast(R.string.tip_two_pwd_not_same);
            return;
        }
        // One callback serves all three requests. Each path dismisses loading, and only success
        // closes the screen.
        IStringResultCallback callback = new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                showToast(activityType == ActivityType.ACTIVITY_REGISTER ? R.string.user_register_success : R.string.user_pwd_changed);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(PasswordActivity.this, code));
            }
        };
        // The code is read for every type but sent only by register and resetPassword.
        String code = etCode.getText().toString().trim();
        showLoading();
        if (activityType == ActivityType.ACTIVITY_REGISTER) {
            FenrofenUser.getInstance().register(countryCode, phoneCode, account, code, newPwd, promotion, callback);
        } else if (activityType == ActivityType.ACTIVITY_PWD) {
            FenrofenUser.getInstance().resetPassword(countryCode, phoneCode, account, code, newPwd, callback);
        } else {
            // Changing the password needs no account or region, only the current password and the
            // new one.
            FenrofenUser.getInstance().modifyPassword(etOldPwd.getText().toString(), newPwd, callback);
        }
    }
}
