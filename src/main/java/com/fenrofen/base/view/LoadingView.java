/*
 * Animates itself from onDraw. Each frame draws a 270° arc at the current angle; then, while the
 * view is VISIBLE, it moves the angle by 10° and schedules the next frame 40 ms later, about 1.4 s
 * per turn. The optional text adds a row below the arc, which measuring and drawing both size
 * through textHeight().
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc shown while something loads; it turns whenever it is visible. An optional text
 * ({@link #setText}) is drawn under the arc.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;
    private String text;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF2B7CE9);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        init(false);
    }

    /** Starts the arc from the top again; {@code lightText} draws the text white (for dark backgrounds). */
    public void init(boolean lightText) {
        angle = 0;
        // Also picks the text colour for the current background; the constructor calls this with
        // false.
        textPaint.setColor(lightText ? 0xFFFFFFFF : 0xFF666666);
        invalidate();
    }

    /** The text shown under the arc (null or empty for none). */
    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }

    /**
     * Font height plus a 4dp gap, or 0 without text; a result of 0 also turns off drawing the text
     * in onDraw.
     */
    private float textHeight() {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent + 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The arc gets a 40dp square, widened to the text's width when that is larger; e.g. at
        // density 2 the default is 80 px.
        int def = (int) (40 * getResources().getDisplayMetrics().density);
        int w = def;
        if (text != null && !text.isEmpty()) {
            w = Math.max(def, (int) Math.ceil(textPaint.measureText(text)));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec),
                resolveSize(def + (int) Math.ceil(textHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textH = textHeight();
        // The arc uses the largest square left above the text, centred across the width.
        float size = Math.min(getWidth(), getHeight() - textH);
        float stroke = Math.max(3f, size / 10f);
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f;
        // The oval is inset by a full stroke width on each side, so the round caps stay inside the
        // square.
        oval.set(left + stroke, stroke, left + size - stroke, size - stroke);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (textH > 0) {
            // The baseline sits one descent above the bottom, so the lowest parts of the glyphs
            // touch the edge.
            canvas.drawText(text, getWidth() / 2f, getHeight() - textPaint.getFontMetrics().descent, textPaint);
        }
        if (getVisibility() == VISIBLE) {
            angle = (angle + 10) % 360;
            postInvalidateDelayed(40);
        }
    }
}
