/*
 * Builds the voice-recording control on top of BasePlayControlView. The constructor passes the
 * VOICE_RECORD type to the base, then wires the label, icon and click handler onto the inherited
 * tvPlayControl. The class keeps no field of its own, and within it only the click handler changes
 * the selected flag.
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
public class RecordVoiceView extends BasePlayControlView {

    public RecordVoiceView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, VOICE_RECORD, viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        // Colour state list 0 from CommonUtils, so the text colour follows the view's state
        // without further calls.
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.device_preview_record_voice));
        tvPlayControl.setTextColor(colorStateList);
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_record_voice, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tvPlayControl.setOnClickListener(v -> {
            // Without a PlayControlImp the click is ignored and the selected flag stays as it was.
            if (getPlayControlImp() == null) {
                return;
            }
            boolean running = tvPlayControl.isSelected();
            if (running) {
                getPlayControlImp().stopRecordVoice();
            } else {
                getPlayControlImp().startRecordVoice();
            }
            // The flag flips after either call, whatever its outcome. For example, a first click
            // reads false, calls startRecordVoice and leaves the button selected; the next click
            // reads true and calls stopRecordVoice.
            tvPlayControl.setSelected(!running);
        });
    }
}
