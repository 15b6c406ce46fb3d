/*
 * Supplies the guide library with the bubble for the "Me" page. getView builds it through
 * GuideViews.bubble from the base2_guide_mine string, and the other getters place it below its
 * target, centred on it, with no x shift and a y offset of 10.
 */
package com.fenrofen.base.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.fenrofen.base.R;

/** Guide bubble of the "Me" page: points at the menu entry it highlights. */
public class GuideComponentFourth implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tv = GuideViews.bubble(inflater.getContext(), inflater.getContext().getString(R.string.base2_guide_mine));
        return tv;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
