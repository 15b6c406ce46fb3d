/*
 * Turns three quick clicks into an on/off switch for a video-info panel. The listener keeps the
 * times of the last three clicks. When they span at most 500 ms, it does one of two things. If no
 * panel is open, it builds a scrolling text panel in the rl_stream_debug container and hands its
 * TextView to HuntingPlayActivity, whose info callback fills it. If a panel is open, it stops the
 * info feed and removes the panel. The only state that tells the two cases apart is a ScrollView
 * child with the id debug_video_info.
 */
package com.dormelin.weeye.view.activity.device;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

import java.util.Arrays;

class DebugInfoClickListener implements View.OnClickListener {
    /**
     * Maximum span in milliseconds from the oldest to the newest of the COUNT clicks.
     */
    private static final int MAX_CLICK_DURATION = 500;
    private static final int COUNT = 3;
    private final HuntingPlayActivity outerActivity;
    /**
     * Click times, oldest first; all zero after construction and again after each trigger.
     */
    private final long[] hits;
    DebugInfoClickListener(HuntingPlayActivity outerActivity) {

        this.outerActivity = outerActivity;
        hits = new long[COUNT];

    }

    @Override
    public void onClick(View v) {

        // Shifts the times left and appends the new one. Example: clicks at 1000, 1200 and 1400 ms
        // give 1400 - 1000 = 400, which is at most 500, so the panel toggles; a third click
        // arriving after 1500 ms does not.
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - hits[0] <= MAX_CLICK_DURATION) {
            // Zeroing means the next toggle needs three fresh clicks, so a fourth quick click does
            // not toggle again.
            Arrays.fill(hits, 0);
            ViewGroup vg_layout = outerActivity.findViewById(R.id.rl_stream_debug);
            ScrollView lastChild = null;
            boolean shouldAddNew = true;
            // An existing ScrollView child with id debug_video_info means the panel is open, so
            // this click closes it.
            for (int i = 0; i < vg_layout.getChildCount(); i++) {
                View view = vg_layout.getChildAt(i);
                if (view instanceof ScrollView) {
                    if (view.getId() == R.id.debug_video_info) {
                        lastChild = (ScrollView) view;
                        shouldAddNew = false;
                    }
                }
            }
            if (shouldAddNew) {
                TextView tv_info = new TextView(outerActivity);
                tv_info.setBackground(new ColorDrawable(Color.parseColor("#aaffffff")));
                int padding = 20;
                tv_info.setPadding(padding, padding, padding, padding);
                tv_info.setTextColor(ContextCompat.getColor(outerActivity, R.color.black));
                ScrollView sv_info = new ScrollView(outerActivity);

                sv_info.addView(tv_info);
                sv_info.setId(R.id.debug_video_info);

                // Placement depends on the container type. In a FrameLayout the panel is half the
                // container's width and height at bottom-start. In a RelativeLayout it sits
                // start-of and below v_debug_anchor. Otherwise it gets default params.
                if (vg_layout instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(vg_layout.getWidth() / 2
                            , vg_layout.getHeight() / 2, Gravity.START | Gravity.BOTTOM);
                    vg_layout.addView(sv_info, layoutParams);
                    sv_info.bringToFront();
                } else if (vg_layout instanceof RelativeLayout) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.START_OF, R.id.v_debug_anchor);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.v_debug_anchor);
                    vg_layout.addView(sv_info, layoutParams);

                    vg_layout.bringToFront();
                } else {
                    vg_layout.addView(sv_info);
                    sv_info.bringToFront();
                }
                // The TextView is handed over before the feed starts, so the first report already
                // has a view to land in.
                outerActivity.debugVideoInfoTv = tv_info;
                outerActivity.starGetVideoInfo();
            } else {
                // Closing reverses the opening order: stop the feed, drop the view reference, then
                // remove the panel.
                outerActivity.stopGetVideoInfo();
                outerActivity.debugVideoInfoTv = null;
                vg_layout.removeView(lastChild);
            }
        }
    }
}
