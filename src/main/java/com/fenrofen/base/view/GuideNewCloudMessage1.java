/*
 * Supplies the guide library with the first bubble of the device messages page. getView styles the
 * base2_guide_message_1 string through GuideViews.bubble, and the other getters place it below its
 * target, centred, with x offset 0 and y offset 10.
 */
package com.fenrofen.base.view;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.fenrofen.base.R;

/** Guide bubble 1 of the device messages page (the message type filter). */
public class GuideNewCloudMessage1 implements Component {

    private final int devTypeId;

    public GuideNewCloudMessage1(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return GuideViews.bubble(inflater.getContext(), inflater.getContext().getString(R.string.base2_guide_message_1));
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
