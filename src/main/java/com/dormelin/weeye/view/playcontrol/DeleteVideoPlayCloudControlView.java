/*
 * Adds a delete button to the cloud video play controls. It passes the DeleteVideo name to the
 * base control view and shows btn_delete_video. A click forwards to the PlayControlImp's
 * onDeleteCloudVideoClick, or does nothing when no PlayControlImp is set.
 */
package com.dormelin.weeye.view.playcontrol;

import android.content.Context;
import android.view.View;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.R;

/**
 * 删除云视频
 */
public class DeleteVideoPlayCloudControlView extends BasePlayCloudControlView {

    /**
     * Passed to the superclass constructor as this control's name.
     */
    public static final String DELETE_VIDEO_VIEW = "DeleteVideo";

    public DeleteVideoPlayCloudControlView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, DELETE_VIDEO_VIEW, viewStyle, playControlImp);
    }

    @Override
    protected View.OnClickListener getOnClickListener() {
        return v -> {
            if (getPlayControlImp() != null) {
                getPlayControlImp().onDeleteCloudVideoClick();
            }
        };
    }

    @Override
    protected int getDrawableResId() {
        return R.drawable.btn_delete_video;
    }

}
