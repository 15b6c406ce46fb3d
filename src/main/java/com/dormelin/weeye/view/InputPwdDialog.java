/*
 * Inflates dialog_input_pwd and wires its two buttons to the listener, and each button dismisses
 * before calling back. The listener is optional; with null, both buttons only dismiss.
 */
package com.dormelin.weeye.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;

/**
 * Asks for the video-encryption password of a camera. Confirm hands the typed password to the
 * listener's onSuccess; cancel calls onFailed.
 */
public class InputPwdDialog extends Dialog {
    public InputPwdDialog(Context context, FenrofenSetPwdDeviceListener listener) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_input_pwd);
        EditText etPwd = findViewById(R.id.et_pwd);
        TextView confirm = findViewById(R.id.tv_confirm);
        // Cancel calls onFailed without reading the field.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onFailed();
            }
        });
        confirm.setOnClickListener(v -> {
            // Surrounding spaces are trimmed, so "  1234 " is passed on as "1234".
            String pwd = etPwd.getText().toString().trim();
            // An empty or all-space entry only shows a toast and leaves the dialog open without
            // calling the listener.
            if (TextUtils.isEmpty(pwd)) {
                CommonUtils.showToast(R.string.toast_null_password);
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onSuccess(pwd);
            }
        });
    }
}
