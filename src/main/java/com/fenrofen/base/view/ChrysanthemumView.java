/*
 * Draws a loading spinner of twelve white strokes around the center and animates it by posting a
 * Runnable to itself. Each tick advances the leading petal by one and redraws; onDraw then fades
 * every other petal by how far it trails that one. startAnimation and stopAnimation toggle the
 * running flag that the tick checks, and detaching from the window stops it.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The spinning "loading" flower: twelve petals whose brightness turns round. */
public class ChrysanthemumView extends View {

    private static final int PETALS = 12;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index 0..11 of the brightest petal; it moves on once per tick and wraps after 11.
     */
    private int head;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            head = (head + 1) % PETALS;
            invalidate();
            // Posts itself again every 80 ms, so one full turn of the highlight takes 12 ticks,
            // about 960 ms.
            postDelayed(this, 80);
        }
    };

    public ChrysanthemumView(Context context) {
        this(context, null);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChrysanthemumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnimation() {
        // This guard keeps a second tick chain from starting, which would double the speed.
        if (running) {
            return;
        }
        running = true;
        post(tick);
    }

    public void stopAnimation() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36 dp when the parent leaves the size open.
        int def = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        paint.setStrokeWidth(Math.max(2f, r / 6f));
        for (int i = 0; i < PETALS; i++) {
            // How many steps petal i trails head: with head 2 and i 3, (2 - 3 + 12) % 12 = 11, the
            // dimmest petal.
            int age = (head - i + PETALS) % PETALS;
            paint.setColor(0xFFFFFFFF);
            // Alpha falls from 255 at age 0 to 255 - 2200/12 = 72 at age 11, using integer
            // division.
            paint.setAlpha(255 - age * 200 / PETALS);
            canvas.save();
            canvas.rotate(i * 360f / PETALS, cx, cy);
            canvas.drawLine(cx, cy - r * 0.5f, cx, cy - r * 0.9f, paint);
            canvas.restore();
        }
    }
}
