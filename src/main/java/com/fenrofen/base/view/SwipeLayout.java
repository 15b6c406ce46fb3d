/*
 * Lays out a row view with extra children parked past its right edge and reveals them by scrolling
 * the row's content horizontally. SwipeLayout only measures, places and scrolls its children. The
 * nested OnSwipeItemTouchListener, added to the RecyclerView, decides which row a gesture belongs
 * to and drags that row's scroll with the finger. On release it snaps the row open or shut, keeps
 * track of one open row, and turns a tap on an open menu into a click callback.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that slides left to show a menu (e.g. "Delete"). The first child is the row, the
 * last child the menu, laid to the right of the row. Sliding is handled by
 * {@link OnSwipeItemTouchListener} on the list.
 */
public class SwipeLayout extends ViewGroup {

    /**
     * Checked by the touch listener before it starts or continues a drag.
     */
    private boolean swipeEnable = true;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableSwipe(boolean enable) {
        swipeEnable = enable;
        if (!enable) {
            // A disabled row is also shut, so it cannot be left half open.
            close();
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /** Width of the menu (0 when there is none). */
    public int getMenuWidth() {
        if (getChildCount() < 2) {
            return 0;
        }
        // Only the last child counts, and its measured width is 0 before the first measure pass.
        return getChildAt(getChildCount() - 1).getMeasuredWidth();
    }

    public boolean isOpen() {
        // Any positive offset counts, so a row stopped part way is open too.
        return getScrollX() > 0;
    }

    public void open() {
        scrollTo(getMenuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    void slideTo(int x) {
        // Clamps to 0..menu width: with a 200 px menu, 250 scrolls to 200 and -30 to 0.
        scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The row is forced to the full given width so the menu starts exactly at the right
            // edge.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each further child may be at most the row's width and is made exactly as tall as the
            // row.
            measureChild(menu, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first child fills the visible width; each later child follows at its measured
            // width, outside the bounds until the row is scrolled.
            int w = i == 0 ? width : child.getMeasuredWidth();
            child.layout(x, 0, x + w, b - t);
            x += w;
        }
    }

    /** Slides rows of a RecyclerView and reports taps on an open row's menu. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private View.OnClickListener menuClickListener;
        /**
         * Row under the current gesture's down, or null if that point is not a SwipeLayout.
         */
        private SwipeLayout touched;
        /**
         * Row left open by the last release; a down on any other row closes it.
         */
        private SwipeLayout opened;
        private float downX;
        private float downY;
        /**
         * Row's scroll at the down, so a drag continues from an already open position.
         */
        private int startScroll;
        private boolean dragging;

        public void setOnMenuClickListener(View.OnClickListener listener) {
            this.menuClickListener = listener;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeLayout ? (SwipeLayout) child : null;
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    startScroll = touched == null ? 0 : touched.getScrollX();
                    // A touch anywhere but the open row only closes it; returning true keeps the
                    // rest of this gesture away from the list's children.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                        return true;
                    }
                    if (touched != null && touched.isOpen()) {
                        // A tap on the shown menu
                        float xInRow = e.getX() - touched.getLeft();
                        // The menu occupies the rightmost menu-width pixels: for a 1080 px row
                        // with a 200 px menu, taps past 880 are taken here and handled on release.
                        if (xInRow > touched.getWidth() - touched.getMenuWidth()) {
                            return true;
                        }
                    }
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (touched == null || !touched.isSwipeEnable()) {
                        return false;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    // A drag starts only when horizontal travel passes the touch slop and exceeds
                    // vertical travel, so vertical list scrolling is left alone.
                    if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Stops the list's parent from taking over the horizontal drag.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                }
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (touched.isSwipeEnable()) {
                        dragging = true;
                        // Moving the finger left raises the scroll: from 0, dx -120 scrolls to
                        // 120, then slideTo clamps it.
                        touched.slideTo((int) (startScroll - (e.getX() - downX)));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        // Release snaps at halfway: with a 200 px menu a scroll of 120 opens fully
                        // and 90 closes.
                        if (touched.getScrollX() > touched.getMenuWidth() / 2) {
                            touched.open();
                            opened = touched;
                        } else {
                            touched.close();
                            opened = null;
                        }
                    } else if (e.getActionMasked() == MotionEvent.ACTION_UP && touched.isOpen()) {
                        touched.close();
                        opened = null;
                        if (menuClickListener != null) {
                            menuClickListener.onClick(touched);
                        }
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
