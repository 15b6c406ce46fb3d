/*
 * Lets the user send a text remark about one alarm message. A static launcher packs the message, a
 * flag and an aspect ratio into the intent. onCreate sizes and loads the snapshot, then wires the
 * submit button. Submitting posts the remark with the message id and, on success, closes the
 * screen.
 */
package com.dormelin.weeye.view.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.dormelin.weeye.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.callback.IStringResultCallback;

/**
 * Feedback on a smart-detection result: shows the alarm snapshot (at the ratio it had on the
 * player) and sends the user's remark about the recognition for that message.
 */
public class ImageFeedbackActivity extends BaseActivity {
    private static final String KEY_MSG = "deviceAlarmMessage";
    private static final String KEY_CLOUD = "isCloudServiceEnable";
    private static final String KEY_RATIO = "ratio";

    /**
     * Single entry point that writes all three keys read back in onCreate.
     */
    public static void startImageFeedback(Activity activity, DeviceAlarmMessage message, boolean cloudEnabled, float ratio) {
        Intent intent = new Intent(activity, ImageFeedbackActivity.class);
        intent.putExtra(KEY_MSG, message);
        intent.putExtra(KEY_CLOUD, cloudEnabled);
        intent.putExtra(KEY_RATIO, ratio);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_feedback);
        setTitle(getString(R.string.user_image_feedback_title));
        DeviceAlarmMessage message = (DeviceAlarmMessage) getIntent().getSerializableExtra(KEY_MSG);
        // A missing ratio gives 16/9 ≈ 1.78.
        float ratio = getIntent().getFloatExtra(KEY_RATIO, 16f / 9f);
        SimpleDraweeView image = findViewById(R.id.sdv_image);
        // A ratio of 0 or below leaves the view's own aspect ratio in place.
        if (ratio > 0) {
            image.setAspectRatio(ratio);
        }
        // The image loads only when the message exists and its first image URL is non-empty;
        // otherwise the view stays blank.
        if (message != null && !TextUtils.isEmpty(message.getImageUrl1())) {
            image.setImageURI(Uri.parse(message.getImageUrl1()));
        }
        EditText etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Trimmed, so input of only spaces counts as empty and gets the hint toast below.
            String content = etContent.getText().toString().trim();
            // A null message also shows the hint, since there is no id to send.
            if (message == null || TextUtils.isEmpty(content)) {
                showToast(R.string.user_feedback_hint);
                return;
            }
            showLoading();
            // The numeric message id is sent as a string.
            FenrofenUser.getInstance().submitImageFeedback(String.valueOf(message.getMsgID()), content, new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    // The loading indicator is dismissed on both outcomes before the toast.
                    dismissLoading();
                    showToast(R.string.toast_operation_success);
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    dismissLoading();
                    // The error code is turned into a readable text by CommonUtils.getRequestDesc.
                    showToast(CommonUtils.getRequestDesc(ImageFeedbackActivity.this, code));
                }
            });
        });
    }
}
