package com.fenrofen.base.view.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide layer laid over the whole screen; a tap anywhere removes it and runs the click
 * callback (used to remember that the guide was seen).
 */
public class HighLight {

    public interface OnClickCallback {
        void onClick();
    }

    private final Context context;
    private OnClickCallback clickCallback;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight setOnClickCallback(OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    /** Shows the layout over the activity's window. */
    public HighLight addLayout(int layoutId) {
        if (!(context instanceof Activity)) {
            return this;
        }
        Activity activity = (Activity) context;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(context);
        layer.setBackgroundColor(0x99000000);
        LayoutInflater.from(context).inflate(layoutId, layer, true);
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            decor.removeView(layer);
            if (clickCallback != null) {
                clickCallback.onClick();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }
}
