/*
 * Wraps a 0..100 SeekBar in a translucent popup and maps the bar linearly to a zoom between
 * minZoom and maxZoom. Only user drags are reported, converted by toZoom, so setProgress and
 * setBarProgress move the bar without calling scaleCallback. Dismissing the popup in any way calls
 * onDissmiss.
 */
package com.dormelin.weeye.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/**
 * Small vertical-ish bar that sets the zoom of the playback time ruler. The zoom runs from
 * minZoom (bar at 0) to maxZoom (bar at 100); every change is reported through ScaleCallback and
 * closing the pop through onDissmiss.
 */
public class ScaleRulePop extends PopupWindow {

    /**
     * scaleCallback receives a zoom value, not a bar position; onDissmiss runs whenever the popup
     * closes.
     */
    public interface ScaleCallback {
        void scaleCallback(int scale);

        void onDissmiss();
    }

    private final int maxZoom;
    private final int minZoom;
    private final SeekBar seekBar;
    private final ScaleCallback callback;

    public ScaleRulePop(Context context, int maxZoom, int minZoom, ScaleCallback callback) {
        super(context);
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        this.callback = callback;
        LinearLayout root = new LinearLayout(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // The bar is fixed at 160 dp wide, and the popup wraps around it.
        root.addView(seekBar, new LinearLayout.LayoutParams((int) (160 * context.getResources().getDisplayMetrics().density),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        // Allows a touch outside the popup to close it, which in turn reaches onDissmiss through
        // the dismiss listener.
        setOutsideTouchable(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes made in code have fromUser false, so placing the bar never echoes a zoom
                // back to the caller.
                if (fromUser && ScaleRulePop.this.callback != null) {
                    ScaleRulePop.this.callback.scaleCallback(toZoom(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Registered once here, so a close by outside touch or by dismiss() reports the same way.
        setOnDismissListener(() -> {
            if (ScaleRulePop.this.callback != null) {
                ScaleRulePop.this.callback.onDissmiss();
            }
        });
    }

    /**
     * The multiplication is done before the division; with minZoom 1, maxZoom 11 and progress 50
     * this gives 1 + 10*50/100 = 6.
     */
    private int toZoom(int progress) {
        return minZoom + (maxZoom - minZoom) * progress / 100;
    }

    /** Places the bar at the given ruler zoom. */
    public void setProgress(int zoom) {
        int range = maxZoom - minZoom;
        // This is the inverse of toZoom: zoom 6 with the range 1..11 gives 5*100/10 = 50. A zero
        // range uses 0 to avoid dividing by zero, and the SeekBar clamps results outside 0..100.
        seekBar.setProgress(range == 0 ? 0 : (zoom - minZoom) * 100 / range);
    }

    /** Places the bar at a position 0..100. */
    public void setBarProgress(int progress) {
        // Sets the raw bar position with no zoom conversion; SeekBar clamps values outside 0..max.
        seekBar.setProgress(progress);
    }
}
