/*
 * Lists the given speeds as tappable rows labelled like "1X" or "0.5X". The row equal to
 * currentSpeed uses the main colour and the others are white. A tap dismisses the window and
 * reports that row's speed.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * List of playback speeds above the clicked view; the current one is highlighted, a tap reports
 * the chosen speed and closes the window.
 */
public class VideoSpeedPopupWindow extends PopupWindow {

    public interface OnSpeedClickListener {
        void onSpeedClick(double speed);
    }

    /**
     * Null speeds leave the window empty.
     */
    public VideoSpeedPopupWindow(Context context, double[] speeds, double currentSpeed, OnSpeedClickListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        if (speeds != null) {
            for (double speed : speeds) {
                TextView item = new TextView(context);
                item.setPadding(padding, padding / 2, padding, padding / 2);
                item.setGravity(Gravity.CENTER);
                item.setText(format(speed));
                // Uses exact double equality, so a row is highlighted only when its value is the
                // same double as currentSpeed.
                item.setTextColor(ContextCompat.getColor(context, speed == currentSpeed ? R.color.color_main : R.color.white));
                item.setOnClickListener(v -> {
                    // Dismisses before reporting, so the listener sees the window already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onSpeedClick(speed);
                    }
                });
                root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
        setOutsideTouchable(true);
        // Being focusable, the window takes touches and key events while it is open.
        setFocusable(true);
    }

    /**
     * Whole numbers drop the decimal part: 1.0 gives "1X", 2.0 gives "2X" and 0.5 gives "0.5X".
     */
    private static String format(double speed) {
        return (speed == (long) speed ? String.valueOf((long) speed) : String.valueOf(speed)) + "X";
    }

    /** Opens above the anchor. */
    public void show(View anchor) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The content is measured first because the popup has no size before it is shown. With an
        // anchor 40 px tall and content 200 px tall, the y offset is -240, so the popup's bottom
        // meets the anchor's top.
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }
}
