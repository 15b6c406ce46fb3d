package com.dormelin.weeye.view.activity.user;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ILogoutCallback;

/**
 * Explains that the account was moved to another region; "sign in again" signs out and opens the
 * sign-in screen so the account is served from its new region.
 */
public class AccountMoveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_move);
        setTitle(getString(R.string.user_account_move_title));
        findViewById(R.id.tv_sign_in_again).setOnClickListener(v -> FenrofenUser.getInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess(int code) {
                toLogin();
            }

            @Override
            public void onError(int code, String msg) {
                toLogin();
            }
        }));
    }

    private void toLogin() {
        CommonUtils.clearAutoLoginData();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
