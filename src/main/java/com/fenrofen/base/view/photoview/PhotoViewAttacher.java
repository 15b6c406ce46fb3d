/*
 * Zooms and pans a view through its own scale and translation, driven by two detectors fed from
 * the view's touch listener. Pinches and double taps go through setScale, which clamps the factor
 * and re-clamps the offset. Scrolls while zoomed go through pan, which clamps each move so the
 * scaled view still covers its bounds. Single taps are reported only once a double tap is ruled
 * out.
 */
package com.fenrofen.base.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Gives an image view pinch zoom (1x..3x), double-tap zoom, panning while zoomed and a
 * single-tap callback.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;
    private final View view;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;
    private float scale = 1f;

    public PhotoViewAttacher(View view) {
        this.view = view;
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Steps compound: 1.5 twice from 1x gives 2.25.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoViewAttacher.this.view, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: any zoom above 1x returns to 1x, otherwise it goes to 2x.
                setScale(scale > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Scroll distances are old minus new position, so they are negated to follow
                    // the finger.
                    pan(-distanceX, -distanceY);
                    return true;
                }
                return false;
            }
        });
        view.setOnTouchListener(this);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float s) {
        // Clamped to 1..3 so the view never shrinks below its own size.
        scale = Math.max(1f, Math.min(MAX_SCALE, s));
        view.setScaleX(scale);
        view.setScaleY(scale);
        // A zero pan re-clamps the current offset to the new scale's range.
        pan(0, 0);
    }

    private void pan(float dx, float dy) {
        // At scale 2 on a 600 px wide view the offset may reach ±300; at 1x it is forced to 0.
        float maxX = (scale - 1) * view.getWidth() / 2;
        float maxY = (scale - 1) * view.getHeight() / 2;
        view.setTranslationX(Math.max(-maxX, Math.min(maxX, view.getTranslationX() + dx)));
        view.setTranslationY(Math.max(-maxY, Math.min(maxY, view.getTranslationY() + dy)));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the parent is asked not to intercept, so a scrolling container does not
        // take over the pan.
        if (scale > 1f && v.getParent() != null) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed, so the view's own click handling does not run.
        return true;
    }
}
