/*
 * Shows help for a failed cloud video. On tap it asks the cloud through getJudge whether a new
 * feedback topic may be opened for this device. Status 0 leads to the feedback form with the build
 * flag and device name; any other status leads to the device's existing topics. Both targets get
 * cloud type 1, the serial and the type under the keys they read.
 */
package com.dormelin.weeye.view.activity.customer;

import android.content.Intent;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.TopicCanBean;
import com.fenrofen.sdk.callback.IBaseModelCallback;

/**
 * Help for a cloud video that failed to play (extras device_sn, device_tp, device_name,
 * buildDefault). Feedback asks the cloud whether a new topic may be opened: status "0" opens the
 * form, anything else the list of existing topics.
 */
public class PlayVideoFailedHelpActivity extends BaseActivity {
    private String sn;
    private String tp;
    private String deviceName;
    private String buildDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_failed_help);
        setTitle(getString(R.string.user_feedback_title));
        // Missing extras are replaced by an empty Bundle, so each read below returns its default:
        // empty strings, and "N" for buildDefault.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        sn = extras.getString("device_sn", "");
        tp = extras.getString("device_tp", "");
        deviceName = extras.getString("device_name", "");
        buildDefault = extras.getString("buildDefault", "N");
        findViewById(R.id.tv_to_feedback).setOnClickListener(v -> canEnter());
    }

    private void canEnter() {
        // The loading view stays up until one of the callbacks runs, and both of them dismiss it
        // first.
        showLoading();
        FenrofenUser.getInstance().getJudge(sn, tp, new IBaseModelCallback<TopicCanBean>() {
            @Override
            public void onSuccess(TopicCanBean topicCanBean) {
                dismissLoading();
                Intent intent;
                // String.valueOf lets the check work whether the status is a number or text. For
                // example, status 0 or "0" opens the form, while 1 opens the list.
                if ("0".equals(String.valueOf(topicCanBean.getStatus()))) {
                    intent = new Intent(PlayVideoFailedHelpActivity.this, ProblemFeedbackActivity.class);
                    intent.putExtra("buildDefault", buildDefault);
                    intent.putExtra("KEY_CUS_NAME", deviceName);
                } else {
                    intent = new Intent(PlayVideoFailedHelpActivity.this, ProblemFeedBackListActivity.class);
                }
                // These three extras are added after the branch, so the form and the list receive
                // the same cloud type, serial and type.
                intent.putExtra("KEY_CUS_CLOUDTYPE", 1);
                intent.putExtra("snNum", sn);
                intent.putExtra("KEY_CUS_TP", tp);
                startActivity(intent);
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(PlayVideoFailedHelpActivity.this, code));
            }
        });
    }
}
