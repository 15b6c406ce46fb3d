package com.fenrofen.base.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A plain dialog that keeps a reference to its tips line, so a caller can show an error under
 * the input without rebuilding the dialog.
 */
public class BaseDialog extends Dialog {

    public TextView tipView;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    /** Shows the tips line (e.g. "wrong password"). */
    public void showTipView() {
        if (tipView != null) {
            tipView.setVisibility(android.view.View.VISIBLE);
        }
    }
}
