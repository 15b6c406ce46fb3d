/*
 * Holds a humidity reading and hands all drawing to ScaleTemperatureView.ScaleDraw.drawTube with a
 * fixed 0..100 range. hasValue tells "no reading" apart from a reading of 0: until setHumidity is
 * called, or after init, the value passed is 0 and the label is "--". After that, the humidity is
 * passed as given, with "<value>%" as the label.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A humidity gauge: a 0..100 % scale, the tube filled up to the humidity, and its value. */
public class ScaleHumidityView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int humidity;
    private boolean hasValue;

    public ScaleHumidityView(Context context) {
        this(context, null);
    }

    public ScaleHumidityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleHumidityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Clears the value (nothing reported yet). */
    public void init() {
        hasValue = false;
        invalidate();
    }

    public void setHumidity(int humidity) {
        // The value is not clamped here, so e.g. 105 reaches drawTube as 105.
        this.humidity = humidity;
        hasValue = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default size is 60 by 120dp, e.g. 120 by 240 px at density 2.
        setMeasuredDimension(resolveSize((int) (60 * d), widthMeasureSpec), resolveSize((int) (120 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ScaleTemperatureView.ScaleDraw.drawTube(canvas, paint, rect, getWidth(), getHeight(), 0, 100,
                hasValue ? humidity : 0, 0xFF2196F3, hasValue ? humidity + "%" : "--");
    }
}
