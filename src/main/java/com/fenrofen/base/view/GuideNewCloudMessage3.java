/*
 * Supplies the guide library with the third device-messages bubble. getView passes the
 * base2_guide_message_3 string to GuideViews.bubble, and the other getters anchor it below the
 * highlighted view, centred, shifted 10 on y and not at all on x.
 */
package com.fenrofen.base.view;

import android.view.LayoutInflater;
import android.view.View;

import com.binioter.guideview.Component;
import com.fenrofen.base.R;

/** Guide bubble 3 of the device messages page (the calendar). */
public class GuideNewCloudMessage3 implements Component {

    private final int devTypeId;

    public GuideNewCloudMessage3(int devTypeId) {
        this.devTypeId = devTypeId;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return GuideViews.bubble(inflater.getContext(), inflater.getContext().getString(R.string.base2_guide_message_3));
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
