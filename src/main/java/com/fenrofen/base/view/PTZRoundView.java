/*
 * Draws a round direction pad and turns touches into calls. Sectors are kept in menus in the order
 * added and get equal sweeps, going clockwise from the bottom; an optional centre disc is drawn
 * over them. onTouchEvent tests a press against the centre first, then the sectors. A sector runs
 * its downListener on press and its upListener on release or cancel, while the centre fires its
 * click or long-click only on release. pressed and corePressed carry the press from down to up and
 * select the highlight colours in onDraw.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The pan/tilt pad: a disc split into direction sectors (added in order, the first one centred
 * on the right and going clockwise) around a round centre button. Pressing a sector runs its
 * down action, lifting runs its up action.
 */
public class PTZRoundView extends View {

    /** One direction sector. */
    public static class RoundMenu {
        /**
         * A sector with isEnable false cannot be pressed, and its fill is drawn at alpha 100.
         */
        public boolean isEnable = true;
        public int solidColor = 0xFFEEEEEE;
        public int selectSolidColor = 0xFFCCCCCC;
        public int strokeColor = 0xFFCCCCCC;
        /**
         * Values below 1 are drawn as 1 px.
         */
        public int strokeSize = 1;
        public Bitmap icon;
        public Runnable downListener;
        public Runnable upListener;
    }

    private final List<RoundMenu> menus = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Index into menus of the sector held down, or -1 when none is held.
     */
    private int pressed = -1;
    private boolean corePressed;

    private boolean hasCore;
    private int coreColor;
    private int coreStrokeColor;
    private int coreSelectColor;
    private int coreStrokeSize;
    /**
     * Centre radius is the disc radius times this ratio, e.g. 158 × 0.4 = 63.2 px.
     */
    private double coreRadiusRatio = 0.4;
    private Bitmap coreIcon;
    private View.OnClickListener coreClick;
    private View.OnClickListener coreLongClick;

    /** Angle (clockwise from the right) of the first menu's middle: the bottom. */
    private static final float FIRST_MENU_ANGLE = 90f;

    public PTZRoundView(Context context) {
        this(context, null);
    }

    public PTZRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTZRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null is ignored; every added sector narrows all sweeps to 360 / count.
     */
    public void addRoundMenu(RoundMenu menu) {
        if (menu != null) {
            menus.add(menu);
            invalidate();
        }
    }

    public void cleanRoundMenu() {
        menus.clear();
        invalidate();
    }

    /**
     * The centre button: colours, stroke, its radius as a part of the disc's radius, its icon,
     * and its click and long-click actions.
     */
    public void setCoreMenu(int color, int strokeColor, int selectColor, int strokeSize, double radiusRatio,
                            Bitmap icon, View.OnClickListener click, View.OnClickListener longClick) {
        hasCore = true;
        coreColor = color;
        coreStrokeColor = strokeColor;
        coreSelectColor = selectColor;
        coreStrokeSize = strokeSize;
        coreRadiusRatio = radiusRatio;
        coreIcon = icon;
        coreClick = click;
        coreLongClick = longClick;
        invalidate();
    }

    /**
     * Half the shorter side, less 2 px; e.g. the 160dp default at density 2 gives 320 / 2 - 2 =
     * 158.
     */
    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - 2;
    }

    private int sectorAt(float x, float y) {
        if (menus.isEmpty()) {
            return -1;
        }
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (dist > radius()) {
            return -1;
        }
        // the first menu sits at the bottom, the next ones follow clockwise (down, left, up, right)
        double deg = (Math.toDegrees(Math.atan2(dy, dx)) - FIRST_MENU_ANGLE + 720) % 360;
        // deg is the angle measured from the first sector's middle; the +720 keeps it positive,
        // since atan2 can return -180° and Java's % keeps the sign. Adding half a sweep makes each
        // sector's middle, not its edge, fall on its angle. With 4 sectors, a touch left of centre
        // gives atan2 180°, deg 90, (90 + 45) / 90 = 1.5, so sector 1; straight below gives deg 0
        // and sector 0.
        float sweep = 360f / menus.size();
        return (int) (((deg + sweep / 2) % 360) / sweep);
    }

    /**
     * Always false without a centre, so sectors then cover the whole disc.
     */
    private boolean inCore(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        return hasCore && Math.sqrt(dx * dx + dy * dy) <= radius() * coreRadiusRatio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The centre lies over the sectors, so a press inside it never reaches a sector.
                if (inCore(event.getX(), event.getY())) {
                    corePressed = true;
                } else {
                    pressed = sectorAt(event.getX(), event.getY());
                    if (pressed >= 0) {
                        RoundMenu m = menus.get(pressed);
                        if (!m.isEnable) {
                            // Dropping the press here means a disabled sector is neither
                            // highlighted nor sent an up action.
                            pressed = -1;
                        } else if (m.downListener != null) {
                            m.downListener.run();
                        }
                    }
                }
                invalidate();
                // Returning true for the down event keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (corePressed) {
                    corePressed = false;
                    // Long-click is decided only at release: a 600 ms hold runs coreLongClick when
                    // set, and coreClick otherwise.
                    long pressTime = event.getEventTime() - event.getDownTime();
                    View.OnClickListener l = pressTime > 500 && coreLongClick != null ? coreLongClick : coreClick;
                    // A cancel clears the centre's highlight but fires nothing.
                    if (l != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        l.onClick(this);
                    }
                } else if (pressed >= 0) {
                    RoundMenu m = menus.get(pressed);
                    // Unlike the centre, a sector runs its up action on cancel as well, so every
                    // down action that ran gets its matching up.
                    pressed = -1;
                    if (m.upListener != null) {
                        m.upListener.run();
                    }
                }
                invalidate();
                return true;
            // Moves are ignored: sliding onto another sector, or off the disc, keeps the first
            // sector pressed until release.
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 160dp on each side unless the parent fixes the size.
        int def = (int) (160 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        // With no sectors, a plain disc is drawn in their place.
        if (menus.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFEEEEEE);
            canvas.drawCircle(cx, cy, r, paint);
        }
        float sweep = menus.isEmpty() ? 0 : 360f / menus.size();
        for (int i = 0; i < menus.size(); i++) {
            RoundMenu m = menus.get(i);
            // Each wedge is centred on its angle, e.g. with 4 sectors, sector 0 spans 45° to 135°
            // around the bottom.
            float start = FIRST_MENU_ANGLE + i * sweep - sweep / 2;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == pressed ? m.selectSolidColor : m.solidColor);
            if (!m.isEnable) {
                // Only the fill pass is dimmed; setColor for the stroke below replaces the alpha
                // with the stroke colour's own.
                paint.setAlpha(100);
            }
            // useCenter true draws a pie wedge, so the stroke pass that follows also outlines its
            // two straight edges.
            canvas.drawArc(oval, start, sweep, true, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1, m.strokeSize));
            paint.setColor(m.strokeColor);
            canvas.drawArc(oval, start, sweep, true, paint);
            if (m.icon != null) {
                // The icon is centred at 70% of the radius on the sector's middle angle.
                double mid = Math.toRadians(FIRST_MENU_ANGLE + i * sweep);
                float ix = (float) (cx + Math.cos(mid) * r * 0.7);
                float iy = (float) (cy + Math.sin(mid) * r * 0.7);
                canvas.drawBitmap(m.icon, ix - m.icon.getWidth() / 2f, iy - m.icon.getHeight() / 2f, null);
            }
        }
        // The centre is drawn last, so it covers the inner points of the wedges.
        if (hasCore) {
            float cr = (float) (r * coreRadiusRatio);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(corePressed ? coreSelectColor : coreColor);
            canvas.drawCircle(cx, cy, cr, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.max(1, coreStrokeSize));
            paint.setColor(coreStrokeColor);
            canvas.drawCircle(cx, cy, cr, paint);
            if (coreIcon != null) {
                canvas.drawBitmap(coreIcon, cx - coreIcon.getWidth() / 2f, cy - coreIcon.getHeight() / 2f, null);
            }
        }
    }
}
