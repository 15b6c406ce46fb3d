/*
 * Sends a new problem description for a device as a feedback topic. The serial, type and cloud
 * type come from the extras, with defaults "", "" and 1. On success the screen shows a toast and
 * closes; on failure it stays open with the text kept for another try.
 */
package com.dormelin.weeye.view.activity.customer;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;

/**
 * New problem feedback about a device (extras snNum, KEY_CUS_TP, KEY_CUS_CLOUDTYPE,
 * KEY_CUS_NAME): the description is sent to the cloud as a new feedback topic.
 */
public class ProblemFeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_feedback);
        setTitle(getString(R.string.user_feedback_title));
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String sn = extras.getString("snNum", "");
        String tp = extras.getString("KEY_CUS_TP", "");
        int cloudType = extras.getInt("KEY_CUS_CLOUDTYPE", 1);
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            // Blank or whitespace-only text shows the hint toast and sends nothing.
            if (TextUtils.isEmpty(content)) {
                showToast(R.string.user_feedback_hint);
                return;
            }
            // The loading view is shown before the request, and both callbacks dismiss it before
            // doing anything else.
            showLoading();
            FenrofenUser.getInstance().submitFeedbackTopic(sn, tp, cloudType, content, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    dismissLoading();
                    showToast(R.string.toast_operation_success);
                    // Closing returns to the screen that opened this one. When that is the topic
                    // list, its onResume reloads and the new topic appears there.
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    showToast(CommonUtils.getRequestDesc(ProblemFeedbackActivity.this, code));
                }
            });
        });
    }
}
