/*
 * Lays out one tile per SingleVideoPlay and moves that play's video view into its tile on bind.
 * Each tile is sized as a fraction of the list's size. currentPreview marks the framed tile, and
 * isLargeMode switches the grid and the snap helper between rows x columns and a single tile. Both
 * are changed by the gesture handlers created at bind time, which then redraw and call the
 * activity listener. Fake plays ignore every gesture.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.entity.entity.VideoTypeInfo;
import com.fenrofen.base.view.widget.gridpagersnaphelper.GridPagerSnapHelper;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.SingleVideoPlay;

import java.util.ArrayList;

/**
 * Grid of camera tiles of the multi-camera screen (rows x columns per page). A tap selects a tile,
 * a double tap switches between the grid and one large tile, a long press is reported to the
 * activity.
 */
public class MultiVideoAdapter extends RecyclerView.Adapter<MultiVideoAdapter.TileHolder> {

    /**
     * Of these callbacks, this adapter calls only switchPreview, onVideoClick, onLongPress and
     * resetScreen.
     */
    public interface NotifyActivityListener {
        void switchPreview(int currentPreview, VideoTypeInfo info);

        void handleChangeRecordICON(int pos);

        void handleChangeTalkICON(int pos);

        void videoPlaySuccess(int index);

        void videoPlayFail(int index);

        void onVideoClick(int index);

        void setTalkVoiceVolume(int voiceValue);

        void onLongPress(int pos);

        void resetScreen(int currentPreview);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * A play's index in this list is its tile position, and setIndex writes it back to the play on
     * each bind.
     */
    private final ArrayList<SingleVideoPlay> videoPlays;
    private final RecyclerView.LayoutManager layoutManager;
    private final GridPagerSnapHelper snapHelper;
    private final int size;
    private int rows;
    private int columns;
    private boolean isLandScape;
    private boolean isLargeMode;
    /**
     * Starts at 0, so the first tile is framed until another is selected.
     */
    private int currentPreview;
    private NotifyActivityListener listener;

    public MultiVideoAdapter(Context context, RecyclerView recyclerView, ArrayList<SingleVideoPlay> videoPlays,
                             RecyclerView.LayoutManager layoutManager, GridPagerSnapHelper snapHelper, int size, int rows, int columns) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.videoPlays = videoPlays;
        this.layoutManager = layoutManager;
        this.snapHelper = snapHelper;
        this.size = size;
        this.rows = rows;
        this.columns = columns;
        // The adapter attaches itself to the list, so the caller need not call setAdapter.
        recyclerView.setAdapter(this);
    }

    public void setListener(NotifyActivityListener listener) {
        this.listener = listener;
    }

    public NotifyActivityListener getListener() {
        return listener;
    }

    public void setIsLandScape(boolean landScape) {
        this.isLandScape = landScape;
        notifyDataSetChanged();
    }

    public void setRowsAndColumns(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        notifyDataSetChanged();
    }

    public boolean isLargeMode() {
        return isLargeMode;
    }

    /** Selects a tile (framed) and tells the activity. */
    public void switchPreview(int position) {
        // The old and the new position are both redrawn so the frame moves from one tile to the
        // other. Selecting the current tile just redraws it twice.
        int old = currentPreview;
        currentPreview = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
        if (listener != null) {
            listener.switchPreview(position, null);
        }
    }

    private void toggleLargeMode(int position) {
        isLargeMode = !isLargeMode;
        // The tapped tile becomes current both when entering and when leaving large mode.
        currentPreview = position;
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(isLargeMode ? 1 : rows);
        }
        // Snap paging follows the mode: one tile per page in large mode, otherwise rows x columns.
        snapHelper.setRow(isLargeMode ? 1 : rows).setColumn(isLargeMode ? 1 : columns);
        notifyDataSetChanged();
        // After the full redraw, the tapped tile is scrolled into view, so leaving large mode
        // returns to the page that holds it.
        recyclerView.scrollToPosition(position);
        if (listener != null) {
            listener.resetScreen(position);
        }
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout tile = new FrameLayout(parent.getContext());
        // The one-pixel padding leaves the background visible around the video, which forms the
        // frame.
        tile.setPadding(1, 1, 1, 1);
        return new TileHolder(tile);
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        FrameLayout tile = (FrameLayout) holder.itemView;
        // Before layout the list's size is 0. The screen width is then used, and the height falls
        // back to 16:9 of it; for example, 1080 px gives 607 px.
        int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = recyclerView.getHeight() > 0 ? recyclerView.getHeight() : width * 9 / 16;
        // Max(1, ...) avoids dividing by zero when rows or columns are 0. For example, a 720 px
        // width with 2 columns gives 360 px tiles.
        int cols = isLargeMode ? 1 : Math.max(1, columns);
        int rws = isLargeMode ? 1 : Math.max(1, rows);
        tile.setLayoutParams(new RecyclerView.LayoutParams(width / cols, height / rws));
        tile.setBackgroundColor(ContextCompat.getColor(context,
                position == currentPreview && !isLargeMode ? R.color.color_main : R.color.black));
        // A recycled tile may still hold another play's video view.
        tile.removeAllViews();
        SingleVideoPlay play = videoPlays.get(position);
        LinearLayout videoView = play.getLlVideoView();
        if (videoView != null) {
            // A view can have only one parent, so the video view is detached from its previous
            // tile before being added here.
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            tile.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        play.setIndex(position);
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector receives the rest of a gesture only if onDown returns true.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (play.isFake()) {
                    return true;
                }
                if (position != currentPreview) {
                    switchPreview(position);
                }
                if (listener != null) {
                    listener.onVideoClick(position);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!play.isFake()) {
                    toggleLargeMode(position);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!play.isFake() && listener != null) {
                    listener.onLongPress(position);
                }
            }
        });
        // The touch listener returns the detector's result, and onDown always returns true, so the
        // tile's touches go to this detector.
        tile.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    @Override
    public int getItemCount() {
        return videoPlays == null ? 0 : videoPlays.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        TileHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
