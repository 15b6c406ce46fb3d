/*
 * Signs a user in with a region, account and password, and records the account for later sign-ins.
 * onCreate opens the account preferences before initView, which sets the last region, offers saved
 * accounts in the account field's dropdown and restores the remember-password choice. onClick
 * dispatches by view id; sign-in runs login, which checks the fields and calls FenrofenUser. On
 * success, saveAccount stores the account entry, the remember flag and the password (only when the
 * box is checked), and the main screen then replaces the whole task. countryCode and phoneCode are
 * shared state: setRegion sets them, and login and saveAccount read them.
 */
package com.dormelin.weeye.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.utils.RegionHelper;
import com.dormelin.weeye.view.activity.MainActivity;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.ActivityType;
import com.fenrofen.base.common.CommonFunction;
import com.fenrofen.base.common.StringConstants;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Sign-in: region, account and password against the cloud; optionally remembers the password.
 * Accounts signed in before are offered for completion. Success opens main.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Preference key of the string set of saved account entries. saveAccount writes each entry and
     * initView splits it back into its parts.
     */
    private static final String KEY_SAVED_ACCOUNTS = "saved_accounts";

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_account)
    AutoCompleteTextView etAccount;
    @BindView(R.id.tv_region_code)
    TextView tvRegionCode;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.checkbox_pwd)
    CheckBox cbxRememberPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Selected region. These two codes change only through setRegion, and they go into both the
     * sign-in request and the saved account entry.
     */
    private String countryCode;
    private String phoneCode;
    /**
     * Account preferences. They are opened in onCreate and read by initView, so they must exist
     * before initView runs.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        // Must come before initView, which reads saved accounts and the remember flag from sp.
        sp = getSharedPreferences(StringConstants.ACCOUNT_PREFERENCES, Context.MODE_PRIVATE);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // region[0] is the country code and region[1] is the phone code, the order setRegion takes
        // them in.
        String[] region = RegionHelper.getLastRegion(this);
        setRegion(region[0], region[1]);
        List<String> accounts = new ArrayList<>();
        for (String saved : sp.getStringSet(KEY_SAVED_ACCOUNTS, new HashSet<>())) {
            // The limit of 3 splits only at the first two colons, so an account that itself
            // contains colons stays whole. For example, "CN:86:a:b" gives ["CN", "86", "a:b"] and
            // offers "a:b".
            String[] parts = saved.split(":", 3);
            // Entries with fewer than three parts are skipped rather than offered.
            if (parts.length == 3) {
                accounts.add(parts[2]);
            }
        }
        etAccount.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, accounts));
        boolean remember = sp.getBoolean(StringConstants.SP_KEY_REMEMBER_PWD, false);
        cbxRememberPwd.setChecked(remember);
        if (!accounts.isEmpty()) {
            // Prefills the first entry the stored set yields. A set keeps no order, so with
            // several accounts the choice is not the most recent one.
            etAccount.setText(accounts.get(0));
            // Only one password is kept, under a single key, so it is filled in only when exactly
            // one account is on record and the box was left checked.
            if (remember && accounts.size() == 1) {
                etPassword.setText(sp.getString(StringConstants.SP_KEY_LOGIN_PWD, ""));
            }
        }
        // Social sign-in icons are shown only when their feature flag is nonzero.
        findViewById(R.id.iv_facebook).setVisibility(CommonFunction.FUC_LOGIN_FACEBOOK == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_wechart).setVisibility(CommonFunction.FUC_LOGIN_WECHART == 0 ? View.GONE : View.VISIBLE);
        findViewById(R.id.iv_twitter).setVisibility(View.GONE);
        findViewById(R.id.iv_skype).setVisibility(View.GONE);
        findViewById(R.id.layout_or).setVisibility(View.GONE);
        findViewById(R.id.btn_change_server).setOnClickListener(v -> start2Activity(SetServerActivity.class));
    }

    private void setRegion(String countryCode, String phoneCode) {
        this.countryCode = countryCode;
        this.phoneCode = phoneCode;
        tvRegion.setText(RegionHelper.getRegionName(countryCode));
        tvRegionCode.setText("+" + phoneCode);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.layout_region) {
            // setRegion is the dialog's callback, so a chosen region updates both fields and both
            // labels at once.
            RegionHelper.showRegionDialog(this, this::setRegion);
        } else if (id == R.id.tv_forget_password) {
            Intent intent = new Intent(this, InputAccountActivity.class);
            intent.putExtra("activityType", ActivityType.ACTIVITY_PWD);
            // Hands the typed account on so the reset screen can start from it.
            intent.putExtra("userAccount", etAccount.getText().toString().trim());
            startActivity(intent);
        } else if (id == R.id.tv_register) {
            Intent intent = new Intent(this, InputAccountActivity.class);
            intent.putExtra("activityType", ActivityType.ACTIVITY_REGISTER);
            startActivity(intent);
        } else {
            // Social sign-in has no provider here: it always answers "not signed in".
            showToast(R.string.user_third_login_unavailable);
        }
    }

    /**
     * An empty account or password stops with a toast before any request is made. The password is
     * not trimmed, so spaces in it count.
     */
    private void login() {
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.user_input_account_tip);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.user_input_pwd_tip);
            return;
        }
        // Both callbacks dismiss this loading indicator.
        showLoading();
        FenrofenUser.getInstance().login(countryCode, phoneCode, account, password, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                // The account is recorded only after the server accepts the sign-in, so failed
                // attempts never enter the suggestions.
                saveAccount(account, password);
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main screen
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                // When the error code has no description, the generic sign-in failure text is
                // shown instead.
                String desc = CommonUtils.getRequestDesc(LoginActivity.this, code);
                showToast(TextUtils.isEmpty(desc) ? getString(R.string.user_login_fail) : desc);
            }
        });
    }

    private void saveAccount(String account, String password) {
        // Works on a copy, because the set returned by SharedPreferences must not be changed in
        // place. Putting a new instance back also makes sure the change is written.
        Set<String> saved = new HashSet<>(sp.getStringSet(KEY_SAVED_ACCOUNTS, new HashSet<>()));
        // Adding to a set means signing in again with the same region and account adds no
        // duplicate.
        saved.add(String.format(StringConstants.SAVE_ACCOUNT_FORMAT, countryCode, phoneCode, account));
        boolean remember = cbxRememberPwd.isChecked();
        sp.edit().putStringSet(KEY_SAVED_ACCOUNTS, saved)
                .putBoolean(StringConstants.SP_KEY_REMEMBER_PWD, remember)
                .putString(StringConstants.SP_KEY_LOGIN_PWD, remember ? password : "")
                .apply();
        // Stores the region so the next initView starts from it.
        RegionHelper.saveRegion(this, countryCode, phoneCode);
    }
}
