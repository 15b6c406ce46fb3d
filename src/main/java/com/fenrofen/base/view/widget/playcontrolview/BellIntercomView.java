package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;

/**
 * Tap-to-talk button (two-way intercom): a tap starts a call when none runs, another tap ends it.
 * The talking state is kept in isVoiceTalking; the host confirms it with setTalk.
 */
public class BellIntercomView extends BasePlayControlView {

    private boolean isVoiceTalking;

    public BellIntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, BELL_INTERCOM, viewStyle, playControlImp);
        initView();
    }

    @Override
    public void invalidate() {

    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_preview_intercom));
        setBellIntercomView(false, false);
        tvPlayControl.setOnClickListener(v -> setClick());
    }

    /**
     * Same as a tap on the button: starts the two-way call, or stops the running one.
     */
    public void setClick() {
        if (getPlayControlImp() == null) {
            return;
        }
        if (isVoiceTalking) {
            getPlayControlImp().stopTwoWayIntercom();
            isVoiceTalking = false;
            setBellIntercomView(tvPlayControl.isEnabled(), false);
        } else {
            if (getPlayControlImp().startTwoWayIntercom()) {
                isVoiceTalking = true;
                setBellIntercomView(tvPlayControl.isEnabled(), true);
            }
        }
    }

    public boolean isVoiceTalking() {
        return isVoiceTalking;
    }

    public void setTalk(boolean talk) {
        isVoiceTalking = talk;
    }

    public void setBellIntercomView(boolean enable, boolean isTalking) {
        int iconId;
        int colorId;
        tvPlayControl.setEnabled(enable);
        if (!enable) {
            iconId = R.drawable.ic_talk_p_d;
            colorId = R.color.light_gray;
        } else if (isTalking) {
            iconId = R.drawable.ic_talk_p_p;
            colorId = getViewStyleType() == ViewStyle.BABY_MONITOR ? R.color.color_baby_monitor_main : R.color.color_main;
        } else {
            iconId = R.drawable.ic_talk_p_n;
            colorId = CustomUiManager.isPlayControlBlackBackground(getContext()) ? R.color.font_white : R.color.font_dark;
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getContext().getResources(), iconId, null), null, null);
        tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Redraws, then resets to disabled and not talking.
     */
    public void invalidate2() {
        super.invalidate();
        isVoiceTalking = false;
        setBellIntercomView(false, false);
    }
}
