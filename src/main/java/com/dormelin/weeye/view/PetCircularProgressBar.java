package com.dormelin.weeye.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the feed button that fills while the button is held. Progress runs 0..200 (a full
 * ring); the stroke width can be scaled for the press animation.
 */
public class PetCircularProgressBar extends View {

    private static final int MAX = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeWidth = 20;
    private float strokeWidthScale = -1;
    private int progress;
    private int progressColor = Color.parseColor("#14BEB4");

    public PetCircularProgressBar(Context context) {
        super(context);
        init();
    }

    public PetCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    /** Draws the ring with this stroke width (the press animation scales it). */
    public void setmStrokeWidthScale(float width) {
        this.strokeWidthScale = width;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setprogressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = strokeWidthScale >= 0 ? strokeWidthScale : strokeWidth;
        float half = width / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(width);
        paint.setColor(progressColor);
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
