/*
 * Drives the device stream for the single-camera page, either live preview (playMode 0) or SD-card
 * playback (any other mode). connectDevice goes through connectDeviceConnect, which creates or
 * reuses the presenter's controller; on success, status 2 lets the page call startPreview or
 * getPlaybackVideoData, and the latter lists the day's records in onDayRecords and starts
 * playFrom. While SD playback runs, freshTimeRunnable advances curPlaySecond once a second and
 * pushes it to the view, and stopListener reconnects when the stream ends. Every controller
 * callback that changes state is posted to handler before it touches the view or the fields.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * Plays the device stream: live preview (playMode 0) or the SD-card recordings of one day
 * (playMode 1). Connecting goes through the presenter's shared FenrofenDeviceController.
 */
public class PlayVideoControlMode extends PlayVideoMode {

    /**
     * Read by stopListener: when false, a stopped stream is not reconnected.
     */
    private boolean autoReconnect = true;
    /**
     * When false, a successful connection does not send status 2, so the page does not start the
     * stream by itself.
     */
    private boolean autoPlayOnConnected = true;
    /** "yyyyMMdd" of the SD day shown. */
    private String curPlayDay;
    /** Second of the day being played back. */
    private int curPlaySecond;
    /**
     * True only between a successful preview or playback start and the next stop; it gates the
     * time ticker and setVideoSpeed.
     */
    private boolean isPlaying;

    /**
     * Ticks once a second and always reposts itself, so the loop lives until stopPlay or playFrom
     * removes it; while paused it keeps ticking without moving the time.
     */
    private final Runnable freshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying && !isFreshPaused && !isPlaybackPause) {
                // Advances by the rounded speed but at least 1: speed 2.0 adds 2, while 0.5 rounds
                // to 1 and 0.25 rounds to 0 and is raised to 1.
                curPlaySecond += Math.max(1, (int) Math.round(videoSpeed));
                // onDayRecords sorts the list, so the last entry is taken as the end of the day's
                // video.
                VideoTimeRecord last = videoTimeRecordList.isEmpty() ? null : videoTimeRecordList.get(videoTimeRecordList.size() - 1);
                if (last != null && curPlaySecond > endOf(last)) {
                    // Playback stops once the time passes the last record's end.
                    stopPlay(playMode);
                    return;
                }
                // Splits seconds of day into h, m, s: 3725 gives 1, 2, 5.
                view.freshCurPlayTime(playMode, curPlaySecond / 3600, curPlaySecond / 60 % 60, curPlaySecond % 60);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Called when the stream stops; posted to handler so the fields and the view change on that
     * thread.
     */
    private final FenrofenDeviceVideoStopListener stopListener = reason -> handler.post(() -> {
        isPlaying = false;
        if (autoReconnect && isUiActive()) {
            view.videoViewStatus(8);
            // isAgainConnect true forces a new connection even if the controller still reports
            // itself connected.
            connectDevice(presenter.getCameraInfo(), playMode, true);
        }
    });

    public PlayVideoControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context, int playMode) {
        super(presenter, view, context, playMode);
        // Defaults to today; Locale.US keeps the digits ASCII for the "yyyyMMdd" string the device
        // search receives.
        curPlayDay = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public void enableAutoReconnect(boolean enable) {
        this.autoReconnect = enable;
    }

    public void setAutoPlayOnConnected(boolean autoPlay) {
        this.autoPlayOnConnected = autoPlay;
    }

    public String getCurPlayDay() {
        return curPlayDay;
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode, boolean isAgainConnect) {
        // The playMode parameter reaches connectDeviceConnect as position; the controller's mode
        // is set from the field.
        connectDeviceConnect(cameraInfo, System.currentTimeMillis(), playMode, isAgainConnect, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // Cleared on both outcomes so a later stop can start a new reconnect.
                isReconnecting = false;
                view.connectDeviceCallback(1);
                // Status 2 makes the page ask for the stream: startPreview3 (live) or
                // getPlaybackVideoData (SD).
                if (autoPlayOnConnected) {
                    view.videoViewStatus(2);
                }
            }

            @Override
            public void onFailed(String msg) {
                isReconnecting = false;
                // The message is parsed as an error code; "-5" gives -5 and any non-numeric text
                // leaves -1.
                int code = -1;
                try {
                    code = Integer.parseInt(msg);
                } catch (NumberFormatException ignored) {
                }
                view.videoViewStatus(1);
                view.connectFailed(code);
            }
        });
    }

    /**
     * Connects the shared controller (created by the presenter) and reports "connecting" to the
     * view; an already connected controller answers at once.
     */
    public void connectDeviceConnect(CameraInfo cameraInfo, long startConnectTime, int position, boolean isAgainConnect,
                                     FenrofenDeviceListener listener) {
        // Created lazily and stored on the presenter, so later connects reuse the same controller.
        FenrofenDeviceController controller = presenter.getDeviceController();
        if (controller == null) {
            controller = new FenrofenDeviceController(cameraInfo);
            presenter.setDeviceController(controller);
        }
        // An already connected controller answers at once on the caller's thread and skips the
        // "connecting" status, unless a reconnect is forced.
        if (controller.isConnected() && !isAgainConnect) {
            listener.onSuccess("");
            return;
        }
        view.connectDeviceCallback(0);
        // Voice parameters are only set with a logged-in user; an empty audio server falls back to
        // the controller's static server address.
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        if (userInfo != null) {
            String audioServer = userInfo.getAudioServer();
            if (TextUtils.isEmpty(audioServer)) {
                audioServer = FenrofenDeviceController.mserverip;
            }
            controller.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), String.valueOf(cameraInfo.getTp()), String.valueOf(cameraInfo.getVer()));
        }
        controller.setPlayMode(playMode);
        // controller is reassigned above, so the lambdas need this final copy.
        final FenrofenDeviceController connecting = controller;
        controller.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    connecting.setNoiseSuppression(1);
                    // The connected controller is also registered on the FenrofenUser singleton
                    // before the caller is told.
                    FenrofenUser.getInstance().setController(connecting);
                    listener.onSuccess(result);
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> listener.onFailed(msg));
            }
        });
    }

    /** SD: lists and plays the records of the shown day. */
    public void getPlaybackVideoData() {
        searchDay();
    }

    /** Live: starts the preview of streamId on the surface. */
    public void startPreview(PPSGLSurfaceView surfaceView, int streamId) {
        FenrofenDeviceController controller = getController();
        if (controller == null || surfaceView == null) {
            return;
        }
        // The video password is read from MMKV under the per-device key (prefix plus serial
        // number) before the stream starts.
        controller.setVideoPassword(com.fenrofen.sdk.utils.MMKVUtil.getData(
                com.fenrofen.sdk.utils.MMKVUtil.DEVICE_VIDEO_PASSWORD + presenter.getCameraInfo().getSnNum()));
        controller.startPreview(new PPSGLSurfaceView[]{surfaceView}, streamId, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    isPlaying = true;
                    presenter.isPlaySuccess = true;
                    view.videoViewStatus(3);
                    view.playSuccess(playMode);
                    // Device switches are shown only after the stream is up.
                    presenter.showDeviceSwitches();
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    view.videoViewStatus(1);
                    // "-21" shows the sleep view; when the camera's slp value is above 0 the
                    // close-camera state is shown too, and no failure is reported.
                    if ("-21".equals(msg)) {
                        view.setSleepView(8);
                        if (presenter.getCameraInfo().getSlp() > 0) {
                            view.setCloseCamera(true, false); // the camera switch wakes it
                        }
                        return;
                    }
                    // "-20" opens the video password dialog instead of reporting a failure.
                    if ("-20".equals(msg)) {
                        // encrypted stream: the page asks for the video password (row ll_input_pwd)
                        view.setVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
                            @Override
                            public void onSuccess(String result) {
                            }

                            @Override
                            public void onFailed() {
                            }
                        });
                        return;
                    }
                    // Any other failure reaches the view as -1; the device's message is not passed
                    // on.
                    view.playFailed(-1);
                });
            }
        }, stopListener);
    }

    /** SD: lists the records of curPlayDay, draws them and plays from the seek time or the first. */
    private void searchDay() {
        FenrofenDeviceController controller = getController();
        if (controller == null) {
            return;
        }
        CameraInfo ci = presenter.getCameraInfo();
        // Asks for the records of the NVR channel on curPlayDay, a "yyyyMMdd" string.
        controller.searchSdRecordOfDay(ci.getNvrChannelId(), curPlayDay, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String result) {
                handler.post(() -> onDayRecords(result));
            }

            @Override
            public void PPFailureError(String error) {
                handler.post(() -> {
                    // A failed search still leaves status 3 and shows the no-video toast.
                    view.videoViewStatus(3);
                    view.showPlayToast(com.dormelin.weeye.R.string.toast_no_video, "");
                });
            }
        });
    }

    /**
     * Expects {"records":[{"start":s,"end":e,"type":t}, ...]} with times in seconds of day; a
     * missing array gives empty lists, missing fields read as 0, and a parse error keeps the
     * records read before it.
     */
    private void onDayRecords(String json) {
        ArrayList<VideoTimeRecord> records = new ArrayList<>();
        ArrayList<VideoTimeRecord> alarms = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(json).optJSONArray("records");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                VideoTimeRecord r = record(o.optInt("start"), o.optInt("end"));
                records.add(r);
                // Records with a non-zero type are also added to the alarm list, as a separate
                // object.
                if (o.optInt("type") != 0) {
                    alarms.add(record(o.optInt("start"), o.optInt("end")));
                }
            }
        } catch (Exception ignored) {
        }
        // Needs VideoTimeRecord to be Comparable and uses its ordering; only records are sorted,
        // alarms keep the device's order.
        Collections.sort(records);
        // Both lists are replaced whole, so containVideo and the ticker see only the new day.
        videoTimeRecordList = records;
        alarmTimeList = alarms;
        view.setVideoTime(records, true);
        view.addAlarmTime(playMode, alarms);
        view.refreshAlarmList(playMode, alarms);
        // A day with no records shows status 3 and starts nothing.
        if (records.isEmpty()) {
            view.videoViewStatus(3);
            return;
        }
        // With a seek time from the presenter, its hour, minute and second are the start;
        // otherwise the first record's start.
        int start = presenter.getSeekTime() != null && !presenter.getSeekTime().isEmpty()
                ? toSecond(presenter.getHour(), presenter.getMinute(), presenter.getSecond())
                : startOf(records.get(0));
        // The start is split back into h, m, s for the lookup: 36330 gives 10, 5, 30.
        if (!isExistFormVideoRecordList(start / 3600, start / 60 % 60, start % 60)) {
            // If the start falls outside every record, playback moves to the nearest record, or to
            // the first when none is found.
            VideoTimeRecord near = getNearVideoTime(start / 3600, start / 60 % 60, start % 60);
            start = startOf(near == null ? records.get(0) : near);
        }
        playFrom(start);
    }

    /** The record from start to end, both in seconds of the day. */
    static VideoTimeRecord record(int start, int end) {
        // Splits both ends into h, m, s: start 3725 and end 3900 give 1:02:05 to 1:05:00.
        VideoTimeRecord r = new VideoTimeRecord();
        r.StartHour = start / 3600;
        r.StartMinute = start / 60 % 60;
        r.StartSecond = start % 60;
        r.EndHour = end / 3600;
        r.EndMinute = end / 60 % 60;
        r.EndSecond = end % 60;
        return r;
    }

    private void playFrom(int second) {
        FenrofenDeviceController controller = getController();
        PPSGLSurfaceView surfaceView = getSurfaceView();
        if (controller == null || surfaceView == null) {
            return;
        }
        // Set before the stream starts, so the ticker counts from the requested second.
        curPlaySecond = second;
        // The device start time is the day followed by HHmmss: second 3725 appends "010205".
        String startTime = curPlayDay + String.format(Locale.US, "%02d%02d%02d", second / 3600, second / 60 % 60, second % 60);
        controller.startPlaybackSd(new PPSGLSurfaceView[]{surfaceView}, presenter.getCameraInfo().getNvrChannelId(), startTime,
                new FenrofenDeviceListener() {
                    @Override
                    public void onSuccess(String result) {
                        handler.post(() -> {
                            isPlaying = true;
                            // A new start clears the refresh pause, so the ticker moves again.
                            isFreshPaused = false;
                            presenter.isPlaySuccess = true;
                            view.videoViewStatus(3);
                            view.playSuccess(playMode);
                            view.setEnableProgress(true);
                            // Removing before the delayed post keeps a single ticker after a seek
                            // or restart.
                            handler.removeCallbacks(freshTimeRunnable);
                            handler.postDelayed(freshTimeRunnable, 1000);
                        });
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A failed start shows status 1 but leaves isPlaying and the ticker
                        // unchanged.
                        handler.post(() -> view.videoViewStatus(1));
                    }
                }, stopListener);
    }

    @Override
    public void seekVideo(boolean isSeekPlayBack, int h, int m, int s) {
        // Seeks do nothing in live preview.
        if (playMode == 0) {
            return;
        }
        // A seek restarts SD playback at the new second rather than moving within the current
        // stream.
        playFrom(toSecond(h, m, s));
    }

    /** Shows the SD recordings of another day. */
    public void selectDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        presenter.year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to store months 1 to 12 on the presenter.
        presenter.month = calendar.get(Calendar.MONTH) + 1;
        presenter.day = calendar.get(Calendar.DAY_OF_MONTH);
        curPlayDay = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
        // Old records and alarms are cleared and the stream is stopped before the new day is
        // searched, so stale times are not drawn.
        resetAlarmAndVideoData(curPlayDay);
        presenter.clearAlarmTime();
        stopPlay(playMode);
        searchDay();
    }

    @Override
    public boolean setVideoSpeed(double speed) {
        FenrofenDeviceController controller = getController();
        // Speed changes only apply to SD playback that is running; otherwise false is returned and
        // videoSpeed stays as it was, so the ticker keeps its rate.
        if (controller == null || playMode == 0 || !isPlaying) {
            return false;
        }
        controller.setPlaybackSdSpeed(speed);
        videoSpeed = speed;
        return true;
    }

    @Override
    public void onPausePlayback(boolean isPlaying) {
        super.onPausePlayback(isPlaying);
        if (!isPlaying) {
            // Pausing stops the stream entirely; resuming opens a new playback at curPlaySecond,
            // the position the ticker last reached.
            stopPlay(playMode);
        } else {
            playFrom(curPlaySecond);
        }
    }

    public void onResumePlaybackVideo(boolean needPlayHistory, boolean isAgainConnect) {
        // Reconnects with the presenter's camera; isAgainConnect decides whether an already
        // connected controller is connected again.
        connectDevice(presenter.getCameraInfo(), playMode, isAgainConnect);
    }

    public void onResumePreview() {
        // Not forced, so a connected controller answers at once and the page gets status 2 again.
        connectDevice(presenter.getCameraInfo(), playMode, false);
    }

    @Override
    public void stopPlay(int playMode) {
        // The ticker and the flag are reset even when there is no controller to stop.
        handler.removeCallbacks(freshTimeRunnable);
        isPlaying = false;
        FenrofenDeviceController controller = getController();
        if (controller == null) {
            return;
        }
        // The stop results are not acted on.
        FenrofenDeviceListener ignore = new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailed(String msg) {
            }
        };
        // The mode field, not the argument, picks which stream is stopped.
        if (this.playMode == 0) {
            controller.stopPreview(ignore);
        } else {
            controller.stopPlaybackSd(ignore);
        }
    }

    @Override
    public void startPTZControl(String actionType) {
        // PTZ moves are handled by the presenter.
        presenter.startPTZControl(actionType);
    }

    @Override
    public void stopPTZControl() {
        presenter.stopPTZControl();
    }

    /**
     * Start second of the first record overlapping [start, end], or -1 when the span holds no
     * video.
     */
    public int containVideo(int sh, int sm, int ss, int eh, int em, int es) {
        // Returns the first record in list order whose span overlaps the given range, clipped to
        // the range start: for range 36000 to 36600 and a record from 35900 to 36100 the result is
        // 36000.
        int start = toSecond(sh, sm, ss);
        int end = toSecond(eh, em, es);
        for (VideoTimeRecord r : videoTimeRecordList) {
            if (startOf(r) <= end && endOf(r) >= start) {
                return Math.max(start, startOf(r));
            }
        }
        return -1;
    }

    /** Album path of a downloaded SD clip: <album>/<deviceId>/<from>_<to>.mp4. */
    public String getDownloadVideoPath(String deviceId, String from, String to) {
        // One folder per device under the album path; the mkdirs result is not checked.
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), deviceId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is from + "_" + to with ".mp4", so the same range maps to the same path.
        return new File(dir, from + "_" + to + ".mp4").getAbsolutePath();
    }

    /** Keeps the downloaded file as the current path. */
    public void showDownloadSuccess(String path) {
        // Only stores the path in the parent's currentPath; nothing is shown here.
        currentPath = path;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The stream is stopped after the parent's teardown.
        stopPlay(playMode);
    }
}
