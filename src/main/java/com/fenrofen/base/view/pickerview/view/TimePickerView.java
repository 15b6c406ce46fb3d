/*
 * Builds a date chooser as a dimmed, window-sized FrameLayout whose bottom panel holds an OK label
 * above a DatePicker, all made once in the constructor. show() attaches that layer to the given
 * decor view and dismiss() detaches it. Whether the layer has a parent is the only showing state,
 * so repeated show or dismiss calls do nothing. OK reads the picked day, closes the layer and then
 * passes the date to the listener set with setOnTimeSelectListener.
 */
package com.fenrofen.base.view.pickerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker laid over the bottom of an activity's window, with OK; shown with
 * {@link #show()}, closed with {@link #dismiss()}.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final ViewGroup decorView;
    private final FrameLayout layer;
    private final DatePicker picker;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, ViewGroup decorView) {
        this.decorView = decorView;
        layer = new FrameLayout(context);
        layer.setBackgroundColor(0x66000000);
        layer.setClickable(true);
        // Taps on the dimmed area outside the panel close the picker.
        layer.setOnClickListener(v -> dismiss());
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        // A clickable panel consumes its own taps, so they never reach the layer's dismiss
        // listener.
        panel.setClickable(true);
        TextView ok = new TextView(context);
        ok.setText(android.R.string.ok);
        ok.setGravity(Gravity.END);
        // Fourteen density-independent pixels converted to pixels, e.g. 28 at density 2.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(pad, pad, pad, pad);
        picker = new DatePicker(context);
        panel.addView(ok);
        panel.addView(picker);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        layer.addView(panel, lp);
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            // DatePicker and Calendar both count months from zero, so the month passes through
            // unchanged; hour, minute and second are set to zero.
            c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), 0, 0, 0);
            dismiss();
            if (listener != null) {
                listener.onTimeSelect(c.getTime(), v);
            }
        });
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void setDate(Calendar date) {
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        if (!isShowing()) {
            decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return layer.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            decorView.removeView(layer);
        }
    }
}
