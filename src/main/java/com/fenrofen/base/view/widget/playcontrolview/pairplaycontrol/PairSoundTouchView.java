/*
 * Shows the voice-change button of the paired play-control bar. The constructor calls initView,
 * which enables the button and runs setUi to apply colors, icon and label for the stored sound
 * type. It then calls addClickListener, which sets the original-voice label and makes a tap open
 * the two-way intercom dialog through PlayControlImp. Later changes go through setSoundTouchView
 * or setSoundType, which store the index and rerun setUi.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairSoundTouchView extends BasePairPlayControlView {
    /**
     * Voice index read by setUi: 0 original, 1 uncle, 2 joker; it starts at 0.
     */
    private int soundType = 0;
    private boolean isEnable = true;

    public PairSoundTouchView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "SoundTouchView",viewStyle,playControlImp);
        initView();
        addClickListener();
    }

    private void addClickListener() {
        // Because the starting type is 0, this label matches the one setUi has just applied.
        tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_origina));
        // The callback target is used directly on each tap.
        tvPlayControl.setOnClickListener(view -> getPlayControlImp().setTwoWayIntercomDialog());
    }

    public void initView() {
        tvPlayControl.setEnabled(isEnable);
        setUi();
    }

    /**
     * The color set is 1 on a black play-control background and 0 otherwise. Each sound type sets
     * its own top icon and label together.
     */
    private void setUi() {
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        if(CustomUiManager.isPlayControlBlackBackground(getContext())) {
            colorStateList = CommonUtils.getColorStateList(getContext(), 1);
        }
        tvPlayControl.setTextColor(colorStateList);
        if (soundType == 0) {
            Drawable valueDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pair_sound_touch_normal, null);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_origina));
        } else if (soundType == 1) {
            Drawable valueDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pair_sound_touch_man, null);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_uncle));
        }
        // A separate if rather than else-if, but the branches still cannot overlap. Any index
        // other than 0, 1 or 2 keeps both the icon and the label as they were.
        if (soundType == 2) {
            Drawable valueDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pair_sound_touch_joker, null);
            tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
            tvPlayControl.setText(getContext().getString(R.string.com_sound_touch_joker));
        }
    }

    /**
     * The index is stored first so that setUi renders it; for example, 1 switches to the uncle
     * icon and label.
     */
    public void setSoundTouchView(int soundType) {
        this.soundType = soundType;
        setUi();
    }

    /**
     * Requests a redraw through View.invalidate.
     */
    public void invalidate2() {
        super.invalidate();
    }

    @Override
    public void activationView() {
        setEnable(true);
    }


    public int getSoundType() {
        return soundType;
    }

    /**
     * Same effect as setSoundTouchView: it stores the index and refreshes the icon and label.
     */
    public void setSoundType(int soundType) {
        setSoundTouchView(soundType);
    }


    public void setEnable(boolean enable) {

    }
}
