/*
 * Draws a two-state switch from the CompoundButton checked state and marks clicks that come from
 * touch, so listeners can tell them from calls in code. A touch release and performClick raise the
 * userTouch flag around the framework's click, which toggles through setChecked. setChecked then
 * reports real changes to the widget listener and redraws.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;

/**
 * An on/off switch drawn as a pill with a knob. {@link #isUserTouch()} tells a change made by the
 * user's finger from one made in code.
 */
public class SwitchButton extends CompoundButton {

    /** Listener that also gets the switch itself; set with {@link #setOnCheckedChangeWidgetListener}. */
    public interface OnCheckedChangeWidgetListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Raised only for the span of a touch release or a click, then restored.
     */
    private boolean userTouch;
    private OnCheckedChangeWidgetListener widgetListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        // Background and button drawable are removed because onDraw paints the whole control.
        setBackground(null);
        setButtonDrawable(null);
    }

    /** True while the current change comes from the user's touch. */
    public boolean isUserTouch() {
        return userTouch;
    }

    public void setOnCheckedChangeWidgetListener(OnCheckedChangeWidgetListener listener) {
        this.widgetListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            userTouch = true;
            // The framework's click on release toggles the switch, and a listener called from it
            // sees the flag set.
            boolean handled = super.onTouchEvent(event);
            userTouch = false;
            return handled;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        boolean wasTouch = userTouch;
        // Raised here too because the click may run after onTouchEvent has returned; the old value
        // is put back so a click nested in a touch release still leaves it true.
        userTouch = true;
        boolean r = super.performClick();
        userTouch = wasTouch;
        return r;
    }

    @Override
    public void setChecked(boolean checked) {
        // Taken before super changes the state; setting the same value again fires no widget
        // callback and no redraw.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed) {
            if (widgetListener != null) {
                widgetListener.onCheckedChanged(this, checked);
            }
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default 48×28 dp unless the parent's spec decides.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The pill is at most 1/1.7 as tall as it is wide: at 48×28 px, 48/1.7 ≈ 28.2, so it takes
        // the full height of 28.
        float trackH = Math.min(h, w / 1.7f);
        float top = (h - trackH) / 2;
        rect.set(0, top, w, top + trackH);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? 0xFF2B7CE9 : 0xFFCCCCCC);
        if (!isEnabled()) {
            // Dims only the track; setColor for the knob resets alpha to opaque.
            paint.setAlpha(120);
        }
        canvas.drawRoundRect(rect, trackH / 2, trackH / 2, paint);
        // The knob is inset by a tenth of the track height: radius 14 − 2.8 = 11.2 in the example,
        // centred at x 34 when checked and x 14 when not.
        float r = trackH / 2 - trackH / 10;
        float cx = isChecked() ? w - trackH / 2 : trackH / 2;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, h / 2, r, paint);
    }
}
