package com.fenrofen.base.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dormelin.ppsplayer.PPSGLSurfaceView;

/**
 * The two pictures of a dual-lens camera, side by side in landscape, one above the other in
 * portrait (or side by side when the camera's pictures are vertical).
 */
public class MultipleSurfaceMotionLayout extends LinearLayout {

    private final PPSGLSurfaceView[] surfaceViews = new PPSGLSurfaceView[2];

    public MultipleSurfaceMotionLayout(Context context) {
        this(context, null);
    }

    public MultipleSurfaceMotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleSurfaceMotionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < surfaceViews.length; i++) {
            surfaceViews[i] = new PPSGLSurfaceView(context, 0, 0);
            addView(surfaceViews[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        orientationReset(getResources().getConfiguration().orientation, false, 0);
    }

    public PPSGLSurfaceView[] getSurfaceViews() {
        return surfaceViews;
    }

    /**
     * Lays the pictures out for the screen orientation; {@code isVertical} means the camera's
     * pictures are upright, {@code gap} is the space between them in px.
     */
    public void orientationReset(int orientation, boolean isVertical, int gap) {
        boolean sideBySide = orientation == Configuration.ORIENTATION_LANDSCAPE || isVertical;
        setOrientation(sideBySide ? HORIZONTAL : VERTICAL);
        for (int i = 0; i < surfaceViews.length; i++) {
            View v = surfaceViews[i];
            LayoutParams lp = sideBySide
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            if (i > 0) {
                if (sideBySide) {
                    lp.leftMargin = gap;
                } else {
                    lp.topMargin = gap;
                }
            }
            v.setLayoutParams(lp);
        }
        requestLayout();
    }
}
