/*
 * Asks the cloud to email a code to the typed address, then binds that email and the password with
 * bindThirdLoginEmail. Each button reads the field text at the moment it is clicked. On success
 * the result is set before finishing, and the profile is brought back only when the screen was
 * opened from it.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.LoginFormatUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IValidateCallback;

/**
 * Binds an email (with a password) to an account signed in through a third party: code sent to
 * the email, then bind. The result carries "bindSuccess"; from the profile (extra
 * "from_my_information") the profile is reopened with the new "email".
 */
public class BindingEmailActivity extends BaseActivity {
    private EditText etEmail;
    private EditText etCode;
    private EditText etPassword;
    /**
     * Read from "from_my_information"; false when that extra or all extras are missing.
     */
    private boolean fromMyInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email);
        setTitle(getString(R.string.user_bind_email_title));
        Bundle extras = getIntent().getExtras();
        fromMyInformation = extras != null && extras.getBoolean("from_my_information", false);
        etEmail = findViewById(R.id.et_email);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_get_code).setOnClickListener(v -> requestCode());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> bind());
    }

    private void requestCode() {
        String email = etEmail.getText().toString().trim();
        if (!LoginFormatUtils.isEmail(email)) {
            showToast(R.string.user_input_account_tip);
            return;
        }
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        // With no cached user info, the region and phone code are sent as empty strings.
        String countryCode = userInfo == null ? "" : userInfo.getCountryCode();
        String phoneCode = userInfo == null ? "" : userInfo.getPhoneCode();
        FenrofenUser.getInstance().getValidateCodeNew(countryCode, phoneCode, email, new IValidateCallback() {
            @Override
            public void onSuccess(int leftTime) {
                showToast(R.string.toast_operation_success);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(CommonUtils.getRequestDesc(BindingEmailActivity.this, code));
            }
        });
    }

    private void bind() {
        String email = etEmail.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The password is kept as typed, not trimmed like the email and the code.
        String password = etPassword.getText().toString();
        // Any of the three checks failing shows the same toast, without naming the field that is
        // wrong.
        if (!LoginFormatUtils.isEmail(email) || TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            showToast(R.string.user_input_account_tip);
            return;
        }
        showLoading();
        FenrofenUser.getInstance().bindThirdLoginEmail(email, code, password, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                Intent data = new Intent();
                data.putExtra("bindSuccess", true);
                // Set before finish, so the caller sees RESULT_OK with "bindSuccess" even when the
                // profile is reopened.
                setResult(RESULT_OK, data);
                if (fromMyInformation) {
                    Intent intent = new Intent(BindingEmailActivity.this, MyInformationActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to an existing MyInformationActivity in
                    // the task, closing the screens above it and delivering this intent through
                    // onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("email", email);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // The screen stays open so the input can be corrected and sent again.
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(BindingEmailActivity.this, code));
            }
        });
    }
}
