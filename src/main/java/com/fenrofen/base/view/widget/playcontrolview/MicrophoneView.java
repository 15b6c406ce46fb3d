/*
 * Toggles the microphone through the PlayControlImp, using the text view's selected state as the
 * only record of whether it is on.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;

/**
 * Start / stop button: the running state is the text view's selected state; a click starts when
 * stopped and stops when running.
 */
public class MicrophoneView extends BasePlayControlView {

    public MicrophoneView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, VOICE_MICROPHONE, viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.device_preview_microphone));
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_mic, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(v -> {
            // With no PlayControlImp the click does nothing, and the selected state stays
            // unchanged.
            if (getPlayControlImp() == null) {
                return;
            }
            // Starting unselected, the first click sends 1 and selects the view; the next click
            // sends 0 and clears it.
            boolean running = tvPlayControl.isSelected();
            getPlayControlImp().setMicrophoneEnable(running ? 0 : 1);
            // The flip happens right after the request, so the selected state shows what was asked
            // for, not a confirmed result.
            tvPlayControl.setSelected(!running);
        });
    }
}
