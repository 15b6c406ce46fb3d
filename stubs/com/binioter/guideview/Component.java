// Stand-in for GuideView (com.binioter.guideview).
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/** A view placed next to the highlighted target of a guide. */
public interface Component {
    int FIT_START = 32;
    int FIT_END = 48;
    int FIT_CENTER = 16;

    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;
    int ANCHOR_OVER = 5;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** Offset in dp. */
    int getXOffset();

    /** Offset in dp. */
    int getYOffset();
}
