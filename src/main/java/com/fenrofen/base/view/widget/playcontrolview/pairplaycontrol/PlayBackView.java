/*
 * Builds the paired play-control button that switches to recording playback. initView sets the
 * label, color set 0 and the playback icon on the inherited tvPlayControl, with no dependence on
 * the view style. A tap calls PlayControlImp.playBack when a callback target is present.
 */
package com.fenrofen.base.view.widget.playcontrolview.pairplaycontrol;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.fenrofen.base.R;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.playcontrolview.BasePairPlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;

public class PlayBackView extends BasePairPlayControlView {
    public PlayBackView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "play_back",viewStyle,playControlImp);
        initView();
    }

    private void initView() {
        int btn_recording_retrieval_play_back = R.drawable.btn_play_back_pair;
        // There is no style branch, so every ViewStyle gets color set 0.
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.playback));
        tvPlayControl.setTextColor(colorStateList);
        Drawable valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_recording_retrieval_play_back, null);
        // The top drawable slot puts the icon above the label.
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        tvPlayControl.setOnClickListener(view-> {
            // The tap is skipped when no PlayControlImp was provided.
            if(getPlayControlImp()!=null){
                getPlayControlImp().playBack();
            }
        });
    }
}
