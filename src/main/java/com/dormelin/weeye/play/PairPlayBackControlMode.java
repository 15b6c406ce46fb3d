/*
 * Plays a paired camera's SD-card recordings for the current day onto the lens surfaces.
 * connectDevice links the controller and posts status 2 or 1; getSdcardVideo checks the card,
 * searchDayRecords lists today's records, and onDayRecords sorts them and starts playback at the
 * first one, posting 3 or 1, with 4 for no ready card or no record. Every SDK callback reaches the
 * view through the main-looper handler. startPreview3 must store the surfaces before the records
 * arrive, since playback receives whatever surfaceViews holds then.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PairPlayBackControlMode extends PairVideoMode<PairPlayBackPresenter, PairPlayBackContract.View> {

    private final String TAG = getClass().getSimpleName();

    public PairPlayBackControlMode(PairPlayBackPresenter pairPlayBackPresenter, PairPlayBackContract.View view, Context context) {
        super(pairPlayBackPresenter, view, context);
        // The dual-lens preview's link to the camera (kept by FenrofenUser) plays the SD card back.
        deviceController = FenrofenUser.getInstance().getController();
    }

    /**
     * Main-looper handler; SDK callbacks are reposted through it so the view is only touched on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The lenses' surfaces the day plays into (as the preview mode keeps them). */
    private PPSGLSurfaceView[] surfaceViews;

    /**
     * May be null when FenrofenUser holds none; connectDevice creates one only in that case and
     * registers it with FenrofenUser.
     */
    private FenrofenDeviceController deviceController;
    /**
     * Null until the first day search finishes, then the sorted records, possibly empty;
     * onResumePlaybackVideo uses its emptiness to choose between re-requesting status 2 and
     * leaving the view alone.
     */
    private List<VideoTimeRecord> mVideoRecordList;

    /**
     * Empty in this mode, as are the ruler, seek, PTZ, record and screenshot overrides below;
     * callers get no effect, and the getters give null or false.
     */
    @Override
    void searchVideoByMonth(int index, int value) {

    }

    @Override
    public List<VideoTimeRecord> getVideoTimeRecordList() {
        return null;
    }

    @Override
    public ArrayList<VideoTimeRecord> getAlarmTimeList() {
        return null;
    }

    @Override
    public void resetRulerViewRecord() {

    }

    @Override
    public boolean isExistFormVideoRecordList(int index, int value, int tag) {
        return false;
    }

    @Override
    public void resetAlarmAndVideoData(String date) {

    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode) {
        // Delegates with sound off; the three-argument overload does not read its flag, so the
        // result is the same either way.
        connectDevice(cameraInfo, playMode, false);
    }

    /** Connects the camera (the preview's controller when there is one); once linked, status 2 asks for the day's video. */
    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode, boolean isOpenSound) {
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(cameraInfo);
        }
        deviceController.setPlayMode(playMode);
        // Registered before connecting so FenrofenUser.getController returns this controller,
        // which is what this class's constructor reads.
        FenrofenUser.getInstance().setController(deviceController);
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {
                Logger.i(TAG, "deviceController-回放打洞成功:" + agent);
                // postViewStatus defers to the main thread, so this runs safely from whatever
                // thread the SDK calls back on.
                postViewStatus(2);
            }

            @Override
            public void onFailed(String errorCode) {
                Logger.i(TAG, "deviceController-回放打洞失败:" + errorCode);
                postViewStatus(1);
            }
        });
    }

    @Override
    public void enableMute(boolean isVoiceOn, int playMode) {

    }

    @Override
    public void startPreview3(PPSMultipleSurfaceView surfaceView, int channel) {

    }

    /** Keeps the lenses' surfaces; the day's video plays into them. */
    @Override
    public void startPreview3(PPSGLSurfaceView[] surfaceViews, int channel) {
        this.surfaceViews = surfaceViews;
    }

    @Override
    public void onResumePreview(int channel) {

    }

    @Override
    public void onResumePlaybackVideo(int channel) {
        // Nothing to update once the view has detached.
        if (getView() == null)
            return;
        if (null != deviceController) {
            Logger.i(TAG, "deviceController-本地回放开始-显示loading");
            // An unconnected controller hands the channel to the view's onRefreshClick; a linked
            // one with no records asks for status 2 again, while existing records leave the view
            // unchanged.
            if (deviceController != null && deviceController.isUnConnected()) {
                Logger.i(TAG, "deviceController-isUnConnected-本地回放开始-重新打洞");
                getView().onRefreshClick(channel);
            } else {
                if (mVideoRecordList == null || mVideoRecordList.size() == 0) {
                    getView().videoViewStatus(2);
                } else {
                    Logger.i(TAG, "deviceController-本地回放开始-暂停后恢复本地播放");
                }
            }
        }
    }

    @Override
    public void onPausePlayback(boolean isPlaying) {
    }

    @Override
    public void onForward(int channel) {

    }

    @Override
    public void onBackward(int channel) {

    }

    @Override
    public void changePreviewVideo(int channel) {

    }

    @Override
    public void setSeeking(boolean seeking) {

    }

    @Override
    public void stopPlay(int channel) {
    }

    /**
     * Requests SD card info through the shared FenrofenUser instance; a ready card has today's
     * records listed and played, otherwise the view gets status 4.
     */
    public void getSdcardVideo() {
        Logger.i(TAG, "deviceController-开始获取sd卡录像");
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {
                // A ready card (status 1) is searched for today's records, which then play.
                if (sdCardInfo.getSdStatus() != 1 || deviceController == null) {
                    // Status 4 covers both a card that is not ready and a missing controller,
                    // since searchDayRecords needs deviceController.
                    postViewStatus(4);
                    return;
                }
                searchDayRecords();
            }

            @Override
            public void onFailed(int error, String msg) {
                postViewStatus(4);
            }
        });
    }

    /** Tells the view the player's status on the main thread, if a view is still attached. */
    private void postViewStatus(int status) {
        // The view check runs when the post executes, not when it is queued, so a view detached in
        // between is skipped.
        handler.post(() -> {
            if (getView() != null) {
                getView().videoViewStatus(status);
            }
        });
    }

    /** Lists today's SD records (seconds of the day) and plays the day from its first record. */
    private void searchDayRecords() {
        // Locale.US keeps the eight digits ASCII; the date comes from the default time zone, and
        // the same string prefixes the playback start time.
        final String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        final CameraInfo cameraInfo = deviceController.getCameraInfo();
        // Falls back to channel 0 when the controller has no CameraInfo.
        final int channel = cameraInfo == null ? 0 : cameraInfo.getNvrChannelId();
        deviceController.searchSdRecordOfDay(channel, day, new CameraPlayerListener() {
            @Override
            public void PPSuccessHandler(String result) {
                // Parsing and the playback start both run on the main thread.
                handler.post(() -> onDayRecords(day, channel, result));
            }

            @Override
            public void PPFailureError(String error) {
                handler.post(() -> getView().videoViewStatus(4));
            }
        });
    }

    /**
     * Builds records from a JSON object whose records array holds start and end fields, stores
     * them, and starts playback at the first; for example, a first record starting at 9:05:07
     * gives a start time of the day string followed by 090507.
     */
    private void onDayRecords(String day, int channel, String json) {
        List<VideoTimeRecord> records = new ArrayList<>();
        try {
            // A missing records array leaves the list empty, and optInt gives 0 for a missing
            // start or end.
            JSONArray array = new JSONObject(json).optJSONArray("records");
            for (int i = 0; array != null && i < array.length(); i++) {
                records.add(PlayVideoControlMode.record(array.getJSONObject(i).optInt("start"), array.getJSONObject(i).optInt("end")));
            }
        } catch (JSONException e) {
            Logger.i(TAG, "deviceController-录像列表解析失败:" + e.getMessage());
        }
        // Sorted by VideoTimeRecord's natural order; the first element after sorting is where
        // playback begins.
        Collections.sort(records);
        // Stored even when empty, so onResumePlaybackVideo then sees an empty list rather than
        // null.
        mVideoRecordList = records;
        if (records.isEmpty()) {
            getView().videoViewStatus(4);
            return;
        }
        VideoTimeRecord first = records.get(0);
        String startTime = day + String.format(Locale.US, "%02d%02d%02d", first.StartHour, first.StartMinute, first.StartSecond);
        // Plays into the surfaces startPreview3 stored; success posts 3, failure posts 1, and a
        // video-stop reason is only logged.
        deviceController.startPlaybackSd(surfaceViews, channel, startTime, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {
                postViewStatus(3);
            }

            @Override
            public void onFailed(String msg) {
                Logger.i(TAG, "deviceController-本地回放失败:" + msg);
                postViewStatus(1);
            }
        }, reason -> Logger.i(TAG, "deviceController-回放异常监听:" + reason));
    }

    @Override
    public void stopPlay(int channel, FenrofenDeviceListener deviceListener) {

    }

    @Override
    public void startRecordVideo(int playMode) {

    }

    @Override
    public void stopRecordVideo() {

    }

    @Override
    public void stopPTZControl() {

    }

    @Override
    public void startPTZControl(String actionType) {

    }

    @Override
    public void showCalendar() {

    }

    @Override
    public void seekVideo(boolean isSeekPlayBack, int h, int m, int s) {

    }

    @Override
    public void stopFreshPlayTime(boolean isPauseFresh) {

    }

    @Override
    public VideoTimeRecord getNearVideoTime(int h, int m, int s) {
        return null;
    }

    @Override
    public void onScreenshot(int channel) {

    }

    @Override
    public void onRefreshClick() {
        Logger.i(TAG, "onRefreshClick-调用");
        // Without a live link the camera is connected again; a linked camera plays the day again.
        if (deviceController == null || deviceController.isUnConnected()) {
            // Prefers the controller's own CameraInfo and otherwise the presenter's; when both are
            // null nothing happens.
            CameraInfo cameraInfo = deviceController != null && deviceController.getCameraInfo() != null
                    ? deviceController.getCameraInfo() : getPresenter().getCameraInfo();
            if (cameraInfo != null) {
                // Status 0 is shown first; connectDevice then posts 2 or 1 once the link settles.
                getView().videoViewStatus(0);
                connectDevice(cameraInfo, 0);
            }
        } else {
            // The same status a successful connect posts.
            getView().videoViewStatus(2);
        }
    }
}
