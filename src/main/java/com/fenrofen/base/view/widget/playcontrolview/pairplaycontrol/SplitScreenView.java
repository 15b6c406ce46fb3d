/*
 * Builds the paired play-control button that toggles split-screen display. initView runs once from
 * the constructor and sets the split-screen label, color set 0 and the split icon on the inherited
 * tvPlayControl. Each tap asks PlayControlImp to switch the split state.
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

public class SplitScreenView extends BasePairPlayControlView {

    public SplitScreenView(Context context, BasePlayControlView.ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "play_back",viewStyle, playControlImp);
        initView();
    }

    private void initView() {
        int btn_recording_retrieval_screen = R.drawable.btn_pair_split;
        int btn_recording_retrieval_full_screen = R.drawable.btn_pair_combine;
        ColorStateList colorStateList = CommonUtils.getColorStateList(getContext(), 0);
        tvPlayControl.setText(getContext().getString(R.string.device_splitscreen));
        tvPlayControl.setTextColor(colorStateList);
        // The icon is set only here, so it keeps showing the split drawable whichever state
        // splitSwitch leads to.
        Drawable valueDrawable = ResourcesCompat.getDrawable(getContext().getResources(), btn_recording_retrieval_screen, null);
        tvPlayControl.setCompoundDrawablesWithIntrinsicBounds(null, valueDrawable, null, null);
        // The null check makes a tap harmless when the view has no callback target.
        tvPlayControl.setOnClickListener(view-> {
            if(getPlayControlImp()!=null){
                getPlayControlImp().splitSwitch();
            }
        });
    }
}
