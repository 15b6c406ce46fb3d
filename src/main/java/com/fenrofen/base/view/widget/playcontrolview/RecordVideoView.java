/*
 * A toggle button that starts and stops video recording. It keeps its on/off state as a Boolean
 * tag on tvPlayControl. showCheckView redraws the icon and text colour from the enabled and
 * selected flags and stores the selected flag. The click handler reads that flag to decide whether
 * to call stopRecordVideo or startRecordVideo on the shared PlayControlImp. The button starts
 * disabled and unselected until activationView is called.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.sdk.utils.Logger;

public class RecordVideoView extends BasePlayControlView {

    public RecordVideoView(Context context, ViewStyle viewStyle, PlayControlImp imp) {
        super(context, "RecordVideoView", viewStyle, imp);
        initView();
        addOnClickListener();
    }

    /**
     * Overridden with an empty body, so invalidate() on this view does nothing. invalidate2
     * reaches the parent's version through super.
     */
    @Override
    public void invalidate() {

    }

    private void initView(){
        tvPlayControl.setText(getContext().getString(R.string.com_recording));
        showCheckView(false, false);
    }

    /**
     * The disabled state shows light-gray text. Selected shows the "_p" icon, coloured by view
     * style. Unselected shows the normal icon, picked by whether the control background is black.
     */
    public void showCheckView(boolean enable,boolean select){
        Logger.i("sdfsdf RecordVideoView",enable+"      "+select);
        Drawable drawable;
        int colorId;
        boolean isBlackBackground = CustomUiManager.isPlayControlBlackBackground(getContext());
        if (isBlackBackground) {
            drawable = getResources().getDrawable(R.drawable.ic_rec_video_w);
            colorId = R.color.font_white;
        }else {
            drawable = getResources().getDrawable(R.drawable.ic_rec_video_n);
            colorId = R.color.font_dark;
        }
        tvPlayControl.setEnabled(enable);
        tvPlayControl.setSelected(select);
        // The tag mirrors the selected flag. The click listener and isRecording read it back, and
        // because initView sets it first, the cast in the listener never sees null.
        tvPlayControl.setTag(select);
        // btn_record is applied first, then replaced in the enabled branches. It remains only when
        // the button is disabled.
        Drawable tvDrawable = getResources().getDrawable(R.drawable.btn_record);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, tvDrawable, null, null);
        if (!enable) {
            tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.light_gray));
        }else {
            if (select) {
                // Only NORMAL uses the main colour. Any other style, such as BABY_MONITOR, gets
                // the baby-monitor icon and colour.
                if (getViewStyleType() == ViewStyle.NORMAL) {
                    drawable = getResources().getDrawable(R.drawable.ic_rec_video_p);
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                }else {
                    drawable = getResources().getDrawable(R.drawable.ic_rec_video_baby_p);
                    tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
                }
            }else {
                tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                tvPlayControl.setTextColor(ContextCompat.getColor(getContext(), colorId));
            }
        }
    }

    public void addOnClickListener() {
        // The view updates before the callback runs. For example, with tag false, the button turns
        // selected and then startRecordVideo is called.
        tvPlayControl.setOnClickListener(v->{
            boolean select = (boolean) v.getTag();
            showCheckView(true,!select);
            if (select) {
                getPlayControlImp().stopRecordVideo();
            }else {
                getPlayControlImp().startRecordVideo();
            }
        });
    }

    @Override
    public void activationView() {
        showCheckView(true, false);
    }

    /**
     * Greys the button out and resets it to not recording, without calling stopRecordVideo.
     */
    public void invalidate2(){
        super.invalidate();
        showCheckView(false, false);
    }

    public boolean isRecording(){
        Object tag = tvPlayControl.getTag();
        return tag != null && (boolean) tag;
    }
}
