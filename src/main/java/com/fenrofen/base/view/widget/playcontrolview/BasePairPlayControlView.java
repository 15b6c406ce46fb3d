/*
 * Base for paired controls: it fixes the layout to item_pair_play_control, so the view style never
 * chooses the inflated layout.
 */
package com.fenrofen.base.view.widget.playcontrolview;

import android.content.Context;

import com.fenrofen.base.R;

public abstract class BasePairPlayControlView extends BasePlayControlView{

    public BasePairPlayControlView(Context context, String featuresTag, ViewStyle viewStyle, PlayControlImp playControlImp) {
        super(context, featuresTag, viewStyle, playControlImp, R.layout.item_pair_play_control);
    }

}
