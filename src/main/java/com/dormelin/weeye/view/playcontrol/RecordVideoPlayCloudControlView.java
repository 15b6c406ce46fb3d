/*
 * Record button for the cloud page. A click calls startRecordVideo or stopRecordVideo on the
 * PlayControlImp, depending on isRecording. The flag and the button's look change only through
 * showCheckView, which control() exposes to callers. It starts disabled and not recording.
 */
package com.dormelin.weeye.view.playcontrol;

import android.content.Context;
import android.view.View;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.R;

/**
 * Record button of the cloud playback page. Its state (tag "RecordVideoView" like the live record
 * button) is read and set through control(RecordViewData): type 0 asks whether it records, type 1
 * sets enabled / recording.
 */
public class RecordVideoPlayCloudControlView extends BasePlayCloudControlView implements IPlayCloudExtraControl {

    /**
     * Mirrors the selected state; the click handler reads it when clicked, so an update through
     * control() changes what the next click does.
     */
    private boolean isRecording;

    public RecordVideoPlayCloudControlView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, RECORD_VIDEO, viewStyle, playControlImp);
        // Runs after super, so the button starts disabled and not selected.
        showCheckView(false, false);
    }

    @Override
    protected View.OnClickListener getOnClickListener() {
        return v -> {
            if (getPlayControlImp() == null) {
                return;
            }
            // A click does not flip the flag itself; it changes only when a caller reports back
            // through control with type 1.
            if (isRecording) {
                getPlayControlImp().stopRecordVideo();
            } else {
                getPlayControlImp().startRecordVideo();
            }
        };
    }

    @Override
    protected int getDrawableResId() {
        return R.drawable.btn_record;
    }

    /**
     * enable sets whether the button can be clicked; select sets both the selected look and the
     * recording flag.
     */
    private void showCheckView(boolean enable, boolean select) {
        isRecording = select;
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setSelected(select);
    }

    @Override
    public Object control(Object data) {
        if (data instanceof RecordViewData) {
            RecordViewData d = (RecordViewData) data;
            if (d.type == 0) {
                // Returns a Boolean for type 0; type 1, any other type, or data of another class
                // returns null.
                return isRecording;
            } else if (d.type == 1) {
                showCheckView(d.enable, d.select);
            }
        }
        return null;
    }

    /** Command of control(): 0 query recording, 1 update the look. */
    public static class RecordViewData {
        public final int type;
        public final boolean enable;
        public final boolean select;

        public RecordViewData(int type) {
            this(type, false, false);
        }

        /**
         * Queries built with the one-argument constructor carry enable and select as false, which
         * type 0 ignores.
         */
        public RecordViewData(int type, boolean enable, boolean select) {
            this.type = type;
            this.enable = enable;
            this.select = select;
        }
    }
}
