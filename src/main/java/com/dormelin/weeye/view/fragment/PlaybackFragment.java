/*
 * Shared base for the playback pages. It holds the presenter, set by the factory or taken from a
 * host activity that implements SingleVideoPlayContract.View. It lays out the page's control
 * buttons from PlayControlViewUtil in rows of three and keeps an alarm-record list shown by an
 * inner adapter. refreshAlarmList replaces the records and refreshSelectVideoRec marks the one
 * playing; both redraw the whole list, and a tap on a row calls the host's seekAlarmVideo.
 * Subclasses supply the alarm RecyclerView and the event-time text, and must set fragmentView
 * before calling initView.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the playback pages (SD card, cloud): the control buttons of the page in rows of three,
 * and the alarm list panel (rl_alarm) whose rows seek to their alarm.
 */
public abstract class PlaybackFragment extends BasePlayFragment {

    protected SingleVideoPlayPresenter presenter;
    protected View fragmentView;
    public View rl_alarm;

    /**
     * The host activity as the play contract; null when the host doesn't implement it, and then
     * takeHostPresenter and row taps do nothing.
     */
    private SingleVideoPlayContract.View viewCallback;
    /**
     * The adapter's data: refreshAlarmList copies the caller's entries in, so the caller's list
     * object itself is not kept.
     */
    private final ArrayList<VideoTimeRecord> alarmList = new ArrayList<>();
    private VideoTimeRecord selectedRecord;
    private AlarmAdapter alarmAdapter;

    public void setPresenter(SingleVideoPlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        if (context instanceof SingleVideoPlayContract.View) {
            // Stored on attach so takeHostPresenter, which runs later from onCreateView or
            // initView, can read it.
            viewCallback = (SingleVideoPlayContract.View) context;
        }
        super.onAttach(context);
    }

    /** A page that the system recreates was not built by newInstance: it takes the host's presenter. */
    protected void takeHostPresenter() {
        // A presenter given through setPresenter wins; the host's presenter is used only when none
        // was given.
        if (presenter == null && viewCallback != null) {
            presenter = viewCallback.getPresenter();
        }
    }

    public SingleVideoPlayContract.View getViewCallback() {
        return viewCallback;
    }

    /** Text of the event time the page was opened for. */
    public abstract void setEventTimeView();

    public abstract RecyclerView getAlarmRecyclerView();

    /**
     * Builds the control buttons of the page (in ll_play_control, rows of three) and the alarm
     * list. fragmentView must be set before.
     */
    protected void initView(LayoutInflater inflater, PlayControlImp imp) {
        takeHostPresenter();
        // presenter must be non-null here, and takeHostPresenter above is its only fallback.
        featuresViews = PlayControlViewUtil.getPlaybackControlView(getContext(), presenter.getCameraInfo(), imp);
        if (featuresViews == null) {
            featuresViews = new ArrayList<>();
        }
        // views collects the row layouts, not the buttons.
        views = new ArrayList<>();
        LinearLayout container = fragmentView.findViewById(R.id.ll_play_control);
        if (container != null) {
            LinearLayout row = null;
            for (int i = 0; i < featuresViews.size(); i++) {
                // A new row starts at every third button, so 7 buttons give rows of 3, 3 and 1; i
                // = 0 always opens a row, so row is never null below.
                if (i % 3 == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    views.add(row);
                }
                BasePlayControlView controlView = featuresViews.get(i);
                // Width 0 with weight 1 shares each row among its own buttons: a full row gives
                // each a third, and a last row with one button gives it the whole width.
                row.addView(controlView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        rl_alarm = fragmentView.findViewById(R.id.rl_alarm);
        RecyclerView recyclerView = getAlarmRecyclerView();
        if (recyclerView != null) {
            // Created only when the subclass returns a RecyclerView; this adapter replaces any
            // adapter already set on it.
            alarmAdapter = new AlarmAdapter();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(alarmAdapter);
        }
        // Called last, after the views exist, so subclasses can fill their own text views.
        setEventTimeView();
    }

    public void showAlarmList(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public int getAlarmDataCount() {
        return alarmList.size();
    }

    public void refreshAlarmList(ArrayList<VideoTimeRecord> list) {
        // Cleared first, so a null list leaves the panel empty.
        alarmList.clear();
        if (list != null) {
            alarmList.addAll(list);
        }
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    public void closeAlarmList() {
        showAlarmList(rl_alarm, false);
    }

    /** Marks the alarm row holding the record now played. */
    public void refreshSelectVideoRec(VideoTimeRecord record) {
        selectedRecord = record;
        if (alarmAdapter != null) {
            alarmAdapter.notifyDataSetChanged();
        }
    }

    private static String format(int h, int m, int s) {
        // Locale.US keeps the digits ASCII; for example, (9, 5, 3) gives 09:05:03.
        return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
    }

    private class AlarmAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // 12dp converted to pixels, for example 36 px at density 3.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VideoTimeRecord record = alarmList.get(position);
            TextView textView = (TextView) holder.itemView;
            textView.setText(format(record.StartHour, record.StartMinute, record.StartSecond)
                    + " - " + format(record.EndHour, record.EndMinute, record.EndSecond));
            // Selection uses compareTo == 0, so any record that compares equal is marked, not only
            // the same object.
            boolean selected = selectedRecord != null && selectedRecord.compareTo(record) == 0;
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), selected ? R.color.color_main : R.color.font_dark));
            // The listener is set again on each bind, so a recycled row seeks to the record it now
            // shows.
            textView.setOnClickListener(v -> {
                if (viewCallback != null) {
                    viewCallback.seekAlarmVideo(record, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return alarmList.size();
        }
    }
}
