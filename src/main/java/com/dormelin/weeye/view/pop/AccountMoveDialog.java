package com.dormelin.weeye.view.pop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormelin.weeye.R;

/**
 * Tells the user the account has been moved to another region; the confirm button runs the given listener (opens the account-move screen).
 */
public class AccountMoveDialog extends Dialog {
    public AccountMoveDialog(Context context, View.OnClickListener onConfirmListener) {
        super(context, R.style.PPSDialog);
        setContentView(R.layout.dialog_common_tip);
        ((TextView) findViewById(R.id.tv_tip_title)).setText(R.string.alert_tips);
        ((TextView) findViewById(R.id.tv_tip_content)).setText(R.string.user_account_move_tip);
        TextView confirm = findViewById(R.id.tv_tip_confirm);
        confirm.setText(R.string.com_account_move_see);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
        findViewById(R.id.tv_tip_cancel).setOnClickListener(v -> dismiss());
    }
}
