/*
 * Toggles an on-screen video debug panel when its view is clicked three times within 500 ms. hits
 * is a sliding window of the last three click times in uptime milliseconds. On a qualifying triple
 * tap, it looks in rl_stream_debug for a ScrollView with id debug_video_info. If none exists, it
 * builds one around a TextView, adds it with layout params suited to the container type, gives the
 * TextView to the activity and calls starGetVideoInfo. If one exists, it calls stopGetVideoInfo,
 * clears the activity's reference and removes the panel.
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

class SingleVideoPlayDebugTripleTap implements View.OnClickListener {
    private static final int MAX_CLICK_DURATION = 500;
    private static final int COUNT = 3;
    /**
     * Oldest click at index 0, newest at the end; a zero entry means no click is recorded.
     */
    private final long[] hits = new long[COUNT];

    final SingleVideoPlayActivity activity;

    SingleVideoPlayDebugTripleTap(SingleVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 连续点击 COUNT 次且间隔不超过 MAX_CLICK_DURATION 时切换调试信息显示
        System.arraycopy(hits, 1, hits, 0, hits.length - 1);
        //记录本次点击时间
        hits[hits.length - 1] = SystemClock.uptimeMillis();
        // Example: clicks at 1000, 1200 and 1400 leave hits at {1000, 1200, 1400}; 1400 - 1000 =
        // 400 ≤ 500, so the panel toggles. Clicks at 1000, 1300 and 1600 give 600 and do nothing.
        if (SystemClock.uptimeMillis() - hits[0] <= MAX_CLICK_DURATION) {
            //执行点击后的动作
            //清空点击记录
            Arrays.fill(hits, 0);
            ViewGroup vg = activity.findViewById(R.id.rl_stream_debug);
            ScrollView scrollView = null;
            boolean displayViewNotExist = true;
            // The loop does not stop at the first match, so if several children match, the last
            // one found is used.
            for (int i=0; i<vg.getChildCount(); i++) {
                View stickView = vg.getChildAt(i);
                if (stickView instanceof ScrollView && stickView.getId() == R.id.debug_video_info) {
                    scrollView = (ScrollView) stickView;
                    displayViewNotExist = false;
                }
            }
            if (displayViewNotExist) {
                TextView debugVideoInfoTv = new TextView(activity);
                debugVideoInfoTv.setBackground(new ColorDrawable(Color.parseColor("#aaffffff")));
                debugVideoInfoTv.setPadding(20, 20, 20, 20);
                debugVideoInfoTv.setTextColor(ContextCompat.getColor(activity, R.color.black));
                scrollView = new ScrollView(activity);
                scrollView.addView(debugVideoInfoTv);
                scrollView.setId(R.id.debug_video_info);
                // The size comes from the container's current size: a 1080x600 container gives a
                // 540x300 panel at bottom-start. It is 0x0 if the container has not been laid out
                // yet.
                if (vg instanceof FrameLayout) {
                    ((FrameLayout) vg).addView(scrollView, new FrameLayout.LayoutParams(vg.getWidth() / 2, vg.getHeight() / 2, Gravity.START | Gravity.BOTTOM));
                    scrollView.bringToFront();
                } else if (vg instanceof RelativeLayout) {
                    // In a RelativeLayout, the panel fills the space before and below
                    // v_debug_anchor, not half the container.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.START_OF,R.id.v_debug_anchor);
                    lp.addRule(RelativeLayout.BELOW,R.id.v_debug_anchor);
                    vg.addView(scrollView, lp);
                    vg.bringToFront();
                } else {
                    vg.addView(scrollView);
                    scrollView.bringToFront();
                }
                // The TextView is handed over before starGetVideoInfo so the info fetch already
                // has a view to write into.
                activity.debugVideoInfoTv = debugVideoInfoTv;
                activity.starGetVideoInfo();
            } else {
                // Fetching stops before the reference is dropped and the panel is removed.
                activity.stopGetVideoInfo();
                activity.debugVideoInfoTv = null;
                vg.removeView(scrollView);
            }
        }
    }
}
