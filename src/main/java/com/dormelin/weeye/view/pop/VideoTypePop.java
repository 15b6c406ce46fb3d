/*
 * Fills ll_video_type in the inflated layout with one row per stream type and highlights the row
 * whose stream id equals currentStreamId. A tap dismisses the pop, records that stream id and
 * passes the VideoTypeInfo to the callback. init must be called before showing, to build the rows;
 * show and showDown open the pop above or below an anchor.
 */
package com.dormelin.weeye.view.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stream quality chooser: one row per VideoTypeInfo (the current stream highlighted); a tap hands
 * the choice to VideoTypeCallback and closes the pop. The rows go into ll_video_type of layoutId.
 */
public class VideoTypePop extends PopupWindow {

    public interface VideoTypeCallback {
        void changeVideoType(VideoTypeInfo videoTypeInfo);
    }

    /**
     * Provides the context for the rows, the colours and the density used by init.
     */
    private final Activity activity;
    private final CameraInfo cameraInfo;
    private final VideoTypeCallback callback;
    private final LinearLayout container;
    /**
     * Never null after init, which swaps a null list for an empty one.
     */
    private List<VideoTypeInfo> videoTypes = new ArrayList<>();
    private String currentStreamId;

    public VideoTypePop(Activity activity, CameraInfo cameraInfo, VideoTypeCallback callback, int layoutId) {
        super(activity);
        this.activity = activity;
        this.cameraInfo = cameraInfo;
        this.callback = callback;
        // layoutId must contain a view with id ll_video_type, because the rows are added to it.
        View root = LayoutInflater.from(activity).inflate(layoutId, null, false);
        container = root.findViewById(R.id.ll_video_type);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * Can be called again: it rebuilds all rows from the new list and the new current stream.
     */
    public void init(List<VideoTypeInfo> videoTypes, String currentStreamId) {
        this.videoTypes = videoTypes == null ? new ArrayList<>() : videoTypes;
        this.currentStreamId = currentStreamId;
        // Clears earlier rows, so repeated init calls do not stack duplicates.
        container.removeAllViews();
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        for (VideoTypeInfo info : this.videoTypes) {
            TextView item = new TextView(activity);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setText(info.getVideoTypeName());
            // A row whose stream id is null is never highlighted, even when currentStreamId is
            // also null.
            boolean selected = info.getStreamId() != null && info.getStreamId().equals(currentStreamId);
            item.setTextColor(ContextCompat.getColor(activity, selected ? R.color.color_main : R.color.font_dark));
            // Each row's lambda captures its own info, so the tapped entry is passed on unchanged.
            item.setOnClickListener(v -> {
                dismiss();
                // Updates the stored current stream only; row colours change at the next init.
                this.currentStreamId = info.getStreamId();
                if (callback != null) {
                    callback.changeVideoType(info);
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Opens above the anchor. */
    public void show(View anchor) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
    }

    /** Opens below the anchor. */
    public void showDown(View anchor) {
        // Uses the default drop-down position at the anchor's bottom-left, without the measuring
        // that show needs.
        showAsDropDown(anchor);
    }
}
