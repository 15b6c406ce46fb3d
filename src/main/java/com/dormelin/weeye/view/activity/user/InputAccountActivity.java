/*
 * Reads the mode from "activityType", sets up the screen for it and fills the region from the last
 * one RegionHelper stored. onClick handles two cases: the region row opens a picker that calls
 * setRegion, and any other click checks the email and the agreement before requesting a code.
 * PasswordActivity opens only after the cloud accepts that request. It receives the mode, account,
 * region, remaining time and the promotion choice.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.RegionHelper;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.ActivityType;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.LoginFormatUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.google.android.material.textfield.TextInputLayout;

/**
 * First step of registering (activityType 0) or recovering a password (activityType 11): region
 * and email. Next asks the cloud to send a verification code and opens PasswordActivity. Register
 * needs the user agreement accepted; the promotion checkbox is passed on.
 */
public class InputAccountActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.tv_user_policy)
    TextView tvUserPolicy;
    @BindView(R.id.layout_user_policy)
    LinearLayout layoutUserPolicy;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_region_code)
    TextView tvRegionCode;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.cbx_user_policy)
    CheckBox cbxUserPolicy;
    @BindView(R.id.tv_big_title)
    TextView tvBigTitle;
    @BindView(R.id.layout_input_account)
    TextInputLayout layoutInputAccount;
    @BindView(R.id.layout_agree_promotion)
    LinearLayout layoutAgreePromotion;
    @BindView(R.id.cbx_agree_promotion)
    CheckBox cbAgreePromotion;

    /**
     * Decides the titles, which rows are visible and whether the policy check applies.
     */
    private int activityType;
    /**
     * Kept in step with the labels by setRegion and sent with the code request.
     */
    private String countryCode;
    private String phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_account);
        Bundle extras = getIntent().getExtras();
        // Defaults to register both when there are no extras and when the key is absent.
        activityType = extras == null ? ActivityType.ACTIVITY_REGISTER : extras.getInt("activityType", ActivityType.ACTIVITY_REGISTER);
        initView();
        if (extras != null && !TextUtils.isEmpty(extras.getString("userAccount"))) {
            etAccount.setText(extras.getString("userAccount"));
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Any type other than register, such as 11, gets the forgot-password title and hides the
        // policy and promotion rows.
        boolean register = activityType == ActivityType.ACTIVITY_REGISTER;
        String title = getString(register ? R.string.user_register_title : R.string.user_forget_title);
        setTitle(title);
        tvBigTitle.setText(title);
        layoutUserPolicy.setVisibility(register ? View.VISIBLE : View.GONE);
        layoutAgreePromotion.setVisibility(register ? View.VISIBLE : View.GONE);
        tvUserPolicy.setOnClickListener(v -> start2Activity(UserPolicyActivity.class));
        // Index 0 is the country code and index 1 the phone code, matching setRegion's parameters.
        String[] region = RegionHelper.getLastRegion(this);
        setRegion(region[0], region[1]);
    }

    private void setRegion(String countryCode, String phoneCode) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        tvRegion.setText(RegionHelper.getRegionName(countryCode));
        // Shown with a plus sign, e.g. phone code "44" displays as "+44".
        tvRegionCode.setText("+" + phoneCode);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.layout_region) {
            // The picked region comes back through setRegion, which updates both fields and both
            // labels.
            RegionHelper.showRegionDialog(this, this::setRegion);
            return;
        }
        String account = etAccount.getText().toString().trim();
        if (!LoginFormatUtils.isEmail(account)) {
            // The error is shown on the input layout, and no request is sent.
            layoutInputAccount.setError(getString(R.string.user_input_account_tip));
            return;
        }
        // Clears an error left from an earlier invalid entry.
        layoutInputAccount.setError(null);
        // The agreement is checked only in register mode, where its row is visible.
        if (activityType == ActivityType.ACTIVITY_REGISTER && !cbxUserPolicy.isChecked()) {
            showToast(R.string.user_agree_policy_tip);
            return;
        }
        showLoading();
        FenrofenUser.getInstance().getValidateCodeNew(countryCode, phoneCode, account, new IValidateCallback() {
            @Override
            public void onSuccess(int leftTime) {
                dismissLoading();
                Intent intent = new Intent(InputAccountActivity.this, PasswordActivity.class);
                intent.putExtra("activityType", activityType);
                intent.putExtra("userAccount", account);
                intent.putExtra("countryCode", countryCode);
                intent.putExtra("phoneCode", phoneCode);
                intent.putExtra("leftTime", leftTime);
                // Sent as 1 or 0; in forgot-password mode the hidden checkbox is still read.
                intent.putExtra("promotion", cbAgreePromotion.isChecked() ? 1 : 0);
                // This screen is not finished, so going back from PasswordActivity returns here.
                startActivity(intent);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(InputAccountActivity.this, code));
            }
        });
    }
}
