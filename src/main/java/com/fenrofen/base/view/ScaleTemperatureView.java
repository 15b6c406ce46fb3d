/*
 * Draws a vertical thermometer gauge. onDraw hands the view size, the fixed range and either the
 * last reading or the range minimum to ScaleDraw.drawTube, which paints the grey tube, the
 * coloured fill, nine ticks and a text label. setTemperature and init only change the stored state
 * and request a redraw.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A thermometer: a scale from -20 to 60 °C, the tube filled up to the temperature, and its value. */
public class ScaleTemperatureView extends View {

    private static final int MIN = -20;
    private static final int MAX = 60;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Read only while hasValue is true; otherwise the tube is drawn empty and the label is "--".
     */
    private int temperature;
    private boolean hasValue;

    public ScaleTemperatureView(Context context) {
        this(context, null);
    }

    public ScaleTemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTemperatureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the value (nothing reported yet). */
    public void init() {
        hasValue = false;
        invalidate();
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
        hasValue = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Asks for 60×120 dp unless the parent's spec fixes or limits the size.
        setMeasuredDimension(resolveSize((int) (60 * d), widthMeasureSpec), resolveSize((int) (120 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Passing MIN when there is no value gives a fill ratio of 0.
        ScaleDraw.drawTube(canvas, paint, rect, getWidth(), getHeight(), MIN, MAX,
                hasValue ? temperature : MIN, 0xFFFF5722, hasValue ? temperature + "\u2103" : "--");
    }

    /** Shared drawing of the two gauges. */
    static final class ScaleDraw {
        private ScaleDraw() {
        }

        static void drawTube(Canvas canvas, Paint paint, RectF rect, int w, int h, int min, int max, int value,
                             int color, String label) {
            // Sizes follow the view: for 120×240 px the text is 24, and the tube is 24 wide,
            // starts at x 30 and runs from y 36 to 216; the minimums keep tiny views drawable.
            float textSize = Math.max(10f, h / 10f);
            float tubeW = Math.max(6f, w / 5f);
            float top = textSize * 1.5f;
            float bottom = h - tubeW;
            float left = w / 4f;
            // Paint and rect are reused across draws, so each shape sets its own style and colour
            // first.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE0E0E0);
            rect.set(left, top, left + tubeW, bottom);
            canvas.drawRoundRect(rect, tubeW / 2, tubeW / 2, paint);
            // The value is clamped into the range, then mapped to 0..1: 20 °C on -20..60 gives
            // 40/80 = 0.5, filling from 216 up to 126 in the example.
            float ratio = (Math.max(min, Math.min(max, value)) - min) / (float) (max - min);
            paint.setColor(color);
            rect.set(left, bottom - (bottom - top) * ratio, left + tubeW, bottom);
            canvas.drawRoundRect(rect, tubeW / 2, tubeW / 2, paint);
            paint.setColor(0xFF888888);
            paint.setStrokeWidth(1.5f);
            // Nine ticks from bottom to top split the tube into eight steps; even ticks are a full
            // tube width long, odd ones half.
            for (int i = 0; i <= 8; i++) {
                float y = bottom - (bottom - top) * i / 8f;
                canvas.drawLine(left + tubeW + 2, y, left + tubeW + (i % 2 == 0 ? tubeW : tubeW / 2), y, paint);
            }
            paint.setColor(0xFF333333);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // The label's baseline sits at textSize, inside the space left above the tube.
            canvas.drawText(label, w / 2f, textSize, paint);
        }
    }
}
