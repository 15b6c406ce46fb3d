/*
 * Provides a push-to-talk button for the paired play-control bar. A long press starts one-way
 * intercom through PlayControlImp and marks the view as talking. A separate touch listener watches
 * for the finger lifting or the gesture being cancelled, then stops the intercom and clears the
 * flag. Both listeners sit on the inherited tvPlayControl, and the touch listener returns false so
 * that the view's own long-press detection still sees every event.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PairIntercomView  extends BasePairPlayControlView {

    /**
     * True from a long press until the next ACTION_UP or ACTION_CANCEL; outside code can also read
     * or reset it.
     */
    private boolean isInVoiceTalking;

    public PairIntercomView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "IntercomView",viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        int btn_pair_pronunciation = R.drawable.btn_pair_pronunciation;
        int btn_pair_pronunciation_alt = R.drawable.btn_pair_pronunciation;
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        ColorStateList colorStateList_alt = CommonUtils.getColorStateList(getContext(), 2);
        tvPlayControl.setText(getContext().getString(R.string.hold_to_talk));
        Drawable valueDrawable= null;
        if (getViewStyleType() == BasePlayControlView.ViewStyle.NORMAL) {
            tvPlayControl.setTextColor(colorStateList);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_pair_pronunciation, null);
        }else {
            tvPlayControl.setTextColor(colorStateList_alt);
            valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_pair_pronunciation_alt, null);
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);

        // Returning true consumes the long press, so no ordinary click fires when the finger
        // lifts.
        tvPlayControl.setOnLongClickListener(view-> {
            Log.i("tag", "===>长按");
            isInVoiceTalking = true;
            if(getPlayControlImp() != null) {
                getPlayControlImp().startOneWayIntercom();
            }
            return true;
        });
        // Returning false leaves the event unconsumed; consuming ACTION_DOWN here would stop the
        // long-click listener above from ever triggering.
        tvPlayControl.setOnTouchListener((view, motionEvent) -> {
            onVoiceTouchClick(view, motionEvent);
            return false;
        });
    }

    // Lifting the finger or a cancelled gesture ends the talk
    private boolean onVoiceTouchClick(View view, MotionEvent motionEvent) {
        // ACTION_DOWN is deliberately left alone, because starting is left to the long-click
        // listener. UP also arrives after a short tap, so stopOneWayIntercom is reached even when
        // no talk was started.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.i("tag", "===>发送");
                if(getPlayControlImp() != null) {
                    getPlayControlImp().stopOneWayIntercom();
                }

                isInVoiceTalking = false;
        }
        return false;
    }

    /**
     * Reports whether a long-press talk is currently in progress, based on the flag kept by the
     * two listeners.
     */
    public boolean isInVoiceTalking() {
        return isInVoiceTalking;
    }

    /**
     * Changes only the flag; neither startOneWayIntercom nor stopOneWayIntercom is called.
     */
    public void setInVoiceTalking(boolean inVoiceTalking) {
        isInVoiceTalking = inVoiceTalking;
    }
}
