/*
 * Draws a 270-degree ring that starts at the lower left, filled clockwise up to the current level,
 * with the level number in the middle, and turns touches into a level. A gesture that starts
 * outside the circle inscribed in the view is consumed whole and calls the dismiss listener once.
 * A gesture that starts inside sets the level from the touch angle on every event and reports it
 * to the change listener when the finger lifts. setPosition clamps every level, whether it comes
 * from code or from touch.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring of levels (1..7) that the user drags to choose a level (e.g. light brightness).
 * The chosen level is reported when the finger lifts; a tap outside the ring closes it.
 */
public class CircleProgressView extends View {

    public interface ChangeListener {
        void onChange(int level);
    }

    public interface DismissListener {
        void dismiss();
    }

    public static final int LEVELS = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Kept within 1..LEVELS by setPosition; starts at 1.
     */
    private int position = 1;
    private ChangeListener changeListener;
    private DismissListener dismissListener;
    private boolean outsideTouch;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /** The level shown, 1..7. */
    public void setPosition(int position) {
        // Out-of-range values are clamped: 0 becomes 1 and 9 becomes 7.
        this.position = Math.max(1, Math.min(LEVELS, position));
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        float r = Math.min(cx, cy);
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided on the down event only, so a drag that leaves the circle keeps moving the
            // level, and one that starts outside stays ignored.
            outsideTouch = dist > r;
        }
        if (outsideTouch) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && dismissListener != null) {
                dismissListener.dismiss();
            }
            return true;
        }
        // atan2 on screen coordinates, where y grows downward, gives degrees clockwise from three
        // o'clock, in -180..180.
        double deg = Math.toDegrees(Math.atan2(dy, dx));
        // Rotates the angle so that the ring start at 135 degrees becomes 0, and +720 keeps the
        // operand positive. Example: straight up gives -90, then (-90 - 135 + 720) % 360 = 135,
        // and 135 / 270 * 6 = 3, so level 4.
        double fromStart = (deg - 135 + 720) % 360;
        // Angles above 270 lie in the gap at the bottom, where the level is left as it was;
        // straight down gives 315.
        if (fromStart <= 270) {
            setPosition((int) Math.round(fromStart / 270 * (LEVELS - 1)) + 1);
        }
        // Reported on lift even when the last touch was in the gap, in which case the earlier
        // level is sent.
        if (event.getAction() == MotionEvent.ACTION_UP && changeListener != null) {
            changeListener.onChange(position);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int def = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = Math.max(4f, size / 10f);
        paint.setStrokeWidth(stroke);
        // The oval is inset by a full stroke on each side so the stroke, centered on the path,
        // fits inside the view.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        oval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        paint.setColor(0x66FFFFFF);
        canvas.drawArc(oval, 135, 270, false, paint);
        paint.setColor(0xFFFFC107);
        // The sweep grows by 45 degrees per level: level 1 draws nothing, level 4 draws 135 and
        // level 7 the whole 270.
        canvas.drawArc(oval, 135, 270f * (position - 1) / (LEVELS - 1), false, paint);
        textPaint.setTextSize(size / 6f);
        // Subtracting half of descent plus ascent centers the digits vertically on the middle of
        // the view.
        canvas.drawText(String.valueOf(position), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
