/*
 * Applies one shared zoom factor and pan offset to every child through view scale and translation,
 * leaving the layout itself untouched. A pinch goes through the ScaleGestureDetector to
 * setContentScale, which clamps the factor and re-clamps each child's translation so the scaled
 * content still covers the frame. A one-finger move while zoomed shifts all children by the
 * finger's delta. The layout takes the touch stream from its children only for multi-touch or a
 * zoomed drag, so plain taps still reach them.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Zooms its content with two fingers (1x..4x) and pans it with one finger while zoomed. The
 * listener hears the scale and the pan offset (for the small overview frame).
 */
public class ScaleLayout extends FrameLayout {

    public interface ScaleLayoutListener {
        void scaleCallback(float scale);

        void moveCallback(float moveX, float moveY);
    }

    private static final float MAX_SCALE = 4f;
    /**
     * Fed every event in onTouchEvent; its onScale multiplies the current factor by the gesture's
     * step, so steps compound (2 then 1.5 gives 3).
     */
    private final ScaleGestureDetector scaleDetector;
    private ScaleLayoutListener listener;
    /**
     * When false the layout neither intercepts nor handles touches, so children get all of them.
     */
    private boolean canTouch = true;
    private float scale = 1f;
    /**
     * Previous finger position; each pan step moves the content by the difference from it.
     */
    private float lastX;
    private float lastY;

    public ScaleLayout(Context context) {
        this(context, null);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setContentScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setScaleLayoutListener(ScaleLayoutListener listener) {
        this.listener = listener;
    }

    public void setIsCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /** Back to 1x, not moved. */
    public void setInitScale() {
        setContentScale(1f);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
            getChildAt(i).setTranslationY(0);
        }
        if (listener != null) {
            listener.moveCallback(0, 0);
        }
    }

    private void setContentScale(float s) {
        // Clamped to 1..4: a pinch reaching 5 stays at 4 and one below 1 stays at 1, so content is
        // never smaller than the frame.
        scale = Math.max(1f, Math.min(MAX_SCALE, s));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setScaleX(scale);
            child.setScaleY(scale);
            // Shrinking the zoom lowers the allowed offset, so an old translation is pulled back
            // inside the new range here.
            clampTranslation(child);
        }
        if (listener != null) {
            listener.scaleCallback(scale);
        }
    }

    private void clampTranslation(View child) {
        // With the default centred pivot, a child scaled by s sticks out (s-1)/2 of its size past
        // each edge; at scale 2 and width 800 it may move 400 each way, at scale 1 not at all.
        float maxX = (scale - 1) * getWidth() / 2;
        float maxY = (scale - 1) * getHeight() / 2;
        child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX())));
        child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY())));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded here because once the layout intercepts mid-gesture its onTouchEvent never sees
        // this down, and the first pan step needs a start point.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        }
        // Intercept when a second finger is down, or on a move while zoomed; at 1x single-finger
        // gestures stay with the children.
        return canTouch && (ev.getPointerCount() > 1 || scale > 1f && ev.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a single-finger move while zoomed pans; during a pinch the position is
                // still tracked below, so lifting one finger does not make the content jump.
                if (event.getPointerCount() == 1 && scale > 1f) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        child.setTranslationX(child.getTranslationX() + dx);
                        child.setTranslationY(child.getTranslationY() + dy);
                        clampTranslation(child);
                    }
                    if (listener != null && getChildCount() > 0) {
                        // All children get the same delta, so the first child's offset stands for
                        // the whole pan.
                        listener.moveCallback(getChildAt(0).getTranslationX(), getChildAt(0).getTranslationY());
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }
}
