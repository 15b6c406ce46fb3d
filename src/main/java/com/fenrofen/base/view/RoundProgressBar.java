/*
 * Keeps progress within 0..max in every setter, so onDraw can divide by max without checks. The
 * setters are synchronized and redraw through postInvalidate, so they can be called off the UI
 * thread. onDraw draws a full background ring, then a progress arc from the top, then the whole
 * percentage centred inside.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with the progress (0..max) and shows the percentage in the middle. */
public class RoundProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        postInvalidate();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // max is at least 1, which keeps the divisions in onDraw defined. A smaller max also pulls
        // progress down, e.g. progress 80 becomes 50 after setMax(50).
        this.max = Math.max(1, max);
        this.progress = Math.min(this.max, this.progress);
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (80 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(3f, size / 12f);
        ringPaint.setStrokeWidth(stroke);
        // The oval is inset by half the stroke because a stroke is drawn centred on its path; e.g.
        // size 160 gives a stroke of 13.3 and an inset of about 6.7 px.
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF2B7CE9);
        // -90 starts at the top and the sweep grows clockwise, e.g. 25 of 100 sweeps 90°.
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
        textPaint.setTextSize(size / 5f);
        // The percentage is an int rounded down, e.g. 1 of 3 shows 33%. Subtracting half of
        // descent plus ascent centres the text's height on the middle.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
