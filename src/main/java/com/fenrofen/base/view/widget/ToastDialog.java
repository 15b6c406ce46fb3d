/*
 * Shows a message in a dialog built from the toast layout; setMessage fills its text view.
 */
package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrofen.base.R;

/** A small message box over the video, closed by the caller. */
public class ToastDialog extends Dialog {

    private final TextView tvMessage;

    public ToastDialog(Context context) {
        super(context, R.style.PPSDialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
        tvMessage = layout.findViewById(R.id.toast_dialog_message);
        setContentView(layout);
        // A touch outside the dialog also closes it, as well as a close by the caller.
        setCanceledOnTouchOutside(true);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }
}
