/*
 * Arranges children in rows. onMeasure and onLayout walk the visible children with the same cursor
 * rule: each child adds its width plus an 8dp spacing, and a new row starts when the next child
 * would pass the content width. When wraps() is false, the first child that does not fit ends the
 * row. Measuring stops there, and layout shrinks that child and every later one to an empty
 * rectangle. Both setters request a new layout, so both passes see the changed flag.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children left to right and wraps to a new line when a line is full. Collapsed
 * ({@code setExpand(false)}) it shows the first line only; with {@code setNeedFeed(false)} it
 * never wraps (one line, the rest cut off).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Read only through wraps(); wrapping happens only when this and expand are both true.
     */
    private boolean needFeed = true;
    private boolean expand = true;
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 8dp in pixels, e.g. 24 at density 3; used between children in a row and between rows.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setNeedFeed(boolean needFeed) {
        this.needFeed = needFeed;
        requestLayout();
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        requestLayout();
    }

    /** Replaces the children with these views. */
    public void setItemList(List<View> items) {
        removeAllViews();
        if (items != null) {
            // Iterates a copy, so the caller's list may change meanwhile. A view that still has a
            // parent is detached first, because addView refuses a child that already has one.
            for (View v : new ArrayList<>(items)) {
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                addView(v);
            }
        }
    }

    private boolean wraps() {
        return needFeed && expand;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width no row limit applies; half of Integer.MAX_VALUE keeps x + w
        // from overflowing.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE / 2;
        }
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 puts a first child that is wider than the row on that row anyway, rather than
            // breaking before it and leaving an empty row. Example with row width 300 and spacing
            // 16, for widths 120, 120, 120: x becomes 136; then 136 + 120 = 256 fits and x becomes
            // 272; then 272 + 120 = 392 breaks.
            if (x > 0 && x + w > maxWidth) {
                if (!wraps()) {
                    break;
                }
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, so the row's real width is x minus one spacing.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here, since only a break adds it inside the loop; with no
        // visible children the height is 0 plus padding.
        height += lineHeight;
        int wanted = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean hideRest = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same break test as onMeasure, but against the width given to layout; once hideRest
            // is set, the test is not made again.
            if (!hideRest && x > 0 && x + w > maxWidth) {
                if (!wraps()) {
                    hideRest = true;
                } else {
                    y += lineHeight + spacing;
                    x = 0;
                    lineHeight = 0;
                }
            }
            if (hideRest) {
                // Zero-size bounds hide the child without changing its visibility, so a later
                // layout can show it again.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x;
            child.layout(left, y, left + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
