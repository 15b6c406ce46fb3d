/*
 * Shows the playback speed button of the paired play-control bar. The constructor runs initView
 * first, which enables the button, sets its icon and calls setUi. It then runs addClickListener,
 * which overwrites the label with the generic speed text. The speed-specific label therefore
 * appears only after setSoundTouchView or setSoundType stores a new index and reruns setUi. Taps
 * are forwarded to PlayControlImp.playSpeed.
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

public class PairPlaySpeedView extends BasePairPlayControlView {
    /**
     * Speed index read by setUi: 0 slow, 1 normal, 2 fast; it starts at 0.
     */
    private int soundType = 0;
    private boolean isEnable = true;

    public PairPlaySpeedView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "play_speed",viewStyle,playControlImp);
        initView();
        addClickListener();
    }

    private void addClickListener() {
        tvPlayControl.setText(getContext().getString(R.string.device_speed));
        // The callback target is used directly on each tap.
        tvPlayControl.setOnClickListener(view -> getPlayControlImp().playSpeed());
    }

    public void initView() {
        tvPlayControl.setEnabled(isEnable);
        Drawable valueDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.btn_pair_play_speed, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        setUi();
    }

    /**
     * Text colors use set 1 when CustomUiManager reports a black play-control background and set 0
     * otherwise.
     */
    private void setUi() {
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        if(CustomUiManager.isPlayControlBlackBackground(getContext())) {
            colorStateList = CommonUtils.getColorStateList(getContext(), 1);
        }
        tvPlayControl.setTextColor(colorStateList);
        // An index outside 0 to 2 matches none of the checks and keeps the previous label; for
        // example, 3 leaves the text unchanged.
        if (soundType == 0) {
            tvPlayControl.setText(getContext().getString(R.string.com_pair_play_speed_slow));
        } else if (soundType == 1) {
            tvPlayControl.setText(getContext().getString(R.string.com_pair_play_speed_normal));
        }
        if (soundType == 2) {
            tvPlayControl.setText(getContext().getString(R.string.com_pair_play_speed_fast));
        }
    }

    /**
     * Storing the index before calling setUi makes the label follow it immediately; for example, 2
     * shows the fast text.
     */
    public void setSoundTouchView(int soundType) {
        this.soundType = soundType;
        setUi();
    }

    /**
     * Gives callers a direct way to request a redraw through View.invalidate.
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

    public void setSoundType(int soundType) {
        setSoundTouchView(soundType);
    }


    public void setEnable(boolean enable) {

    }
}
