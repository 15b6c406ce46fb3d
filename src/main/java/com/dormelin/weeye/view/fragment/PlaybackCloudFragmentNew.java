/*
 * Cloud playback page for the single-camera player. onCreateView resolves the presenter, either
 * from newInstance or from the host activity, then wires the alarm-message list, swipe refresh,
 * date picker and cloud control buttons, and shows the date. The chosen day in selectedDate drives
 * refreshAlarmMsgList, which asks the SDK for that day's messages and posts the result into the
 * adapter on the main thread. Visibility hints switch playback of type mType on and off through
 * the presenter, and taps on messages hand their first video URL to the cloud play mode.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.VideoInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.adapter.PlaybackCloudAlarmMsgAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Cloud playback page of the single-camera player: the chosen day, the cloud control buttons and
 * the list of the day's alarm messages; a tap on a message plays its cloud video.
 */
public class PlaybackCloudFragmentNew extends PlaybackFragment {

    /**
     * Playback type passed to the presenter; a missing argument gives 2, the same value
     * playMessage uses to fetch the cloud mode.
     */
    private int mType;
    private RecyclerView alarmMsgRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tvDate;
    private View rlCloudStatus;
    private PlaybackCloudAlarmMsgAdapter alarmMsgAdapter;
    /**
     * Starts as today; only onDateSelectedCallback changes it.
     */
    private Date selectedDate = new Date();

    public static PlaybackCloudFragmentNew newInstance(SingleVideoPlayPresenter presenter, int type) {
        PlaybackCloudFragmentNew fragment = new PlaybackCloudFragmentNew();
        // The presenter goes in a field, not the Bundle, so a recreated fragment has none and
        // onCreateView falls back to takeHostPresenter.
        fragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback_cloud, container, false);
        // Must run before presenter.getCameraInfo() below; without it a recreated page would have
        // a null presenter there.
        takeHostPresenter();
        mType = getArguments() == null ? 2 : getArguments().getInt("type", 2);
        // Set early because setUserVisibleHint uses fragmentView != null to tell whether the views
        // exist.
        fragmentView = view;
        alarmMsgRecyclerView = view.findViewById(R.id.alarm_msg_recyclerview);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        tvDate = view.findViewById(R.id.tv_date);
        rlCloudStatus = view.findViewById(R.id.rl_cloud_status);
        alarmMsgAdapter = new PlaybackCloudAlarmMsgAdapter(presenter.getCameraInfo(), presenter);
        alarmMsgRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        alarmMsgRecyclerView.setAdapter(alarmMsgAdapter);
        alarmMsgAdapter.setOnItemClickListener((adapter, v, position) -> playMessage(alarmMsgAdapter.getItem(position)));
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refreshAlarmMsgList();
            // The spinner stops at once because the load is asynchronous; the list changes later
            // when the callback posts its result.
            swipeRefreshLayout.setRefreshing(false);
        });
        view.findViewById(R.id.ll_select_date).setOnClickListener(v -> presenter.showCalendar(mType));
        featuresViews = PlayControlViewUtil.getPlaybackCloudControlView(getContext(), presenter.getCameraInfo(), this);
        ViewGroup features = view.findViewById(R.id.ll_cloud_features);
        for (View controlView : featuresViews) {
            // Width 0 with weight 1 splits the row evenly, so with four buttons each takes a
            // quarter.
            features.addView(controlView, new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        showDate();
        return view;
    }

    private void showDate() {
        if (tvDate != null) {
            // Display uses the default locale, while the query in refreshAlarmMsgList uses
            // Locale.US so the day sent to the SDK has ASCII digits.
            tvDate.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(selectedDate));
        }
    }

    /** Plays the first cloud video of a message on the cloud page. */
    private void playMessage(DeviceAlarmMessage message) {
        if (message == null) {
            return;
        }
        List<VideoInfo> videos = message.getVideoUrl();
        // Type 2 selects the cloud mode; a null or empty video list, or a mode that is not
        // PlaybackCloudControlMode, stops here, and otherwise only the first video of the message
        // is played.
        PlayVideoMode mode = presenter.getPlayVideoMode(2);
        if (videos == null || videos.isEmpty() || !(mode instanceof PlaybackCloudControlMode)) {
            return;
        }
        ((PlaybackCloudControlMode) mode).setVideoUrl(videos.get(0).getUrl(), false);
        mode.connectDevice(presenter.getCameraInfo(), 2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without views or presenter the hint is ignored; onResume then reloads the list for a
        // visible page.
        if (fragmentView == null || presenter == null) {
            return;
        }
        if (isVisibleToUser) {
            ((SingleVideoPlayActivity) getActivity()).resetData(mType);
            presenter.onResumePlaybackVideo(mType, true);
            refreshAlarmMsgList();
        } else {
            presenter.stopPlay(mType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page shown at start gets its visible hint before its views exist.
        if (getUserVisibleHint()) {
            refreshAlarmMsgList();
        }
    }

    /** The calendar picked another day. */
    public void onDateSelectedCallback(Date date) {
        selectedDate = date;
        showDate();
        refreshAlarmMsgList();
    }

    /** Loads the chosen day's alarm messages from the cloud into the list. */
    public void refreshAlarmMsgList() {
        if (alarmMsgAdapter == null || presenter == null || presenter.getCameraInfo() == null) {
            return;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selectedDate);
        // The SDK callback can run off the main thread, so both outcomes are posted to the main
        // looper before touching the adapter or showing a toast.
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        com.fenrofen.sdk.FenrofenUser.getInstance().getDeviceAlarmMessages(presenter.getCameraInfo().getDeviceID(),
                presenter.getCameraInfo().getNvrChannelId(), day, 1, 100, 0, null, 0,
                new com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback() {
                    @Override
                    public void onSuccess(List<DeviceAlarmMessage> list, com.fenrofen.sdk.bean.CameraInfo cameraInfo) {
                        main.post(() -> setAlarmMsgList(list));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        main.post(() -> {
                            // On error the list is emptied, so messages of a previous day don't
                            // stay on screen, and the SDK's message is shown.
                            setAlarmMsgList(new java.util.ArrayList<>());
                            showToast(msg);
                        });
                    }
                });
    }

    public void setAlarmMsgList(List<DeviceAlarmMessage> list) {
        if (alarmMsgAdapter != null) {
            alarmMsgAdapter.setNewData(list);
        }
    }

    /** The cloud status row shows while the camera is not on the new cloud version. */
    public void updateSwitchCloudVersionView(boolean isShow, int type) {
        // The null check covers calls that arrive before onCreateView.
        if (rlCloudStatus != null) {
            rlCloudStatus.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refreshSelectVideoRec(VideoTimeRecord record) {
        // super marks the row in the base alarm list; the message adapter gets the same record so
        // its rows can mark it too.
        super.refreshSelectVideoRec(record);
        if (alarmMsgAdapter != null) {
            alarmMsgAdapter.refreshSelectVideoRec(record);
        }
    }

    /**
     * This page shows no event time, so the hook from PlaybackFragment does nothing here.
     */
    @Override
    public void setEventTimeView() {
    }

    @Override
    public RecyclerView getAlarmRecyclerView() {
        // PlaybackFragment.initView would set its own adapter on this view, but this class builds
        // its views in onCreateView without calling initView, so the message adapter stays.
        return alarmMsgRecyclerView;
    }

    @Override
    public void activationAllView() {
    }

    @Override
    public void activationCommonView() {
        // featuresViews is built in onCreateView, so this and invalidAllView expect the view to
        // exist.
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public void invalidAllView() {
        PlayControlViewUtil.invalidAllView(featuresViews);
    }

    @Override
    public void startScreenshot() {
        // Button actions forward to the presenter with this page's type, so they act on this
        // page's playback.
        presenter.startScreenshot(mType);
    }

    @Override
    public void startRecordVideo() {
        presenter.startRecordVideo(mType);
    }

    @Override
    public void stopRecordVideo() {
        presenter.stopRecordVideo(mType);
    }

    @Override
    public void showCalendarView() {
        presenter.showCalendar(mType);
    }

    /**
     * The remaining hooks have no button on the cloud page and do nothing here.
     */
    @Override
    public void onPictureVideoViewClick() {
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void startSiren() {
    }

    @Override
    public void setNightColorSwitchView() {
    }

    @Override
    public void setSoundLightAlarmSwitch(boolean open) {
    }

    @Override
    public void setRgbLightSwitch(boolean open) {
    }
}
