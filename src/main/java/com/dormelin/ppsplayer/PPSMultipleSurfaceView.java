/*
 * Creates a fixed number of PPSGLSurfaceView children inside a LinearLayout and sizes them at a
 * 16:9 ratio. layoutSurfaceViews stacks them vertically in portrait or places them in a row in
 * landscape. Construction does not size the views; the caller must call layoutSurfaceViews with
 * the available width.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PPSMultipleSurfaceView extends LinearLayout {
    private int surfaceCount = 1;
    private List<PPSGLSurfaceView> surfaceViewList = new ArrayList<>();



    /**
     * count must be positive or IllegalArgumentException is thrown; the XML constructors keep the
     * default count of 1.
     */
    public PPSMultipleSurfaceView(Context context, int count) {
        super(context);
        defaultParams();
        if (count <= 0) {
            throw new IllegalArgumentException("[count <= 0] error!");
        }
        surfaceCount = count;
        init();
    }

    public PPSMultipleSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPSMultipleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PPSMultipleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void defaultParams() {
        surfaceCount = 0;
    }

    private void init() {

        attachAndCreateSurfaceViews();

        if (isInEditMode()) {

        }
    }

    /**
     * Portrait gives each view the full width and a height of width*9/16 (1080 gives 607 after
     * integer division). Landscape gives each view half the width at 16:9, width*9/32: 1920 gives
     * 960x540. The orientation is set inside the loop with the same value each pass.
     */
    public void layoutSurfaceViews(boolean portrait, int width) {
        if (portrait) {
            for (int i = 0; i < surfaceCount; i++) {
                PPSGLSurfaceView view = surfaceViewList.get(i);
                // The cast holds because addView gave each child LinearLayout default
                // LayoutParams.
                LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = width*9/16;
                setOrientation(VERTICAL);
                view.requestLayout();
            }
        }else{
            for (int i = 0; i < surfaceCount; i++) {
                PPSGLSurfaceView view = surfaceViewList.get(i);
                LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                params.width = width/2;
                params.height = width*9/32;
                setOrientation(HORIZONTAL);
                view.requestLayout();
            }
        }
    }

    private void attachAndCreateSurfaceViews() {
        if (surfaceCount <= 0) {
            return;
        }
        // Each view is both recorded in the list and added as a child, so list index matches
        // creation order.
        for (int i = 0; i < surfaceCount; i++) {
            PPSGLSurfaceView view = newSurfaceView();
            surfaceViewList.add(view);
            this.addView(view);
        }
    }

    private PPSGLSurfaceView newSurfaceView() {
        PPSGLSurfaceView view = new PPSGLSurfaceView(getContext(),0,0);
        view.setId(View.generateViewId());
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
