/*
 * Drives a press-and-hold intercom button through two listeners that share the isInVoiceTalking
 * flag. The long-click listener sets the flag, shows the pressed look and asks the PlayControlImp
 * to start one-way intercom. The touch listener stops it on ACTION_UP or ACTION_CANCEL only while
 * the flag is set. showTalkView picks the icon and text colour, and activationView and invalidView
 * repaint after the base class has run.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;

/**
 * Hold-to-talk button (one-way intercom): a long press starts talking, lifting the finger (or a
 * cancelled touch) stops it.
 */
public class IntercomView extends BasePlayControlView {

    private boolean isInVoiceTalking;

    public IntercomView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, INTERCOM, viewStyle, playControlImp);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.hold_to_talk));
        showTalkView(false);
        tvPlayControl.setOnLongClickListener(v -> {
            if (getPlayControlImp() != null) {
                // The flag is set only when a PlayControlImp exists, so a release can send a stop
                // only after a start was sent.
                isInVoiceTalking = true;
                showTalkView(true);
                getPlayControlImp().startOneWayIntercom();
            }
            // Returning true consumes the long press, so releasing the finger does not also fire a
            // plain click.
            return true;
        });
        tvPlayControl.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            // Checking the flag keeps a short tap's ACTION_UP from sending a stop with no matching
            // start.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isInVoiceTalking) {
                isInVoiceTalking = false;
                showTalkView(false);
                if (getPlayControlImp() != null) {
                    getPlayControlImp().stopOneWayIntercom();
                }
            }
            // Returning false leaves the event to the view's own handling, which is what detects
            // the long press. Returning true would keep the long-click listener from ever firing.
            return false;
        });
    }

    /**
     * Talking wins over everything. Otherwise a disabled view is gray, and an enabled one gets
     * white or dark text depending on the background.
     */
    private void showTalkView(boolean talking) {
        int iconId;
        int colorId;
        if (talking) {
            iconId = R.drawable.ic_intercom_pressed;
            colorId = R.color.color_main;
        } else if (!tvPlayControl.isEnabled()) {
            iconId = R.drawable.ic_intercom_unenabled;
            colorId = R.color.light_gray;
        } else {
            iconId = R.drawable.ic_intercom;
            colorId = CustomUiManager.isPlayControlBlackBackground(getContext()) ? R.color.font_white : R.color.font_dark;
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getContext().getResources(), iconId, null), null, null);
        tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    public boolean isInVoiceTalking() {
        return isInVoiceTalking;
    }

    @Override
    public void activationView() {
        super.activationView();
        showTalkView(isInVoiceTalking);
    }

    @Override
    public void invalidView() {
        super.invalidView();
        // Only the look is reset; isInVoiceTalking is left as it is, so a later activationView
        // shows the talking look again if no release has arrived.
        showTalkView(false);
    }
}
