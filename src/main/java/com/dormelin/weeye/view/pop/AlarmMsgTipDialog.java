/*
 * Shows a fixed tip about the alarm-message list in the shared tip layout, with a single OK button
 * that only closes the dialog.
 */
package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Explains the alarm-message overview list (newest message per device); one button closes it.
 */
public class AlarmMsgTipDialog extends Dialog {
    public AlarmMsgTipDialog(Context context) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_common_tip);
        ((TextView) findViewById(R.id.tv_tip_title)).setText(R.string.alert_tips);
        ((TextView) findViewById(R.id.tv_tip_content)).setText(R.string.user_alarm_msg_tip);
        TextView confirm = findViewById(R.id.tv_tip_confirm);
        confirm.setText(R.string.com_ok);
        confirm.setOnClickListener(v -> dismiss());
        // The shared layout has a cancel button, so it is hidden here to leave one button.
        findViewById(R.id.tv_tip_cancel).setVisibility(View.GONE);
    }
}
