package com.dormelin.weeye.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of the player (live, SD playback, cloud playback). It keeps the page's record and alarm
 * lists of the shown day (seconds of the day), the speed, mute and reconnect state, and the
 * snapshot / record actions; subclasses connect and play.
 */
public abstract class PlayVideoMode {

    protected final SingleVideoPlayPresenter presenter;
    protected final SingleVideoPlayContract.View view;
    protected final Context context;
    /** 0 live, 1 SD playback, 2 cloud playback. */
    protected final int playMode;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected List<VideoTimeRecord> videoTimeRecordList = new ArrayList<>();
    protected ArrayList<VideoTimeRecord> alarmTimeList = new ArrayList<>();
    protected double videoSpeed = 1.0;
    protected boolean isMute;
    protected boolean isReconnecting;
    protected boolean isGetVideoInfo;
    protected boolean isFreshPaused;
    protected boolean isPlaybackPause;
    protected int uiActiveFlag = -1;
    protected String currentPath;
    protected boolean isRecording;

    public PlayVideoMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context, int playMode) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
        this.playMode = playMode;
    }

    public SingleVideoPlayPresenter getPresenter() {
        return presenter;
    }

    public SingleVideoPlayContract.View getView() {
        return view;
    }

    public int getPlayMode() {
        return playMode;
    }

    protected FenrofenDeviceController getController() {
        return presenter == null ? null : presenter.getDeviceController();
    }

    // ------------------------------------------------------------------ connect / play

    public void connectDevice(CameraInfo cameraInfo, int playMode) {
        connectDevice(cameraInfo, playMode, false);
    }

    public abstract void connectDevice(CameraInfo cameraInfo, int playMode, boolean isAgainConnect);

    public abstract void stopPlay(int playMode);

    /** Connects again after a failure; the page shows "connecting" meanwhile. */
    public void onRefreshClick() {
        view.videoViewStatus(0);
        connectDevice(presenter.getCameraInfo(), playMode, true);
    }

    public void onReconnect() {
        isReconnecting = true;
        onRefreshClick();
    }

    public boolean isReconnecting() {
        return isReconnecting;
    }

    /** Which page is shown now: a page only drives the view while it is the active one. */
    public void setUiActiveFlag(int flag) {
        this.uiActiveFlag = flag;
    }

    protected boolean isUiActive() {
        return uiActiveFlag == playMode || view.getCurrentPosition() == playMode;
    }

    public void enableGetVideoInfo(boolean enable) {
        this.isGetVideoInfo = enable;
    }

    /** isPlaying: the pause box's checked state (checked = playing), as the screens pass it. */
    public void onPausePlayback(boolean isPlaying) {
        this.isPlaybackPause = !isPlaying;
    }

    public void stopFreshPlayTime(boolean isPauseFresh) {
        this.isFreshPaused = isPauseFresh;
    }

    public abstract void seekVideo(boolean isSeekPlayBack, int h, int m, int s);

    public void onForward(int channel) {
    }

    public void onBackward(int channel) {
    }

    public double getVideoSpeed() {
        return videoSpeed;
    }

    /** Returns false when the speed can't be applied (nothing plays). */
    public boolean setVideoSpeed(double speed) {
        this.videoSpeed = speed;
        return true;
    }

    public void enableMute(boolean isOpen, int channel) {
        this.isMute = !isOpen;
        FenrofenDeviceController controller = getController();
        if (controller != null) {
            controller.setMute(!isOpen, channel);
        }
    }

    public void startPTZControl(String actionType) {
    }

    public void stopPTZControl() {
    }

    // ------------------------------------------------------------------ day records

    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return videoTimeRecordList;
    }

    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return alarmTimeList;
    }

    /** Forgets the records and alarms of the shown day; date is "yyyyMMdd" of the new day. */
    public void resetAlarmAndVideoData(String date) {
        videoTimeRecordList = new ArrayList<>();
        alarmTimeList = new ArrayList<>();
    }

    public void resetRulerViewRecord() {
        view.resetRulerViewRecord();
    }

    protected static int toSecond(int h, int m, int s) {
        return h * 3600 + m * 60 + s;
    }

    protected static int startOf(VideoTimeRecord r) {
        return toSecond(r.StartHour, r.StartMinute, r.StartSecond);
    }

    protected static int endOf(VideoTimeRecord r) {
        return toSecond(r.EndHour, r.EndMinute, r.EndSecond);
    }

    /** True when h:m:s lies inside one of the day's records. */
    public boolean isExistFormVideoRecordList(int h, int m, int s) {
        int t = toSecond(h, m, s);
        if (videoTimeRecordList == null) {
            return false;
        }
        for (VideoTimeRecord r : videoTimeRecordList) {
            if (t >= startOf(r) && t <= endOf(r)) {
                return true;
            }
        }
        return false;
    }

    /** The first record starting after h:m:s, or null when none follows. */
    public VideoTimeRecord getNearVideoTime(int h, int m, int s) {
        int t = toSecond(h, m, s);
        VideoTimeRecord near = null;
        if (videoTimeRecordList == null) {
            return null;
        }
        for (VideoTimeRecord r : videoTimeRecordList) {
            if (startOf(r) >= t && (near == null || startOf(r) < startOf(near))) {
                near = r;
            }
        }
        return near;
    }

    // ------------------------------------------------------------------ snapshot / record

    /** Folder of the album for this camera: screenshots path / deviceID (+ NVR channel). */
    protected String getAlbumDir() {
        CameraInfo ci = presenter.getCameraInfo();
        String id = ci.getDeviceID();
        if (FenrofenDeviceUtil.isNvrOrBaseChannel(ci)) {
            id = ci.getDeviceID() + ci.getNvrChannelId();
        }
        File dir = new File(FileUtil.getInstance().getScreenshotsVideosPath(), id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    protected String newFileName(String ext) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ext;
    }

    /** The surface the page draws on; null when the page has none. */
    protected PPSGLSurfaceView getSurfaceView() {
        return presenter.getVideoView();
    }

    /** Saves the shown frame as a .jpg in the album and shows its thumbnail. */
    public void onScreenshot(int channel) {
        PPSGLSurfaceView surfaceView = getSurfaceView();
        Bitmap frame = surfaceView == null ? null : surfaceView.getFrame();
        if (frame == null) {
            return;
        }
        File file = new File(getAlbumDir(), newFileName(".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return;
        }
        currentPath = file.getAbsolutePath();
        view.showScreenShotImage(Uri.fromFile(file), channel);
    }

    /** Records the shown stream into a .mp4 in the album until stopRecordVideo. */
    public void startRecordVideo(int channel) {
        isRecording = true;
        currentPath = new File(getAlbumDir(), newFileName(".mp4")).getAbsolutePath();
        FenrofenDeviceController controller = getController();
        if (controller != null) {
            controller.startRecordVideo(currentPath, null);
        }
    }

    /** Ends the recording; its thumbnail (with the video mark) opens the clip. */
    public void stopRecordVideo() {
        isRecording = false;
        FenrofenDeviceController controller = getController();
        if (controller != null) {
            controller.stopRecordVideo(null);
        }
        if (currentPath != null) {
            view.showScreenShotImage(Uri.fromFile(new File(currentPath)), 2);
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
