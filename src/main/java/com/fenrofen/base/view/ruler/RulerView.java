/*
 * Maps time to pixels around a centre cursor. currentTime is the ruler time under the centre line,
 * and span() turns the zoom into the milliseconds shown across the width. xOf uses both to place
 * every bar, the selection overlay and each tick. Touch moves shift currentTime by the pixel delta
 * times milliseconds per pixel, clamp it to the middle day, and report to OnBarMoveListener. While
 * a drag is in progress, setCurrentTimeMillis is ignored, so outside updates cannot fight the
 * finger. Each setter calls invalidate, and the selection setters also push the recomputed stretch
 * to the area listeners.
 */
package com.fenrofen.base.view.ruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenrofen.base.view.ruler.bean.OnBarMoveListener;
import com.fenrofen.base.view.ruler.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The playback time ruler. Its axis runs over three days of milliseconds; the shown day is the
 * middle one (86,400,000 .. 172,800,000), so the time of day is the ruler time minus one day.
 * The cursor stays in the centre and the user drags the ruler under it; on release the time
 * under the cursor is reported. Recordings and alarms are coloured bars. The zoom (see
 * {@link #setZoom}) sets how much time the width shows. In selection mode a stretch around the
 * cursor is marked for download.
 */
public class RulerView extends View {

    private static final long DAY = 86400000L;
    /**
     * The narrowest window the zoom can reach.
     */
    private static final long MIN_SPAN = 10 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<RulerViewSelectedAreaChangedListener> areaListeners = new ArrayList<>();
    private List<TimeSlot> videoSlots = new ArrayList<>();
    private List<TimeSlot> alarmSlots = new ArrayList<>();
    private OnBarMoveListener onBarMoveListener;
    /**
     * Starts at midnight of the shown day.
     */
    private long currentTime = DAY;
    private int zoom;
    private int videoBg = 0xFF2B7CE9;
    private int alarmBg = 0xFFFF3B30;
    private int visitorBg = 0xFFFF9500;
    /**
     * Only the value 1 turns the selection on; any other value draws and reports nothing.
     */
    private int selectedAreaOpMode;
    /**
     * Half-width of the selected stretch in seconds, clamped by half of each of the next two
     * bounds.
     */
    private int selectedSecAroundCenter = 60;
    private int selectedMinSec = 10;
    private int selectedMaxSec = 300;
    private float lastX;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    // ---------------------------------------------------------------- settings

    public void setVideoBg(int color) {
        videoBg = color;
        invalidate();
    }

    public void setAlarmBg(int color) {
        alarmBg = color;
        invalidate();
    }

    public void setVisitorBg(int color) {
        visitorBg = color;
        invalidate();
    }

    public void setVideoTimeSlot(List<TimeSlot> slots) {
        videoSlots = slots == null ? new ArrayList<>() : slots;
        invalidate();
    }

    public void setAlarmTimeSlot(List<TimeSlot> slots) {
        alarmSlots = slots == null ? new ArrayList<>() : slots;
        invalidate();
    }

    public void setOnBarMoveListener(OnBarMoveListener listener) {
        this.onBarMoveListener = listener;
    }

    /** The ruler time under the cursor. */
    public void setCurrentTimeMillis(long time) {
        if (dragging) {
            return;
        }
        // Clamped to the whole three-day axis, which is wider than the middle-day clamp applied
        // while dragging.
        currentTime = Math.max(0, Math.min(3 * DAY, time));
        notifyArea();
        invalidate();
    }

    public long getCurrentTimeMillis() {
        return currentTime;
    }

    /** Zoom: 0 shows the whole day over the width, every -100 halves the time shown. */
    public void setZoom(int zoom) {
        this.zoom = zoom;
        invalidate();
    }

    public int getZoom() {
        return zoom;
    }

    private long span() {
        // Floating-point division lets zoom values between the hundreds count. Example: zoom -100
        // gives 43,200,000 ms (12 h), and zoom -800 gives 337,500 ms, which is raised to MIN_SPAN.
        // A positive zoom is capped at one day.
        double s = DAY * Math.pow(2, zoom / 100.0);
        return (long) Math.max(MIN_SPAN, Math.min(DAY, s));
    }

    // ---------------------------------------------------------------- selection

    /** 1: mark a stretch around the cursor for download; 0: no marking. */
    public void setSelectedAreaOpMode(int mode) {
        selectedAreaOpMode = mode;
        notifyArea();
        invalidate();
    }

    public void setSelectedAreaSecAroundCenter(int seconds) {
        selectedSecAroundCenter = seconds;
        notifyArea();
        invalidate();
    }

    public void setSelectedAreaTimeSpaceSecMinAndMax(int minSec, int maxSec) {
        selectedMinSec = minSec;
        selectedMaxSec = maxSec;
        notifyArea();
        invalidate();
    }

    public void addSelectedAreaChangedListener(RulerViewSelectedAreaChangedListener listener) {
        if (listener != null && !areaListeners.contains(listener)) {
            areaListeners.add(listener);
            notifyArea();
        }
    }

    public void removeSelectedAreaChangedListener(RulerViewSelectedAreaChangedListener listener) {
        areaListeners.remove(listener);
    }

    /**
     * Listeners are dropped as well and nothing is notified, so they must be added again after
     * selection is turned back on.
     */
    public void cancelAreaSelect() {
        selectedAreaOpMode = 0;
        areaListeners.clear();
        invalidate();
    }

    /** The marked stretch as seconds of the day {start, end}. */
    private int[] selectedArea() {
        // The centre is taken in whole seconds of the shown day, and the fraction of a second is
        // dropped.
        int center = (int) ((currentTime - DAY) / 1000);
        // With the defaults (10, 300, 60), min(150, 60) = 60 and max(5, 60) = 60, so the
        // half-width is 60. A cursor at 12:00 (43,200 s) gives {43,140, 43,260}.
        int half = Math.max(selectedMinSec / 2, Math.min(selectedMaxSec / 2, selectedSecAroundCenter));
        // At the day's edges the stretch is cut, not shifted. A cursor at 00:00:30 gives {0, 90}.
        int start = Math.max(0, center - half);
        int end = Math.min(24 * 3600, center + half);
        return new int[]{start, end};
    }

    private void notifyArea() {
        if (selectedAreaOpMode != 1) {
            return;
        }
        int[] area = selectedArea();
        // Iterating over a copy lets a listener add or remove listeners from inside onChanged.
        for (RulerViewSelectedAreaChangedListener l : new ArrayList<>(areaListeners)) {
            l.onChanged(area[0], area[1]);
        }
    }

    // ---------------------------------------------------------------- touch and drawing

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                dragging = true;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - lastX;
                lastX = event.getX();
                if (getWidth() > 0) {
                    // Integer milliseconds per pixel. With a one-day span on a 1,080 px view this
                    // is 80,000, so a 10 px drag to the right moves currentTime back by 800,000
                    // ms.
                    long msPerPx = span() / getWidth();
                    long wanted = currentTime - (long) (dx * msPerPx);
                    // The unclamped value is kept in wanted so that a drag pushing past either
                    // edge can be reported below.
                    currentTime = Math.max(DAY, Math.min(2 * DAY, wanted));
                    notifyArea();
                    invalidate();
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onDragBar(true, currentTime);
                        onBarMoveListener.onBarMoving(currentTime);
                        // These fire on every move that pushes past an edge, after currentTime is
                        // already pinned there.
                        if (wanted < DAY) {
                            onBarMoveListener.onMoveExceedStartTime();
                        } else if (wanted > 2 * DAY) {
                            onBarMoveListener.onMoveExceedEndTime();
                        }
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // A cancelled gesture ends the drag without reporting a finish.
                if (onBarMoveListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onBarMoveListener.onBarMoveFinish(currentTime);
                }
                return true;
            default:
                return true;
        }
    }

    private float xOf(long time) {
        // Example: width 1,080 and a one-day span place a time one hour after currentTime at 540 +
        // 45 = 585 px.
        return getWidth() / 2f + (time - currentTime) * (float) getWidth() / span();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the height spec allows it, the view asks for 64 dp; the width is taken from the
        // spec.
        int def = (int) (64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(def, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // Bars fill the lower 55 % of the height. Ticks use the top half of the space above the
        // bars, and labels sit just above the bars.
        float barTop = h * 0.45f;
        for (TimeSlot s : videoSlots) {
            paint.setColor(videoBg);
            canvas.drawRect(xOf(s.getStartTime()), barTop, xOf(s.getEndTime()), h, paint);
        }
        for (TimeSlot s : alarmSlots) {
            paint.setColor(s.getType() == TimeSlot.TYPE_VISITOR ? visitorBg : alarmBg);
            // Alarm bars are at least 2 px wide, so a stretch with no length still shows.
            canvas.drawRect(xOf(s.getStartTime()), barTop, Math.max(xOf(s.getEndTime()), xOf(s.getStartTime()) + 2), h, paint);
        }
        if (selectedAreaOpMode == 1) {
            int[] area = selectedArea();
            paint.setColor(0x552B7CE9);
            // Adds DAY back to turn the seconds of the day into ruler time, undoing the offset
            // taken in selectedArea.
            canvas.drawRect(xOf(DAY + area[0] * 1000L), 0, xOf(DAY + area[1] * 1000L), h, paint);
        }
        long sp = span();
        // Tick spacing: 10 minutes up to a one-hour span, one hour up to six hours, otherwise
        // three hours.
        long step = sp <= 3600000L ? 600000L : (sp <= 6 * 3600000L ? 3600000L : 3 * 3600000L);
        // Rounds the left edge down to a multiple of the step. With currentTime = DAY + 13 h and a
        // one-day span, the left edge is DAY + 1 h and the first tick falls at DAY, labelled
        // 00:00.
        long first = (currentTime - sp / 2) / step * step;
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(1.5f);
        for (long t = first; t <= currentTime + sp / 2 + step; t += step) {
            float x = xOf(t);
            if (x < -50 || x > w + 50) {
                continue;
            }
            canvas.drawLine(x, 0, x, barTop * 0.5f, paint);
            // Wraps any ruler time, including negative ones, into 0..DAY, so labels read as time
            // of day.
            long ofDay = ((t % DAY) + DAY) % DAY;
            String label = String.format(Locale.US, "%02d:%02d", ofDay / 3600000L, ofDay % 3600000L / 60000L);
            canvas.drawText(label, x, barTop * 0.9f, textPaint);
        }
        paint.setColor(0xFFFF3B30);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
    }
}
