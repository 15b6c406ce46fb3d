package com.fenrofen.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small overview of a zoomed picture: the area outside the part on screen is dimmed, the
 * part on screen is a clear frame, sized by {@link #setScale} and moved by {@link #offset}.
 */
public class PorterDuffXFerModeView extends View {

    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private float scale = 1f;
    private float offsetX;
    private float offsetY;

    public PorterDuffXFerModeView(Context context) {
        this(context, null);
    }

    public PorterDuffXFerModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PorterDuffXFerModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(0x88000000);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2f);
    }

    /** The part on screen, as a part of the whole (1 = all of it). */
    public void setScale(float scale) {
        this.scale = Math.max(0.05f, Math.min(1f, scale));
        invalidate();
    }

    /** The pan of the big picture in its pixels; the frame moves the opposite way, scaled down. */
    public void offset(float moveX, float moveY) {
        this.offsetX = moveX;
        this.offsetY = moveY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float fw = w * scale;
        float fh = h * scale;
        View parent = (View) getParent();
        float ratio = parent != null && parent.getWidth() > 0 ? (float) w / parent.getWidth() : 1f;
        float cx = w / 2f - offsetX * ratio * scale;
        float cy = h / 2f - offsetY * ratio * scale;
        cx = Math.max(fw / 2, Math.min(w - fw / 2, cx));
        cy = Math.max(fh / 2, Math.min(h - fh / 2, cy));
        frame.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
        canvas.drawRect(0, 0, w, h, dimPaint);
        canvas.drawRect(frame, clearPaint);
        canvas.drawRect(frame, framePaint);
    }
}
