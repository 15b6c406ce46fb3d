package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;

/**
 * On/off play-control button. The on state lives in the text view's tag as a Boolean; a click
 * hands the opposite of it (or the plain click) to the PlayControlImp.
 */
public class ChimeReminderView extends BasePlayControlView {

    public ChimeReminderView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, CHIME_REMINDER, viewStyle, playControlImp);
        initView();
    }

    @Override
    public void invalidate() {

    }

    private void initView() {
        tvPlayControl.setText(getContext().getString(R.string.device_preview_chime_reminder));
        showCheckView(false, false);
        tvPlayControl.setOnClickListener(v -> {
            boolean checked = (boolean) v.getTag();
            if (getPlayControlImp() != null) {
                getPlayControlImp().sendChimeReminderData(!checked);
            }
        });
    }

    /**
     * enable sets the enabled state; when enabled, a checked button shows the _p icon in the main
     * colour and an unchecked one the idle icon for the current background. isChecked is kept in
     * the tag for the next click.
     */
    public void showCheckView(boolean enable, boolean isChecked) {
        int iconId;
        int colorId;
        if (CustomUiManager.isPlayControlBlackBackground(getContext())) {
            iconId = R.drawable.ic_chime_reminder_d;
            colorId = R.color.font_white;
        } else {
            iconId = R.drawable.ic_chime_reminder_n;
            colorId = R.color.font_dark;
        }
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setTag(isChecked);
        if (enable) {
            if (isChecked) {
                iconId = R.drawable.ic_chime_reminder_p;
                colorId = getViewStyleType() == ViewStyle.BABY_MONITOR ? R.color.color_baby_monitor_main : R.color.color_main;
            }
        } else {
            iconId = R.drawable.ic_chime_reminder_n;
            colorId = R.color.light_gray;
        }
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null,
                ResourcesCompat.getDrawable(getContext().getResources(), iconId, null), null, null);
        tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), colorId));
    }

    /**
     * Redraws, then resets to disabled and off.
     */
    public void invalidate2() {
        super.invalidate();
        showCheckView(false, false);
    }
}
