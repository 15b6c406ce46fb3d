/*
 * Prefills the nickname from the cached user info and sends the trimmed text with setNickName on
 * save. The screen closes with RESULT_OK only after the server accepts the change.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IStringResultCallback;

/**
 * Edits the user's nickname on the server; RESULT_OK tells the profile to reload it.
 */
public class EditNicknameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        setTitle(getString(R.string.user_nickname));
        EditText etNickname = findViewById(R.id.et_nickname);
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            etNickname.setText(userInfo.getNickName());
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            String nickname = etNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                // An empty or whitespace-only nickname is ignored without a message.
                return;
            }
            showLoading();
            FenrofenUser.getInstance().setNickName(nickname, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    dismissLoading();
                    setResult(RESULT_OK);
                    // Finishes only on success; on error a toast is shown and the text stays for
                    // another try.
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    showToast(CommonUtils.getRequestDesc(EditNicknameActivity.this, code));
                }
            });
        });
    }
}
