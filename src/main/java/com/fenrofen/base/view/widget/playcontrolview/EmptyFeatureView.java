package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;
import android.view.View;

/**
 * Blank cell that pads a row of play-control buttons to a full row. It has no tag meaning and no
 * click; its text view stays invisible but keeps its size.
 */
public class EmptyFeatureView extends BasePlayControlView {

    public EmptyFeatureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, "", viewStyle, playControlImp);
        initView();
    }

    public EmptyFeatureView(Context context, ViewStyle viewStyle, PlayControlImp playControlImp, int layoutId) {
        super(context, "", viewStyle, playControlImp, layoutId);
        initView();
    }

    private void initView() {
        if (tvPlayControl != null) {
            tvPlayControl.setVisibility(View.INVISIBLE);
            tvPlayControl.setEnabled(false);
        }
    }

    @Override
    public void activationView() {
    }

    @Override
    public void invalidView() {
    }
}
