/*
 * Wraps a scrolling child between a header and a footer TextView in a vertical LinearLayout, and
 * turns vertical drags at the child's edges into refresh requests. onInterceptTouchEvent watches
 * each drag and takes the gesture over once it passes the touch slop toward an allowed edge the
 * child has reached. onTouchEvent then shows the pull label and, on release, starts a refresh if
 * the damped drag passed the threshold. A running refresh blocks new pulls until onRefreshComplete
 * hides the header and footer again. Subclasses supply the child and the two edge tests.
 */
package com.fenrofen.base.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.R;

/**
 * A list that refreshes when pulled down from its top (and loads more when pulled up from its
 * end, in {@link Mode#BOTH}). The header shows the state and the last update time.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * Downward pulls are allowed in PULL_FROM_START and BOTH; allowsEnd covers upward pulls in
         * PULL_FROM_END and BOTH.
         */
        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Divides the finger's travel, so the header reacts to half the distance dragged.
     */
    private static final float FRICTION = 2f;
    private final TextView header;
    private final TextView footer;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener2;
    private boolean refreshing;
    private float downY;
    private boolean pulling;
    /**
     * Shown on a second line of the refreshing header when not empty.
     */
    private CharSequence lastUpdated = "";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, pad, 0, pad);
        header.setVisibility(GONE);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, pad, 0, pad);
        footer.setVisibility(GONE);
        // Called from this constructor, so subclass fields are not yet set when it runs.
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the child all space left after the header and footer.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the list is scrolled to its top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the list is scrolled to its end. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    /** The direction of the running (or last) refresh. */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdated = label == null ? "" : label;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the running refresh and hides the header/footer. */
    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(Mode direction) {
        // currentMode records the direction, so listeners and getCurrentMode can tell a refresh
        // from a load-more.
        refreshing = true;
        currentMode = direction;
        if (direction == Mode.PULL_FROM_START) {
            header.setText(getContext().getString(R.string.base2_refreshing)
                    + (lastUpdated.length() > 0 ? "\n" + lastUpdated : ""));
            header.setVisibility(VISIBLE);
            if (listener2 != null) {
                listener2.onPullDownToRefresh(this);
            }
        } else {
            footer.setText(R.string.base2_loading_more);
            footer.setVisibility(VISIBLE);
            if (listener2 != null) {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No new pull starts while a refresh runs or in DISABLED mode.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each gesture starts from its own down point; pulling stays false until a move
                // qualifies.
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A downward drag beyond the slop counts only with start pulls allowed and the
                // child at its top; an upward one counts only with end pulls allowed and the child
                // at its end. Returning true sends the rest of the gesture to onTouchEvent.
                if (dy > slop && mode.allowsStart() && isReadyForPullStart()
                        || -dy > slop && mode.allowsEnd() && isReadyForPullEnd()) {
                    pulling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        // dy is the damped drag distance. At density 2.0 the threshold is 96 px, so a 120 px drag
        // (dy 60) keeps the pull label and a 200 px drag (dy 100) passes the threshold.
        float dy = (event.getY() - downY) / FRICTION;
        float threshold = 48 * getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only downward drags update the header; an upward drag shows nothing until
                // release.
                if (dy > 0) {
                    header.setVisibility(VISIBLE);
                    header.setText(getContext().getString(dy > threshold ? R.string.base2_release_to_refresh : R.string.base2_pull_to_refresh));
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is treated like a release, so it can still start a refresh.
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (dy > threshold && mode.allowsStart()) {
                    startRefresh(Mode.PULL_FROM_START);
                } else if (-dy > threshold && mode.allowsEnd()) {
                    startRefresh(Mode.PULL_FROM_END);
                } else {
                    // Short drags just hide the header again.
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
