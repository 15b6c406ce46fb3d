/*
 * Runs the SD-card playback page of the device video screen. It drives the shared presenter with
 * its type value, starting and stopping playback and recording as the page becomes visible,
 * hidden, paused or resumed. Control-bar callbacks either go to the presenter or do nothing on
 * this page. It can also delete one day's SD recordings and then reselect that day. It also has a
 * download mode: the activity's time ruler becomes a range selector, the chosen range is checked
 * for video, and the clip is downloaded over a device connection while a progress dialog shows.
 * While the download panel is open, lifecycle callbacks leave playback alone.
 */
package com.dormelin.weeye.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.statistic.StatInterface;
import com.fenrofen.base.view.ruler.RulerViewSelectedAreaChangedListener;
import com.fenrofen.base.view.widget.playcontrolview.BasePlayControlView;
import com.fenrofen.base.view.widget.playcontrolview.CalendarOpenView;
import com.fenrofen.base.view.widget.playcontrolview.PictureVideoView;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlImp;
import com.fenrofen.base.view.widget.playcontrolview.PlayControlViewUtil;
import com.fenrofen.base.view.widget.playcontrolview.RecordVideoView;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.callback.IProgressCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceSdRecordDownloadListener;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.user.ScreenShotsActivity;
import com.dormelin.weeye.view.pop.DownloadVideoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * Mode index 1 of the presenter's play modes is the one used here for SD playback, download and
 * day reselection.
 */
public class PlaybackSdFragment extends PlaybackFragment implements PlayControlImp {

    @BindView(R.id.rv_alarm_list)
    public RecyclerView rv_alarm_list;
    @BindView(R.id.tv_alarm_time)
    public TextView tv_alarm_time;

    /**
     * Created in initDownloadView, so it is null until the download panel is first opened.
     * showHideVideoAreaSelect adds it to the ruler and removes it again.
     */
    private RulerViewSelectedAreaChangedListener areaChangedListener;

    //下载视频
    private View downloadSdRecordV;
    /**
     * These two labels hold HH:mm:ss text written by the ruler listener; the download button
     * parses them back by fixed character positions.
     */
    private TextView downloadSdRecordStartTimeTv;
    private TextView downloadSdRecordEndTimeTv;
    /**
     * Seconds since midnight of the selected range, as last reported by the ruler listener.
     */
    private int downloadSdRecordStartTimeSec;
    private int downloadSdRecordEndTimeSec;
    /**
     * Built lazily as HHmmss in GMT, so a seconds-of-day value formats directly as a clock time;
     * for example 3725 seconds formats as "010205".
     */
    private SimpleDateFormat downloadRequestDateFormat;
    /**
     * Set before each download starts; it is later used to check whether the file is non-empty and
     * to delete a bad file.
     */
    private String curDownloadVideoPath;
    /**
     * Makes initDownloadView run once; setDownloadTime ignores calls until it has run.
     */
    private boolean isDownloadVideoInit = false;
    /**
     * Read from the "type" argument in onCreateView; playback resumes in onResume and
     * setUserVisibleHint only when it equals 1.
     */
    private int mType;
    /**
     * Created on first use and reused for later downloads.
     */
    private DownloadVideoDialog downloadVideoDialog;
    /**
     * Set in onPause and cleared in onResume, so a visibility change while paused does not resume
     * playback.
     */
    protected boolean isPause;
    /**
     * Posts the delayed delete-state check and day reselection on the main thread. Each new post
     * first clears all pending callbacks, and onDestroyView clears them too.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //最小下载视频时间范围（秒）
    public static final int MIN_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC = 10;
    //最大下载视频时间范围（秒）
    public static final int MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC = 5 * 60;

    /**
     * The type goes into the arguments and is read back in onCreateView; the presenter is handed
     * over directly through setPresenter.
     */
    public static PlaybackSdFragment newInstance(SingleVideoPlayPresenter presenter, int mType) {
        PlaybackSdFragment playbackSdFragment = new PlaybackSdFragment();
        playbackSdFragment.setPresenter(presenter);
        Bundle mBundle = new Bundle();
        // The int is boxed to an Integer, which getInt reads back as an int.
        mBundle.putSerializable("type", mType);
        playbackSdFragment.setArguments(mBundle);
        return playbackSdFragment;
    }

    protected int getLayoutResId() {
        return R.layout.fragment_playback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not built against the
        // container.
        View view = inflater.inflate(getLayoutResId(), null);
        mType = getArguments().getInt("type");
        fragmentView = view;
        // Binding comes before initView, so the bound fields are already set when initView runs.
        ButterKnife.bind(this, view);
        initView(inflater, this);
        return view;
    }

    @OnClick({R.id.iv_close})
    @Optional
    public void onClickView(View view) {
        // The close icon hides the alarm list panel rl_alarm.
        if (view.getId() == R.id.iv_close) {
            showAlarmList(rl_alarm, false);
        }
    }

    /**
     * Hint changes can arrive before the view exists, so nothing runs until fragmentView is set.
     * When shown, the page resets the activity's data for this type and resumes type-1 playback
     * unless paused. When hidden, it disables the controls, ends any recording and stops playback.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (fragmentView == null) {
            return;
        }
        if (isVisibleToUser && mType == 1){
            // Records a statistic event when the type-1 page becomes visible.
            StatInterface.getInstance().addData(null,"030301");
        }
        // With fromLifecycleCallback false this never returns true, so the call only closes the
        // download panel when the page is hidden and the rest of the method always runs.
        if(handleAutoHideDownloadSdView(isVisibleToUser, false)){
            return;
        }
        if (isVisibleToUser) {
            ((SingleVideoPlayActivity) getActivity()).resetData(mType);
            if (presenter != null && !isPause) {
                if (mType == 1){
                    presenter.onResumePlaybackVideo(mType, true);
                }
            }
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
        } else {
            invalidAllView();
            // Recording is stopped and its indicators turned off before the stream itself is
            // stopped.
            if (isRecording()) {
                presenter.stopRecordVideo(mType);
                getViewCallback().showRecordView(false);
                getViewCallback().showPlayRecordView(mType, true, false);
            }
            presenter.stopPlay(mType);
        }
    }

    /**
     * @return 若处于下载展示界面，则暂不处理其他状态变化
     */
    private boolean handleAutoHideDownloadSdView(boolean show, boolean fromLifecycleCallback){
        // Returns true only when the download panel is visible and the caller is onResume or
        // onPause. For example, onPause with the panel open returns true, so playback, which
        // download mode has already stopped, is left as it is.
        if(isOnDownloadSdRecord()) {
            if(fromLifecycleCallback){
                return true;
            }else if(!show){
                dismissDownload();
                return false;
            }else{
                return false;
            }
        }
        return false;
    }

    @Override
    public void setEventTimeView() {
        tv_alarm_time.setText(presenter.getEventTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the download panel open nothing else runs, so resuming the activity does not
        // restart playback under the range selector.
        if(handleAutoHideDownloadSdView(true, true)){
            return;
        }
        isPause = false;
        // Controls start disabled on every resume.
        invalidAllView();
        if (!getUserVisibleHint()) {
            return;
        }
        if (mType == 1) {
            // Playback resumes only when the activity's current page position is 1; the ruler's
            // record marks are reset first, then playback resumes and the tool bar auto-hides.
            if (presenter != null && getViewCallback().getCurrentPosition() == 1) {
                presenter.resetRulerViewRecord(mType);
                presenter.onResumePlaybackVideo(mType, false);
                if (getViewCallback() != null) {
                    getViewCallback().autoHideToolView();
                    getViewCallback().showHideNoSd(false);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same download-panel guard as in onResume, so pausing during download mode leaves isPause
        // and playback untouched.
        if(handleAutoHideDownloadSdView(false, true)) {
            return;
        }
        isPause = true;
        if (isRecording()) {
            presenter.stopRecordVideo(mType);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(mType, true, false);
        }
        if (getUserVisibleHint()) {
            // The stream is stopped only if this page is visible and is the activity's current
            // page.
            if (getViewCallback().getCurrentPosition() == mType) {
                presenter.stopPlay(mType);
            }
        }
    }

    @Override
    public RecyclerView getAlarmRecyclerView() {
        return rv_alarm_list;
    }

    public void showAlarm() {
        // With no alarm entries a toast is shown instead of an empty list.
        if (getAlarmDataCount() == 0) {
            getViewCallback().showPlayToast(getString(R.string.toast_null_alert));
            return;
        }
        showAlarmList(rl_alarm, true);
    }

    @Override
    public void activationAllView() {
    }

    @Override
    public void activationCommonView() {
        PlayControlViewUtil.activationCommonView(featuresViews, presenter.getCameraInfo());
    }

    @Override
    public void invalidAllView() {
        // After every feature view is disabled, the calendar and picture views are switched back
        // on so they stay usable without a live stream. The record view gets invalidate2.
        PlayControlViewUtil.invalidAllView(featuresViews);
        for (BasePlayControlView basePlayControlView : featuresViews) {
            if (basePlayControlView instanceof RecordVideoView) {
                ((RecordVideoView) basePlayControlView).invalidate2();
            }
            if (basePlayControlView instanceof CalendarOpenView) {
                ((CalendarOpenView) basePlayControlView).activationView();
            }
            if (basePlayControlView instanceof PictureVideoView) {
                ((PictureVideoView) basePlayControlView).activationView();
            }
        }
    }

    @Override
    public void startScreenshot() {
        presenter.startScreenshot(mType);
    }

    @Override
    public void startRecordVideo() {
        // Recording starts through the presenter before the record indicators are shown.
        presenter.startRecordVideo(mType);
        getViewCallback().showRecordView(true);
        getViewCallback().showPlayRecordView(mType, true, true);
    }

    @Override
    public void stopRecordVideo() {
        getViewCallback().showRecordView(false);
        getViewCallback().showPlayRecordView(mType, true, false);
        presenter.stopRecordVideo(mType);
    }

    @Override
    public void showCalendarView() {
        presenter.showCalendar(mType);
    }

    @Override
    public void showAlarmEventList() {
        showAlarm();
    }

    /**
     * This and the other empty overrides below are control-bar features this page does not offer;
     * the boolean ones return false.
     */
    @Override
    public void startSiren() {

    }

    @Override
    public void onCloseSirenClick() {

    }

    @Override
    public void onPictureVideoViewClick() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), ScreenShotsActivity.class);
            Bundle mBundle = new Bundle();
            String deviceID = presenter.getCameraInfo().getDeviceID();
            // For an NVR or base channel the key is the device ID with the channel ID appended,
            // e.g. "CAM" and 2 give "CAM2"; otherwise the plain device ID is used.
            mBundle.putString("deviceID", FenrofenDeviceUtil.isNvrOrBaseChannel(presenter.getCameraInfo()) ?
                    presenter.getCameraInfo().getDeviceID() + presenter.getCameraInfo().getNvrChannelId() : deviceID);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void setNightColorSwitchView() {

    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void sendPirAlarmData(boolean open) {

    }

    @Override
    public void sendChimeReminderData(boolean open) {
    }

    @Override
    public void showLightBrightnessView() {

    }

    @Override
    public void setMotionAlarm(boolean open) {

    }

    @Override
    public void setSoundLightAlarmSwitch(boolean open) {

    }

    @Override
    public void showPtzControlView() {

    }

    @Override
    public void showHumitureView() {
    }

    @Override
    public void setRgbLightSwitch(boolean open) {

    }

    @Override
    public boolean setFlightSwitch(boolean open) {
        return false;
    }

    @Override
    public void startMusicPlay() {
    }

    @Override
    public void startOneWayIntercom() {
    }

    @Override
    public void stopOneWayIntercom() {
    }

    @Override
    public boolean startTwoWayIntercom() {
        return false;
    }

    @Override
    public void stopTwoWayIntercom() {
    }

    /**
     * 显示删除SD卡
     */
    @Override
    public void showDeleteSdRecord() {
        // Confirmation dialog; on OK it reads the day currently selected in the presenter and
        // deletes that day's SD recordings.
        CommonUtils.showDlg(getContext(), getString(R.string.alert_tips),
                getString(R.string.device_cloud_delete_part_desc), getString(R.string.com_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        int day = presenter.getDay();
                        int month = presenter.getMonth();
                        int year = presenter.getYear();
                        deleteDaySdVideo(year, month, day);
                    }
                }, getString(R.string.com_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false).show();
    }

    /**
     * Does nothing without a controller or camera info. The day goes to the device as a four-digit
     * year followed by a two-digit month and day, zero-padded (month 5 becomes "05"). The loading
     * view shown here is hidden only by the reselection runnable or by the failure callback.
     */
    private void deleteDaySdVideo(int year, int month, int day) {
        FenrofenDeviceController controller = presenter.getDeviceController();
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (controller == null || cameraInfo == null) {
            return;
        }
        String isoString = String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day);
        getViewCallback().showLoadingView(true);
        controller.deleteSdRecordOfDay(cameraInfo.getNvrChannelId(), isoString, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                // 2000 ms after a successful delete the delete state is queried. State 0 reselects
                // the day at once, while any other state or a failed query waits another 2000 ms
                // before the same reselection.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FenrofenUser.getInstance().getSdRecordDeleteState(new IProgressCallback() {
                            @Override
                            public void onSuccess(int r) {
                                if (r == 0) {
                                    waitAndSelectCurDay(year, month, day, 0);
                                } else {
                                    waitAndSelectCurDay(year, month, day, 2000);
                                }
                            }

                            @Override
                            public void onFailed(int i, String s) {
                                waitAndSelectCurDay(year, month, day, 2000);
                            }
                        });
                    }
                }, 2000);

            }

            @Override
            public void onFailed(String s) {
                getViewCallback().showLoadingView(false);
                // Failure hides the loading view and shows a toast; the day is not reselected.
                showToast(R.string.toast_delete_failure);
            }
        });
    }

    /**
     * Any earlier pending callback is dropped, so only one reselection is ever queued. When it
     * runs, the loading view is hidden, the success toast shown and the day reselected through
     * play mode 1.
     */
    private void waitAndSelectCurDay(int year, int month, int day, int delayMillis) {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getViewCallback().showLoadingView(false);
                showToast(R.string.toast_delete_success);
                PlayVideoControlMode playVideoControlMode = (PlayVideoControlMode) presenter.getPlayVideoMode(1);
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so the one-based month is reduced by one.
                calendar.set(year, month - 1, day);
                playVideoControlMode.selectDay(calendar.getTime());
            }
        }, delayMillis);

    }

    /**
     * Lets the caller fill the two range labels; it does nothing before the download view has been
     * initialised.
     */
    public void setDownloadTime(String startTime, String endTime){
        if(!isDownloadVideoInit){
            return;
        }
        downloadSdRecordStartTimeTv.setText(startTime);
        downloadSdRecordEndTimeTv.setText(endTime);
    }

    /**
     * False both before the panel exists and after it has been hidden.
     */
    private boolean isOnDownloadSdRecord(){
        return downloadSdRecordV != null && downloadSdRecordV.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening twice is a no-op. The panel is built on first use, the ruler is switched to range
     * selection and the panel shown. The activity view magic_indicator4 is made invisible, keeping
     * its space, until dismissDownload restores it.
     */
    @Override
    public void showDownload() {
        if(isOnDownloadSdRecord()){
            return;
        }
        initDownloadView();
        showHideVideoAreaSelect(true);
        downloadSdRecordV.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View viewById = activity.findViewById(R.id.magic_indicator4);
            if (viewById != null) {
                viewById.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reverses showDownload: the range selection is undone, the panel hidden and magic_indicator4
     * shown again; it does nothing if the panel is not visible.
     */
    private void dismissDownload(){
        if(!isOnDownloadSdRecord()){
            return;
        }
        showHideVideoAreaSelect(false);
        downloadSdRecordV.setVisibility(View.GONE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View viewById = activity.findViewById(R.id.magic_indicator4);
            if (viewById != null) {
                viewById.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On show, auto-reconnect and autoplay are turned off before playback stops, so the stream is
     * not brought back while a range is chosen.
     */
    private void showHideVideoAreaSelect(boolean show){
        if(show){
            SingleVideoPlayActivity activity = null;
            if(getActivity() instanceof SingleVideoPlayActivity){
                activity = (SingleVideoPlayActivity) getActivity();
            }

            PlayVideoControlMode playVideoControlMode = ((PlayVideoControlMode) presenter.getPlayVideoMode(1));

            //stop connect device
            playVideoControlMode.enableAutoReconnect(false);
            playVideoControlMode.setAutoPlayOnConnected(false);
            playVideoControlMode.stopPlay(1);
            getViewCallback().setPauseView(1, false);
            getViewCallback().showPauseView(true);
            getViewCallback().autoHideToolView();

            //ui
            activity.enableVideoOp(false);
            // The selectable span is limited to 10–300 seconds, and the initial area is placed
            // around the ruler centre using half the maximum, 150 seconds.
            activity.tr_playback.setSelectedAreaTimeSpaceSecMinAndMax(MIN_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC, MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC);
            activity.tr_playback.setSelectedAreaOpMode(1);
            activity.tr_playback.setSelectedAreaSecAroundCenter(MAX_DOWNLOAD_VIDEO_TIME_INTERVAL_SEC / 2);
            // From here on, every ruler change updates the labels and the second fields through
            // areaChangedListener.
            activity.tr_playback.addSelectedAreaChangedListener(areaChangedListener);
        }else{
            SingleVideoPlayActivity activity = null;
            if(getActivity() instanceof SingleVideoPlayActivity){
                activity = (SingleVideoPlayActivity) getActivity();
            }

            //ui
            activity.tr_playback.cancelAreaSelect();

            //恢复播放
            PlayVideoControlMode playVideoControlMode = ((PlayVideoControlMode) presenter.getPlayVideoMode(1));
            // Autoplay and reconnect are turned back on before playback resumes.
            playVideoControlMode.setAutoPlayOnConnected(true);
            playVideoControlMode.enableAutoReconnect(true);
            // Only a camera with an empty NVR UUID is resumed here; NVR channels are left paused.
            if(TextUtils.isEmpty(presenter.getCameraInfo().getNvrUUID())){
                //非nvr 通道
                playVideoControlMode.onResumePlaybackVideo(false, false);
                getViewCallback().setPauseView(1, true);
            }

            activity.enableVideoOp(true);
            // Removing the listener keeps later ruler changes from writing into the hidden panel.
            activity.tr_playback.removeSelectedAreaChangedListener(areaChangedListener);
        }
    }

    /**
     * Views come from getView(), so this needs the fragment's view to exist, which showDownload's
     * callers provide. The close icon and the cancel button both call dismissDownload, and the
     * close icon's touch area grows by 10 dp on each side.
     */
    private void initDownloadView(){
        if(isDownloadVideoInit)
            return;
        isDownloadVideoInit = true;

        View contentView = getView();
        downloadSdRecordV = contentView.findViewById(R.id.rl_download);
        downloadSdRecordStartTimeTv = contentView.findViewById(R.id.tv_download_start);
        downloadSdRecordEndTimeTv = contentView.findViewById(R.id.tv_download_end);
        if (CustomUiManager.isPlayControlBlackBackground(getContext())){
            downloadSdRecordV.setBackground(getResources().getDrawable(R.drawable.bg_play_control_pop_black));
        }
        View downloadSdRecordCloseV = contentView.findViewById(R.id.iv_download_close);
        setTouchDelegate(downloadSdRecordCloseV, DisplayUtil.dip2px(getContext(), 10));
        downloadSdRecordCloseV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDownload();
            }
        });
        contentView.findViewById(R.id.btn_download_cancel_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDownload();
            }
        });
        contentView.findViewById(R.id.btn_download_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels hold HH:mm:ss, so characters 0–2, 3–5 and 6–8 give hours, minutes and
                // seconds in checkDownloadSdRecordTime.
                final String download_start = downloadSdRecordStartTimeTv.getText().toString().trim();
                final String download_end = downloadSdRecordEndTimeTv.getText().toString().trim();
                String curPlayDay = ((PlayVideoControlMode)presenter.getPlayVideoMode(1)).getCurPlayDay();
                // A negative result means the range has no recorded video and a toast is shown;
                // otherwise the result becomes the download start second.
                int second = checkDownloadSdRecordTime(curPlayDay, download_start, download_end);
                if(second>=0){
                    if(downloadRequestDateFormat == null) {
                        downloadRequestDateFormat = new SimpleDateFormat("HHmmss", Locale.ENGLISH);
                        downloadRequestDateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                    }
                    // Only the start is replaced by the checked value; the end stays as the ruler
                    // listener last set it.
                    downloadSdRecordStartTimeSec = second;

                    String downloadStartFromWayT = downloadRequestDateFormat.format(new Date(downloadSdRecordStartTimeSec * 1000L));
                    String downloadEndFromWayT = downloadRequestDateFormat.format(new Date(downloadSdRecordEndTimeSec * 1000L));
                    // Each request time is the play day's string with the HHmmss time appended,
                    // e.g. the day string followed by "010205" for 3725 seconds.
                    downloadStartFromWayT = curPlayDay + downloadStartFromWayT;
                    downloadEndFromWayT = curPlayDay + downloadEndFromWayT;
                    // The dialog is shown before connecting because downloadSdRecord treats a
                    // dialog no longer showing as a cancelled download.
                    showDownloadProgressDialog();
                    downloadSdRecord(downloadStartFromWayT, downloadEndFromWayT);
                }else{
                    showToast(R.string.toast_download_no_video);
                }
            }
        });

        // The SimpleDateFormat is created lazily inside the listener and kept between calls.
        areaChangedListener = new RulerViewSelectedAreaChangedListener() {
            SimpleDateFormat uiFormat;
            @Override
            public void onChanged(int startSecond, int endSecond) {
                //ui format
                if(uiFormat == null){
                    uiFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                    uiFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
                }
                //24:00:00 会显示为 00:00:00，整体前移一秒
                if(endSecond == 24 * 3600){
                    endSecond--;
                    startSecond--;
                }
                // GMT formatting turns seconds-of-day into a wall-clock string without any local
                // offset.
                String downloadStart = uiFormat.format(new Date(startSecond * 1000L));
                String downloadEnd = uiFormat.format(new Date(endSecond * 1000L));
                downloadSdRecordStartTimeTv.setText(downloadStart);
                downloadSdRecordEndTimeTv.setText(downloadEnd);

                downloadSdRecordStartTimeSec = startSecond;
                downloadSdRecordEndTimeSec = endSecond;
            }
        };
    }

    /**
     * The dialog is created once. Its listener receives a string that getChannelAndIndex splits
     * into channel and index, and that result ends the download through stopDownloadSdRecord with
     * a success flag. resetUI clears earlier progress before each show.
     */
    private void showDownloadProgressDialog() {
        if(downloadVideoDialog == null){
            downloadVideoDialog = new DownloadVideoDialog(getContext(), new FenrofenDeviceListener(){
                @Override
                public void onSuccess(String s) {
                    int r[] = DownloadVideoDialog.getChannelAndIndex(s);
                    stopDownloadSdRecord(r[0], r[1], true);
                }

                @Override
                public void onFailed(String s) {
                    int r[] = DownloadVideoDialog.getChannelAndIndex(s);
                    stopDownloadSdRecord(r[0], r[1], false);
                }
            });
        }
        downloadVideoDialog.resetUI();
        downloadVideoDialog.show();
    }

    private void dismissDownloadProgressDialog(){
        if(downloadVideoDialog != null){
            downloadVideoDialog.dismiss();
        }
    }

    /**
     * Parses both HH:mm:ss strings into hour, minute and second and asks play mode 1 whether video
     * exists between them, returning containVideo's result unchanged.
     */
    private int checkDownloadSdRecordTime(String day, String startTime, String endTime){
        PlayVideoControlMode playVideoControlMode = ((PlayVideoControlMode) presenter.getPlayVideoMode(1));
        int secStart = playVideoControlMode.containVideo(Integer.parseInt(startTime.substring(0, 2))
                ,Integer.parseInt(startTime.substring(3, 5))
                ,Integer.parseInt(startTime.substring(6, 8))
                ,Integer.parseInt(endTime.substring(0, 2))
                ,Integer.parseInt(endTime.substring(3, 5))
                ,Integer.parseInt(endTime.substring(6, 8)));
        return secStart;
    }

    /**
     * The path comes from play mode 1 and is built from the device ID and both request time
     * strings.
     */
    private String getDownloadPath(String deviceId, String timeFromWay, String timeToWay){
        PlayVideoControlMode playVideoControlMode = ((PlayVideoControlMode) presenter.getPlayVideoMode(1));
        return playVideoControlMode.getDownloadVideoPath(deviceId, timeFromWay, timeToWay);
    }

    /**
     * Does nothing without a controller or camera info. The target path is stored before
     * connecting so later success checks and cleanup use it.
     */
    private void downloadSdRecord(String start, String end) {
        FenrofenDeviceController controller = presenter.getDeviceController();
        PlayVideoControlMode playVideoControlMode = (PlayVideoControlMode) presenter.getPlayVideoMode(1);
        CameraInfo cameraInfo = presenter.getCameraInfo();
        if (controller == null || cameraInfo == null) {
            return;
        }

        curDownloadVideoPath = getDownloadPath(cameraInfo.getDeviceID(), start, end);

        final int channelId = cameraInfo.getNvrChannelId();
        // Connects for the activity's current page position. Once connected, the download starts
        // only if the fragment is still attached and the progress dialog is still showing.
        playVideoControlMode.connectDeviceConnect(cameraInfo, System.currentTimeMillis(), getViewCallback().getCurrentPosition()
                , false, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if(isDetached())
                    return;
                //进度对话框取消
                if(downloadVideoDialog == null || !downloadVideoDialog.isShowing())
                    return;
                controller.startDownloadSdRecord(channelId, start, end, curDownloadVideoPath, new FenrofenDeviceSdRecordDownloadListener() {
                    @Override
                    public void onSuccess(int progress) {
                        if(downloadVideoDialog != null){
                            // Each progress report is passed to the dialog together with the
                            // controller and channel it needs.
                            downloadVideoDialog.startUpdateProgress(controller, channelId, progress);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed start closes the dialog and shows a toast; the connection
                        // failure below does the same.
                        dismissDownloadProgressDialog();
                        showToast(R.string.toast_download_failed);
                    }
                });
            }

            @Override
            public void onFailed(String s) {
                if(isDetached())
                    return;
                dismissDownloadProgressDialog();
                showToast(R.string.toast_download_failed);
            }
        });
    }

    /**
     * If the device is still connecting, the connection is stopped and the partial file deleted
     * without a toast. Otherwise the download is stopped, and success is reported only when the
     * dialog reported success and the file is non-empty.
     */
    private void stopDownloadSdRecord(final int channelId, int index, boolean result) {
        FenrofenDeviceController controller = presenter.getDeviceController();
        //仍在连接中则直接断开连接
        if(controller.isConnecting()){
            controller.stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String s) {
                    dismissDownloadProgressDialog();
                    //delete bad video file if it exists
                    deleteErrorVideo();
                }

                @Override
                public void onFailed(String s) {
                    dismissDownloadProgressDialog();
                    //delete bad video file if it exists
                    deleteErrorVideo();
                }
            });
            return;
        }
        controller.stopDownloadSdRecord(channelId, index, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                dismissDownloadProgressDialog();
                if(checkDownloadRealSuccess() && result){
                    showDownloadVideoSuccess();
                    // Success and failure tips use their own layouts with a transparent mask.
                    TipDialog.show(getString(R.string.toast_download_success))
                            .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_success) {
                                @Override
                                public void onBind(WaitDialog dialog, View v) {

                                }
                            })
                            .setMaskColor(getResources().getColor(R.color.transparent));
                }else{
                    //delete bad video file if it exists
                    deleteErrorVideo();
                    TipDialog.show(getString(R.string.toast_download_failed))
                            .setCustomView(new OnBindView<WaitDialog>(R.layout.layout_dialogx_poptip_fail) {
                                @Override
                                public void onBind(WaitDialog dialog, View v) { }
                            })
                            .setMaskColor(getResources().getColor(R.color.transparent));
                }
            }

            @Override
            public void onFailed(String s) {
                dismissDownloadProgressDialog();
                //delete bad video file if it exists
                deleteErrorVideo();
                showToast(R.string.toast_download_failed);
            }
        });
    }

    /**
     * True only for a non-empty path whose file exists with length above zero.
     */
    private boolean checkDownloadRealSuccess(){
        if(!TextUtils.isEmpty(curDownloadVideoPath)) {
            File file = new File(curDownloadVideoPath);
            if(file.exists() && file.length() > 0){
                return true;
            }
        }
        return false;
    }

    /**
     * Play mode 1 is given the saved file path to show the download success.
     */
    private void showDownloadVideoSuccess(){
        PlayVideoControlMode playVideoControlMode = ((PlayVideoControlMode) presenter.getPlayVideoMode(1));
        playVideoControlMode.showDownloadSuccess(curDownloadVideoPath);
    }

    /**
     * The delete result is not checked; a missing file simply stays missing.
     */
    private void deleteErrorVideo(){
        if(!TextUtils.isEmpty(curDownloadVideoPath)) {
            new File(curDownloadVideoPath).delete();
        }
    }

    /**
     * Posting to the parent runs after layout, when the view's hit rectangle is known. Each side
     * grows by the given pixels, e.g. a 40×40 px icon with 30 px added becomes a 100×100 px
     * target. The parent holds a single TouchDelegate, so this replaces any delegate already on
     * it.
     */
    public static void setTouchDelegate(final View view, final int expandTouchWidth) {
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= expandTouchWidth;
                bounds.bottom += expandTouchWidth;
                bounds.left -= expandTouchWidth;
                bounds.right += expandTouchWidth;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                parentView.setTouchDelegate(touchDelegate);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Drops pending delete-state checks and reselection runnables so they cannot touch the
        // view after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
