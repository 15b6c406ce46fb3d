/*
 * Builds a ConstraintLayout holding a fixed number of PPSGLSurfaceView children placed side by
 * side in one horizontal row. The views are created and given generated ids first. Only then are
 * they constrained to each other, because each view's constraints refer to its neighbours' ids.
 */
package com.dormelin.ppsplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

public class PPSMultiSurfaceView extends ConstraintLayout {
    private int surfaceCount = 1;
    private List<PPSGLSurfaceView> surfaceViewList = new ArrayList<>();

    public static final int VIEW_MODE_STANDARD = 0;

    /**
     * default
     */
    private int viewMode = VIEW_MODE_STANDARD;

    /**
     * Used from code: count must be positive, otherwise IllegalArgumentException is thrown before
     * any view is created.
     */
    public PPSMultiSurfaceView(Context context, int count) {
        super(context);
        defaultParams();
        if (count <= 0) {
            throw new IllegalArgumentException("[count <= 0] error!");
        }
        surfaceCount = count;
        init();
    }

    /**
     * The XML constructors do not call defaultParams, so surfaceCount keeps its initial value of 1
     * and a single view is created.
     */
    public PPSMultiSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPSMultiSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PPSMultiSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void defaultParams() {
        surfaceCount = 0;
        viewMode = VIEW_MODE_STANDARD;
    }

    private void init() {
        // Creation must come first: layout reads the list and the neighbours' ids.
        attachAndCreateSurfaceViews();
        layoutSurfaceViews();
        if (isInEditMode()) {
        }
    }

    private void layoutSurfaceViews() {
        switch (viewMode) {
            case VIEW_MODE_STANDARD:{
                // size is the last index. For three views: view 0 runs from the parent start to
                // view 1's start, view 1 sits between views 0 and 2, and view 2 runs from view 1's
                // end to the parent end.
                int size = surfaceCount - 1;
                for (int i = 0; i < surfaceCount; i++) {
                    PPSGLSurfaceView view = surfaceViewList.get(i);
                    // The cast holds because addView gives children the ConstraintLayout's default
                    // LayoutParams.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    // MATCH_CONSTRAINT lets each width be set by the start and end constraints
                    // rather than a fixed size.
                    params.width = LayoutParams.MATCH_CONSTRAINT;
                    params.height = LayoutParams.MATCH_PARENT;

                    if (i == 0) {
                        // With a single view, index 0 is also the last index, so it is pinned to
                        // both parent edges.
                        if (i == size) {
                            params.startToStart = LayoutParams.PARENT_ID;
                            params.endToEnd = LayoutParams.PARENT_ID;
                        }else{
                            params.startToStart = LayoutParams.PARENT_ID;
                            params.endToStart = surfaceViewList.get(i + 1).getId();
                        }
                    } else if (i == size) {
                        params.startToEnd = surfaceViewList.get(i - 1).getId();
                        params.endToEnd = LayoutParams.PARENT_ID;
                    }else{
                        int startId = surfaceViewList.get(i - 1).getId();
                        int endId = surfaceViewList.get(i + 1).getId();
                        params.startToEnd = startId;
                        params.endToStart = endId;
                    }
                    view.requestLayout();
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    private void attachAndCreateSurfaceViews() {
        if (surfaceCount <= 0) {
            return;
        }
        for (int i = 0; i < surfaceCount; i++) {
            PPSGLSurfaceView view = newSurfaceView();
            surfaceViewList.add(view);
            this.addView(view);
        }
    }

    private PPSGLSurfaceView newSurfaceView() {
        PPSGLSurfaceView view = new PPSGLSurfaceView(getContext(),0,0);
        // A generated unique id is needed so sibling constraints can reference this view.
        view.setId(View.generateViewId());
        return view;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
