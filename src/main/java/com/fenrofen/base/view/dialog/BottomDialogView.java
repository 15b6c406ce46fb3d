/*
 * Wraps a caller-supplied view in a dialog docked to the bottom of the screen, sized to its
 * content in both directions, with cancelling allowed or blocked by one flag.
 */
package com.fenrofen.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenrofen.base.R;

/** A dialog that shows a given view at the bottom of the screen, as wide as the view wants. */
public class BottomDialogView extends Dialog {

    public BottomDialogView(Context context, View view, boolean cancelable) {
        super(context, R.style.PPSDialog);
        // A view can have only one parent, so it is detached from any earlier parent before
        // becoming the dialog content.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view);
        setCancelable(cancelable);
        // Outside taps follow the same flag as the back key.
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        if (window != null) {
            // Placement and sizing are skipped when there is no window.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Wrap content in width as well as height.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
