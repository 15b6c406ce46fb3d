// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * A time picker shown in a dialog. The app only keeps a reference to one, so this holds the
 * dialog and lets it be shown and dismissed.
 */
public class TimePickerView {
    private final Dialog dialog;
    private final TimePicker timePicker;

    public TimePickerView(Context context) {
        dialog = new Dialog(context);
        timePicker = new TimePicker(context);
        dialog.setContentView(timePicker);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
