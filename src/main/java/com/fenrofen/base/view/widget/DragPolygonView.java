/*
 * Draws a list of polygons over the view and lets the user reshape them by touch. A press near a
 * corner of the selected polygon drags that corner; a press inside it can drag the whole polygon
 * when enabled; any other press selects the topmost polygon under the finger. The touch handler
 * keeps drag state between DOWN, MOVE and UP: selected index, dragged corner, whole-drag flag and
 * last finger position. It reports the start, each step and the end of a drag through
 * OnChangeListener, and onDraw repaints from the list after each invalidate. Corners are edited in
 * place, so the PointF objects handed in are the ones that move.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Detection areas drawn over the video: polygons whose corners the user drags. Tapping inside a
 * polygon selects it; the selected one is drawn stronger and is the one moved. With
 * {@code setDragInside(true)} dragging inside the selected polygon moves it whole.
 */
public class DragPolygonView extends View {

    public static class Polygon {
        public List<PointF> points;

        public Polygon(List<PointF> points) {
            this.points = points == null ? new ArrayList<>() : points;
        }

        /**
         * Even-odd ray test counting edges crossed by a ray from (x, y) to the right. For the
         * square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the edge from (10,10) to (10,0)
         * crosses, at x = 10 > 5, giving true. The first condition ensures a.y != b.y, so the
         * division never divides by zero; a polygon with no points returns false.
         */
        boolean contains(float x, float y) {
            boolean inside = false;
            for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                PointF a = points.get(i);
                PointF b = points.get(j);
                if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                    inside = !inside;
                }
            }
            return inside;
        }

        @Override
        public String toString() {
            return "Polygon" + points;
        }
    }

    public interface OnChangeListener {
        /**
         * Called on every drag step with the selected index and whether any corner lies outside
         * the view bounds.
         */
        void onChanged(int index, boolean isOutside);

        void onStartTrackingTouch(int index);

        void onStopTrackingTouch(int index);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(int index);
    }

    /**
     * Drawn in list order, so later polygons are painted on top; touch selection searches from the
     * end to match.
     */
    private final List<Polygon> polygons = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private OnChangeListener onChangeListener;
    private OnPolygonClickListener onPolygonClickListener;
    private boolean dragInside;
    /**
     * Index into polygons, or -1 for none; other out-of-range values are tolerated by the touch
     * and draw code and select nothing.
     */
    private int selected = -1;
    /**
     * Corner index being dragged in the selected polygon, -1 when no corner drag is in progress.
     */
    private int dragPoint = -1;
    private boolean draggingWhole;
    /**
     * Finger position of the previous event, used to compute the whole-polygon move delta.
     */
    private float lastX;
    private float lastY;
    private final float touchRadius;

    public DragPolygonView(Context context) {
        this(context, null);
    }

    public DragPolygonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPolygonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float d = getResources().getDisplayMetrics().density;
        // Hit radius in pixels for grabbing a corner, 20 dp; e.g. at density 3.0 this is 60 px,
        // and onDraw draws handles at a third of it, 20 px.
        touchRadius = 20 * d;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * d);
        fillPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(0xFFFFFFFF);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        this.onPolygonClickListener = listener;
    }

    public void setDragInside(boolean dragInside) {
        this.dragInside = dragInside;
    }

    /**
     * Returns the view's own list, so changes made through it show only after the next invalidate
     * and bypass the selection bookkeeping in removePolygon.
     */
    public List<Polygon> getPolygons() {
        return polygons;
    }

    /** Adds these polygons. */
    public void addPolygon(Collection<Polygon> list) {
        // Keeps the current selection; a null collection only repaints.
        if (list != null) {
            polygons.addAll(list);
        }
        invalidate();
    }

    /** Adds one polygon with these corners and selects it. */
    public void addPolygon(List<PointF> points) {
        polygons.add(new Polygon(points));
        selected = polygons.size() - 1;
        invalidate();
    }

    public void removePolygon(int index) {
        if (index >= 0 && index < polygons.size()) {
            polygons.remove(index);
            // Keeps the same polygon selected when an earlier one is removed. Removing the
            // selected one leaves the index on the polygon that took its place, or on the new last
            // one. E.g. with 3 polygons and 2 selected, removing 2 selects 1, and emptying the
            // list gives -1.
            if (index < selected) {
                selected--;
            } else if (selected >= polygons.size()) {
                selected = polygons.size() - 1;
            }
            invalidate();
        }
    }

    public void setPolygonSelected(int index) {
        // Not range-checked; an index outside the list leaves no polygon highlighted or draggable.
        selected = index;
        invalidate();
    }

    private boolean isOutside(Polygon p) {
        for (PointF pt : p.points) {
            // Bounds are inclusive: a corner exactly at width or height counts as inside.
            if (pt.x < 0 || pt.y < 0 || pt.x > getWidth() || pt.y > getHeight()) {
                return true;
            }
        }
        return false;
    }

    private void clamp(PointF pt) {
        // Limits a corner to [0, width] by [0, height], the same box isOutside uses, so a dragged
        // corner never counts as outside.
        pt.x = Math.max(0, Math.min(getWidth(), pt.x));
        pt.y = Math.max(0, Math.min(getHeight(), pt.y));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Reset on every press so a corner index from an earlier gesture cannot carry
                // over.
                dragPoint = -1;
                draggingWhole = false;
                if (selected >= 0 && selected < polygons.size()) {
                    List<PointF> pts = polygons.get(selected).points;
                    for (int i = 0; i < pts.size(); i++) {
                        // The first corner within touchRadius in list order wins, even if a later
                        // one is closer.
                        if (Math.hypot(pts.get(i).x - x, pts.get(i).y - y) < touchRadius) {
                            dragPoint = i;
                            break;
                        }
                    }
                    // Moves the polygon whole only when setDragInside(true) was called and no
                    // corner was hit.
                    if (dragPoint < 0 && dragInside && polygons.get(selected).contains(x, y)) {
                        draggingWhole = true;
                    }
                }
                // Otherwise the press only selects, searching from the last polygon, the one drawn
                // on top. A press that hits nothing keeps the current selection, and a selecting
                // press fires no tracking callbacks.
                if (dragPoint < 0 && !draggingWhole) {
                    for (int i = polygons.size() - 1; i >= 0; i--) {
                        if (polygons.get(i).contains(x, y)) {
                            selected = i;
                            if (onPolygonClickListener != null) {
                                onPolygonClickListener.onPolygonClick(i);
                            }
                            invalidate();
                            break;
                        }
                    }
                    return true;
                }
                if (onChangeListener != null) {
                    onChangeListener.onStartTrackingTouch(selected);
                }
                // Set only when a drag starts, since MOVE needs the previous position for the
                // whole-polygon delta.
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (selected < 0 || selected >= polygons.size()) {
                    return true;
                }
                Polygon p = polygons.get(selected);
                if (dragPoint >= 0) {
                    PointF pt = p.points.get(dragPoint);
                    // The corner jumps to the finger rather than moving by a delta, then is
                    // clamped into the view.
                    pt.set(x, y);
                    clamp(pt);
                } else if (draggingWhole) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    for (PointF pt : p.points) {
                        pt.offset(dx, dy);
                    }
                    // If any corner would leave the view, the whole step is undone and the polygon
                    // stops at the edge. lastX and lastY are still updated, so that step's
                    // distance is dropped. A polygon already partly outside cannot be moved whole,
                    // since every step is undone.
                    if (isOutside(p)) {
                        for (PointF pt : p.points) {
                            pt.offset(-dx, -dy);
                        }
                    }
                }
                lastX = x;
                lastY = y;
                // Reported only during a drag; moves after a selecting press only repaint.
                if (onChangeListener != null && (dragPoint >= 0 || draggingWhole)) {
                    onChangeListener.onChanged(selected, isOutside(p));
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Paired with onStartTrackingTouch, which fires only when a drag began.
                if ((dragPoint >= 0 || draggingWhole) && onChangeListener != null) {
                    onChangeListener.onStopTrackingTouch(selected);
                }
                dragPoint = -1;
                draggingWhole = false;
                return true;
            default:
                // Every event is consumed so the view keeps receiving the rest of the gesture.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = touchRadius / 3;
        for (int i = 0; i < polygons.size(); i++) {
            List<PointF> pts = polygons.get(i).points;
            // A polygon with no corners is skipped; one or two corners still draw as a closed
            // path.
            if (pts.isEmpty()) {
                continue;
            }
            path.reset();
            path.moveTo(pts.get(0).x, pts.get(0).y);
            for (int j = 1; j < pts.size(); j++) {
                path.lineTo(pts.get(j).x, pts.get(j).y);
            }
            path.close();
            // Only the selected polygon gets the highlight colours and corner handles, each handle
            // a filled circle outlined with the line paint.
            boolean sel = i == selected;
            fillPaint.setColor(sel ? 0x552B7CE9 : 0x33FFFFFF);
            linePaint.setColor(sel ? 0xFF2B7CE9 : 0xFFFFFFFF);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, linePaint);
            if (sel) {
                for (PointF pt : pts) {
                    canvas.drawCircle(pt.x, pt.y, r, pointPaint);
                    canvas.drawCircle(pt.x, pt.y, r, linePaint);
                }
            }
        }
    }
}
