/*
 * Drives the single-camera player screen. initData reads the launch bundle into the camera, the
 * seek time and flags, picks the shared device controller, and builds a play mode for each logical
 * page, then the pager adapter whose pages use those modes. Page actions (preview, playback,
 * record, snapshot, sound) go to the mode of the page index they name. Talk, PTZ and device
 * switches go to the controller or the SDK singleton. Most SDK answers that change the view are
 * posted to a main-thread handler, which onDestroy empties before destroying the modes.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.peferences.PromptSharedPreferences;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.FenrofenDeviceUtil;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.R;
import com.dormelin.weeye.play.PlayVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;
import com.dormelin.weeye.play.PlaybackCloudControlMode;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackCloudFragmentNew;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Presenter of the single-camera player. It reads the launch bundle, builds one play mode per
 * page (0 live, 1 SD playback, 2 cloud playback; without SD support there is no page 1) and the
 * pages themselves, and forwards the page actions to the play mode of that page and to the
 * shared device controller.
 */
public class SingleVideoPlayPresenter implements SingleVideoPlayContract.Presenter {

    private final SingleVideoPlayContract.View view;
    protected Context context;
    protected Bundle bundle;
    protected CameraInfo cameraInfo;
    /**
     * The bundle's "time" string; init turns it into year..second.
     */
    protected String seekTime;
    /**
     * Preferences file "SOUNDINFOS", keyed by camera serial, where true means muted.
     */
    protected SharedPreferences soundPreferences;
    protected boolean isEnableSound;

    /**
     * Read by isNoVideo; setCloseCamera sets it false when the camera is put to sleep.
     */
    public boolean isPlaySuccess;
    /**
     * Day and time playback starts at, filled by init; hour, minute and second also have setters.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    private int type;
    /**
     * Logical mode (0, 1 or 2) of the active page; used by setEnableSound and stopPlayAndConnect.
     */
    private int playMode;
    private boolean isFromMessage;
    private long historyEventEnable;
    private FenrofenDeviceController deviceController;
    private PPSGLSurfaceView videoView;
    private int streamId;
    /**
     * Indexed by logical page; slot 1 stays null without SD support, and lookups go through
     * getPlayVideoMode.
     */
    private final PlayVideoMode[] playVideoModes = new PlayVideoMode[3];
    private PlayModeAdapter playModeAdapter;
    private PromptSharedPreferences guidePreferences;
    /**
     * Wall-clock milliseconds of the last talk start, or 0 when none; set by talkListener.
     */
    private long voiceTalkStartTime;
    /**
     * Set only when the seek time parses; otherwise it keeps its value, "" at first.
     */
    private String eventTime = "";
    /**
     * Makes postDelayInflate post its event only once per presenter.
     */
    private boolean delayInflatePosted;
    /** Set once a firmware check has answered; null until then. */
    private DeviceUpgradeInfo deviceUpgradeInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public SingleVideoPlayPresenter(SingleVideoPlayContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // Without a bundle nothing is built, so getPlayVideoMode returns null and the page methods
        // do nothing.
        if (bundle == null) {
            return;
        }
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        type = bundle.getInt("type", 0);
        isFromMessage = bundle.getBoolean("isFromMessage", false);
        historyEventEnable = bundle.getLong("historyEventEnable", 0);
        seekTime = bundle.getString("time", "");
        init(seekTime);
        soundPreferences = context.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE);
        if (cameraInfo == null) {
            return;
        }
        // A stored true means muted, so the default false leaves sound on.
        isEnableSound = !soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        deviceController = FenrofenUser.getInstance().getController();
        // The shared controller is reused only when it already serves this device ID; otherwise a
        // new one is made for the camera.
        if (deviceController == null || deviceController.getCameraInfo() == null
                || !TextUtils.equals(deviceController.getCameraInfo().getDeviceID(), cameraInfo.getDeviceID())) {
            deviceController = new FenrofenDeviceController(cameraInfo);
        }
        // The modes are made before the adapter, whose constructor checks slot 1 to decide whether
        // an SD page exists.
        playVideoModes[0] = new PlayVideoControlMode(this, view, context, 0);
        if (FenrofenDeviceUtil.isSupportSdCard(cameraInfo)) {
            playVideoModes[1] = new PlayVideoControlMode(this, view, context, 1);
        }
        PlaybackCloudControlMode cloudMode = new PlaybackCloudControlMode(this, view, context, 2);
        cloudMode.setHistoryEventEnable(historyEventEnable);
        playVideoModes[2] = cloudMode;
        // Only a FragmentActivity has the fragment manager the pages need; otherwise
        // playModeAdapter stays null.
        if (context instanceof FragmentActivity) {
            playModeAdapter = new PlayModeAdapter(((FragmentActivity) context).getSupportFragmentManager());
        }
        // Battery state is shown only when the parameters come back; failures are ignored.
        FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                handler.post(() -> showDeviceParams(deviceParams));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /** Like initData, for screens that only show the live video (no pages, no SD or cloud playback). */
    public void initDataWithNoPlayback(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        if (bundle != null) {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
        }
        deviceController = FenrofenUser.getInstance().getController();
        if (cameraInfo != null && (deviceController == null || deviceController.getCameraInfo() == null
                || !TextUtils.equals(deviceController.getCameraInfo().getDeviceID(), cameraInfo.getDeviceID()))) {
            deviceController = new FenrofenDeviceController(cameraInfo);
        }
        // Only the live mode exists here, so calls with index 1 or 2 find nothing.
        // soundPreferences is not loaded either, so setEnableSound stores nothing.
        if (cameraInfo != null) {
            playVideoModes[0] = new PlayVideoControlMode(this, view, context, 0);
        }
    }

    /** Splits "yyyy-MM-dd HH:mm:ss" into year..second; an empty time means today, 0:00:00. */
    protected void init(String seekTime) {
        Calendar calendar = Calendar.getInstance();
        hour = 0;
        minute = 0;
        second = 0;
        if (!TextUtils.isEmpty(seekTime)) {
            // Example: a time of 08:05:30 gives hour 8, minute 5 and second 30 on its day. A
            // string that does not parse is handled like an empty one.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(seekTime);
                if (date != null) {
                    calendar.setTime(date);
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                    minute = calendar.get(Calendar.MINUTE);
                    second = calendar.get(Calendar.SECOND);
                    eventTime = seekTime;
                }
            } catch (ParseException ignored) {
            }
        }
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void showDeviceParams(DeviceParams params) {
        if (params == null) {
            return;
        }
        // The second argument is true when chargeStatus is 1.
        if (FenrofenDeviceUtil.isSupportPowerShow(cameraInfo, params)) {
            view.setBatteryPercent(true, params.getChargeStatus() == 1, params.getBatteryPercent());
        }
    }

    /**
     * Once the live picture plays, the switches of the live page that the camera has are enabled
     * and show the camera's current states (motion detection, lights, siren alarm, patrol, door relay,
     * full colour, and the camera switch of a camera that can sleep).
     */
    public void showDeviceSwitches() {
        FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams p) {
                handler.post(() -> {
                    // These switches follow the device parameters; the tour, relay and pet buttons
                    // follow the camera's capability fields instead.
                    view.setMotionView(true, p.getMotionDetEnable() > 0);
                    view.setLightSwitchView(true, p.getLightSwitch() == 1);
                    view.setRgbLightSwitchView(true, p.getRgbLightSwitch() == 1);
                    view.setSoundLightSwitchView(true, p.getSoundLightEnable() > 0);
                    view.setTourView(FenrofenDeviceUtil.getPtz(cameraInfo) > 0);
                    view.setRelayOnView(cameraInfo.getRel() > 0);
                    view.setPetCallView(cameraInfo.getPms() > 0);
                    view.setPetFeedSetView(cameraInfo.getPfp() > 0);
                    view.setNightColorSwitchView(true, p.getFullColorMode() > 0);
                    // Only a camera with slp above 0 gets setCloseCamera(true, true).
                    if (cameraInfo.getSlp() > 0) {
                        view.setCloseCamera(true, true);
                    }
                });
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    // ------------------------------------------------------------------ getters

    public Context getContext() {
        return context;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        // Also passed to the controller, so the two stay the same camera.
        this.cameraInfo = cameraInfo;
        if (deviceController != null) {
            deviceController.setCameraInfo(cameraInfo);
        }
    }

    public int getType() {
        return type;
    }

    public boolean isFromMessage() {
        return isFromMessage;
    }

    public String getSeekTime() {
        return seekTime;
    }

    public String getEventTime() {
        return eventTime;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public FenrofenDeviceController getDeviceController() {
        return deviceController;
    }

    public void setDeviceController(FenrofenDeviceController deviceController) {
        this.deviceController = deviceController;
    }

    /**
     * The SDK's cached parameters, which may be null; getUpdate then sends an empty firmware code.
     */
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    public DeviceUpgradeInfo getDeviceUpgradeInfo() {
        return deviceUpgradeInfo;
    }

    /** -1 when the camera has no SD card support. */
    public int getSdcardStatus() {
        // 1 only means the camera supports a card, not that one is inserted.
        return FenrofenDeviceUtil.isSupportSdCard(cameraInfo) ? 1 : -1;
    }

    /** Milliseconds since the talk started; 0 while nobody talks. */
    public long getVoiceTalkTime() {
        // Example: a talk started 4500 ms ago gives 4500.
        return voiceTalkStartTime == 0 ? 0 : System.currentTimeMillis() - voiceTalkStartTime;
    }

    public PromptSharedPreferences getGuidePreferences() {
        // Made on first use.
        if (guidePreferences == null) {
            guidePreferences = new PromptSharedPreferences();
        }
        return guidePreferences;
    }

    public String[] getTitleArray(Context context) {
        // Three titles with SD support and two without, matching the adapter's getCount.
        if (FenrofenDeviceUtil.isSupportSdCard(cameraInfo)) {
            return new String[]{context.getString(R.string.single_video_tab_live),
                    context.getString(R.string.single_video_tab_playback),
                    context.getString(R.string.single_video_tab_cloud)};
        }
        return new String[]{context.getString(R.string.single_video_tab_live),
                context.getString(R.string.single_video_tab_cloud)};
    }

    public PlayModeAdapter getPlayModeAdapter() {
        return playModeAdapter;
    }

    /** Play mode of logical page mode (0 live, 1 SD, 2 cloud). */
    public PlayVideoMode getPlayVideoMode(int mode) {
        // Gives null out of range, and for slot 1 without SD support; callers check for null.
        if (mode < 0 || mode >= playVideoModes.length) {
            return null;
        }
        return playVideoModes[mode];
    }

    public PlayVideoMode getCurPlayMode(int mode) {
        return getPlayVideoMode(mode);
    }

    public List<PlayVideoMode> getAllVideoMode() {
        List<PlayVideoMode> list = new ArrayList<>();
        // Null slots are skipped, so loops see two or three modes, or one after
        // initDataWithNoPlayback.
        for (PlayVideoMode mode : playVideoModes) {
            if (mode != null) {
                list.add(mode);
            }
        }
        return list;
    }

    public void setPlayMode(int playMode) {
        // Every mode is told which page is active, not only the new one.
        this.playMode = playMode;
        for (PlayVideoMode mode : getAllVideoMode()) {
            mode.setUiActiveFlag(playMode);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    public boolean isEnableSound() {
        return isEnableSound;
    }

    /** Stores the choice per camera (key sn, true = muted) and applies it to the page playing. */
    public void setEnableSound(boolean enableSound) {
        isEnableSound = enableSound;
        // Stored inverted (true = muted), and only when preferences and camera are set.
        if (soundPreferences != null && cameraInfo != null) {
            soundPreferences.edit().putBoolean(cameraInfo.getSnNum(), !enableSound).apply();
        }
        PlayVideoMode mode = getPlayVideoMode(playMode);
        if (mode != null) {
            // The second argument is 0 for the live page and 1 for the playback pages.
            mode.enableMute(enableSound, playMode == 0 ? 0 : 1);
        }
    }

    @Override
    public boolean isLowPowerDevice() {
        return FenrofenDeviceUtil.isLowPowerDevice(cameraInfo);
    }

    public boolean isNoVideo() {
        return !isPlaySuccess;
    }

    // ------------------------------------------------------------------ video surface / stream

    @Override
    public void setVideoView(PPSGLSurfaceView videoView) {
        this.videoView = videoView;
    }

    public PPSGLSurfaceView getVideoView() {
        return videoView;
    }

    public int getStreamId() {
        return streamId;
    }

    public void startPreview3(PPSGLSurfaceView surfaceView, int streamId) {
        // Surface and stream are kept so that changePreviewVideo can restart on them.
        this.videoView = surfaceView;
        this.streamId = streamId;
        PlayVideoMode mode = getPlayVideoMode(0);
        if (mode instanceof PlayVideoControlMode) {
            ((PlayVideoControlMode) mode).startPreview(surfaceView, streamId);
        }
    }

    public void changePreviewVideo(int streamId) {
        this.streamId = streamId;
        PlayVideoMode mode = getPlayVideoMode(0);
        // Live play stops before restarting on the stored surface with the new stream;
        // startPreview3 must have run before this.
        if (mode != null) {
            mode.stopPlay(0);
        }
        startPreview3(videoView, streamId);
    }

    public void setStandardSize(boolean standard) {
        // Only true acts, setting the zoom back to 1; false changes nothing.
        if (deviceController != null && standard) {
            deviceController.zoomVideo(1);
        }
    }

    /** Direction the camera turns while the picture is dragged; null when it stands still. */
    private String dragDirection;

    /**
     * A drag on the unzoomed picture turns a PTZ camera the way the picture is pulled (finger to
     * the left: the camera turns right, as when dragging a map); stopCamera ends it.
     */
    public void moveCamera(float x, float y) {
        // Cameras without PTZ, and drags under 20 on both axes, do nothing.
        if (FenrofenDeviceUtil.getPtz(cameraInfo) <= 0 || (Math.abs(x) < 20 && Math.abs(y) < 20)) {
            return;
        }
        // The longer axis wins. Example: x = -50, y = 10 gives "right"; x = 5, y = 30 gives "up".
        String direction = Math.abs(x) >= Math.abs(y) ? (x < 0 ? "right" : "left") : (y < 0 ? "down" : "up");
        // Further moves in the same direction send nothing. A change of direction starts the new
        // one without a stop in between.
        if (!direction.equals(dragDirection)) {
            dragDirection = direction;
            startPTZControl(direction);
        }
    }

    public void stopCamera() {
        // Sends a stop only when a drag had started the camera turning.
        if (dragDirection != null) {
            dragDirection = null;
            stopPTZControl();
        }
    }

    // ------------------------------------------------------------------ page lifecycle

    @Override
    public void onResumePreview() {
        // Nothing happens until initData has built the live mode.
        PlayVideoMode mode = getPlayVideoMode(0);
        if (mode == null) {
            return;
        }
        postDelayInflate();
        // The wake-up's result is ignored, and the connect below starts without waiting for it.
        FenrofenUser.getInstance().remoteWakeUp(cameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        view.videoViewStatus(0);
        mode.connectDevice(cameraInfo, 0);
    }

    /**
     * The player screen inflates part of its views late (IS_DELAY_INIT): they are inflated once
     * the first connect has started.
     */
    private void postDelayInflate() {
        if (!delayInflatePosted) {
            delayInflatePosted = true;
            RxBus.getInstance().post(new RxEvent.DelayInflateEvent());
        }
    }

    @Override
    public void onResumePlaybackVideo(int index, boolean isResume) {
        PlayVideoMode mode = getPlayVideoMode(index);
        if (mode == null) {
            return;
        }
        postDelayInflate();
        // Live and SD modes resume with (isResume, false); the cloud mode connects afresh.
        if (mode instanceof PlayVideoControlMode) {
            view.videoViewStatus(0);
            ((PlayVideoControlMode) mode).onResumePlaybackVideo(isResume, false);
        } else {
            mode.connectDevice(cameraInfo, index);
        }
    }

    @Override
    public void getPlaybackVideoData() {
        PlayVideoMode mode = getPlayVideoMode(1);
        // Only the SD mode fetches playback data here.
        if (mode instanceof PlayVideoControlMode) {
            ((PlayVideoControlMode) mode).getPlaybackVideoData();
        }
    }

    public void resetRulerViewRecord(int index) {
        PlayVideoMode mode = getPlayVideoMode(index);
        if (mode != null) {
            mode.resetRulerViewRecord();
        }
    }

    public void showCalendar(int index) {
        view.showCalendar(true);
        // With a context that is not an Activity, only view.showCalendar(true) runs.
        if (!(context instanceof android.app.Activity)) {
            return;
        }
        // The day picked on the SD page is shown by its play mode; the cloud page takes it
        // through the view.
        com.fenrofen.base.view.widget.CalendarDialogNew[] dialog = new com.fenrofen.base.view.widget.CalendarDialogNew[1];
        dialog[0] = new com.fenrofen.base.view.widget.CalendarDialogNew(context,
                new com.fenrofen.base.view.widget.CalendarDialogNew.CalendarDayInterface() {
                    @Override
                    public void onConfirm(Date selectDate) {
                        dialog[0].dismiss();
                        PlayVideoMode mode = getPlayVideoMode(index);
                        if (index == 1 && mode instanceof PlayVideoControlMode) {
                            ((PlayVideoControlMode) mode).selectDay(selectDate);
                        } else {
                            view.onDateSelected(selectDate);
                        }
                    }

                    @Override
                    public void onMonthChanged(Calendar calendar, List<String> dotList) {
                    }
                });
        Calendar max = Calendar.getInstance();
        dialog[0].initCustomDialog(null, max, year, month, day, new ArrayList<>());
        if (index == 1 && deviceController != null) {
            // Only the SD page asks the camera for its recording days. The answer is read as the
            // "days" string array of a JSON object, and the marks are set on the main thread.
            deviceController.searchSdRecordDays(cameraInfo.getNvrChannelId(), new com.dormelin.ppsplayer.CameraPlayerListener() {
                @Override
                public void PPSuccessHandler(String result) {
                    List<String> days = new ArrayList<>();
                    try {
                        org.json.JSONArray array = new org.json.JSONObject(result).optJSONArray("days");
                        // On malformed JSON, the days read before the error are kept, possibly
                        // none.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            days.add(array.getString(i));
                        }
                    } catch (org.json.JSONException ignored) {
                    }
                    handler.post(() -> dialog[0].setDotList(days));
                }

                @Override
                public void PPFailureError(String error) {
                }
            });
        }
        dialog[0].show();
    }

    @Override
    public void stopPlay(int channel) {
        // The channel argument is used as the logical page index.
        PlayVideoMode mode = getPlayVideoMode(channel);
        if (mode != null) {
            mode.stopPlay(channel);
        }
    }

    @Override
    public void stopPlayAndConnect(int currentSelectCameraChannel, FenrofenDeviceListener connectDeviceListener) {
        // Works on the current playMode, not on the channel argument. It reconnects only a live or
        // SD mode; a cloud mode is just stopped.
        stopPlay(playMode);
        PlayVideoMode mode = getPlayVideoMode(playMode);
        if (mode instanceof PlayVideoControlMode) {
            ((PlayVideoControlMode) mode).connectDeviceConnect(cameraInfo, System.currentTimeMillis(),
                    playMode, true, connectDeviceListener);
        }
    }

    public void stopRequestBitRate() {
        for (PlayVideoMode mode : getAllVideoMode()) {
            mode.enableGetVideoInfo(false);
        }
    }

    @Override
    public void freshCurPlayTime(int year, int month, int day, int seconds) {
        view.freshCurPlayTime(year, month, day, seconds);
    }

    @Override
    public void clearAlarmTime() {
        for (PlayVideoMode mode : getAllVideoMode()) {
            // Clears every mode's alarm times, then resets the ruler once.
            mode.getAlarmTimeList().clear();
        }
        view.resetRulerViewRecord();
    }

    @Override
    public void clearVideoTime() {
        for (PlayVideoMode mode : getAllVideoMode()) {
            mode.resetAlarmAndVideoData("");
        }
    }

    /** Asks the cloud for a newer firmware of this camera (as the settings page does) and keeps the answer. */
    public void getUpdate() {
        DeviceParams params = getCachedDeviceParams();
        FenrofenUser.getInstance().checkNewFirmwareForDev(params != null ? params.getFirmwareCode() : "", cameraInfo.getSnNum(),
                cameraInfo.getTp(), new ICheckNewFirmwareForDevCallback() {
                    @Override
                    public void onSuccess(DeviceUpgradeInfo info) {
                        deviceUpgradeInfo = info;
                        // An update counts as available only when upgradeStatus is 1; a failure
                        // shows none.
                        showUpdateAvailable(info != null && info.getUpgradeStatus() == 1);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        showUpdateAvailable(false);
                    }
                });
    }

    /** The answer can come after the page has closed (or was rebuilt), whose views are gone. */
    private void showUpdateAvailable(boolean available) {
        // Only a BaseActivity that reports its views closed is skipped; any other context is
        // updated.
        if (!(context instanceof BaseActivity && ((BaseActivity) context).isViewClose())) {
            view.initSetView(available);
        }
    }

    public void getDeviceIsReset(String key, boolean show) {
        if (show) {
            view.showResetToAddDeviceDialog();
        }
    }

    // ------------------------------------------------------------------ snapshot / record / talk

    @Override
    public void startScreenshot(int channel) {
        PlayVideoMode mode = getPlayVideoMode(channel);
        if (mode != null) {
            mode.onScreenshot(channel);
        }
    }

    @Override
    public void startRecordVideo(int index) {
        PlayVideoMode mode = getPlayVideoMode(index);
        // A missing mode leaves the record view unchanged.
        if (mode != null) {
            mode.startRecordVideo(index);
            view.showPlayRecordView(index, true, false);
        }
    }

    @Override
    public void stopRecordVideo(int channel) {
        PlayVideoMode mode = getPlayVideoMode(channel);
        // Only a mode that is recording is stopped, so the record view is not turned off twice.
        if (mode != null && mode.isRecording()) {
            mode.stopRecordVideo();
            view.showPlayRecordView(channel, false, false);
        }
    }

    private FenrofenDeviceListener talkListener(boolean start) {
        return new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                handler.post(() -> {
                    // A start records the time that getVoiceTalkTime counts from; a stop resets it
                    // to 0.
                    voiceTalkStartTime = start ? System.currentTimeMillis() : 0;
                    view.setVoiceTalkView(true, start);
                });
            }

            @Override
            public void onFailed(String msg) {
                handler.post(() -> {
                    // A failed start or stop both leave the talk shown as off.
                    voiceTalkStartTime = 0;
                    view.setVoiceTalkView(true, false);
                });
            }
        };
    }

    @Override
    public void startOneWayIntercom() {
        if (deviceController != null) {
            // Without a controller the call does nothing and the view is not changed; the other
            // talk methods work the same way.
            deviceController.startOneWayIntercom(talkListener(true));
        }
    }

    @Override
    public void stopOneWayIntercom() {
        if (deviceController != null) {
            deviceController.stopOneWayIntercom(talkListener(false));
        }
    }

    @Override
    public void startTwoWayIntercom() {
        if (deviceController != null) {
            deviceController.startTwoWayIntercom(talkListener(true));
        }
    }

    @Override
    public void stopTwoWayIntercom() {
        if (deviceController != null) {
            deviceController.stopTwoWayIntercom(talkListener(false));
        }
    }

    /** Voice changer of the talk: 0 original, 1 uncle, 2 joker. */
    @Override
    public void setSoundTouch(int touchType) {
        if (deviceController != null) {
            deviceController.setSoundTouchType(touchType);
        }
    }

    @Override
    public void updatePopVoiceView(boolean isOpen, boolean isRelease) {
        view.setVoiceTalkView(true, isOpen && !isRelease);
    }

    // ------------------------------------------------------------------ PTZ

    @Override
    public void startPTZControl(String type) {
        // "up", "down", "left", "right" are the SDK's directions 0..3; other types send nothing.
        int direction = -1;
        if ("up".equals(type)) {
            direction = 0;
        } else if ("down".equals(type)) {
            direction = 1;
        } else if ("left".equals(type)) {
            direction = 2;
        } else if ("right".equals(type)) {
            direction = 3;
        }
        if (direction < 0 || deviceController == null) {
            return;
        }
        deviceController.startPtz(direction, null);
    }

    @Override
    public void stopPTZControl() {
        if (deviceController != null) {
            deviceController.stopPtz(null);
        }
    }

    // ------------------------------------------------------------------ device switches

    private ISetDeviceParamsCallback resultToast() {
        // For commands whose success needs no view change: success is silent, and failure shows
        // the fail toast on the main thread.
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        };
    }

    @Override
    public void setFlightSwitch(boolean on) {
        // The view switch changes only after the device accepts, so it shows the device's state;
        // the other switchResult calls work the same way.
        FenrofenUser.getInstance().setLightSwitch(on, switchResult(() -> view.setLightSwitchView(true, on)));
    }

    public void setLightBrightness(int brightness) {
        FenrofenUser.getInstance().setLightBrightness(brightness, resultToast());
    }

    @Override
    public void setRgbLightSwitch(boolean on) {
        FenrofenUser.getInstance().setRgbLightSwitch(on, switchResult(() -> view.setRgbLightSwitchView(true, on)));
    }

    @Override
    public void setMotionAlarm(boolean on) {
        FenrofenUser.getInstance().setMotionDetEnable(on ? 1 : 0, switchResult(() -> view.setMotionView(true, on)));
    }

    /** On success runs onDone on the main thread; on failure shows the fail toast. */
    private ISetDeviceParamsCallback switchResult(final Runnable onDone) {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                handler.post(onDone);
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        };
    }

    /**
     * The live page's camera switch (the CloseCamera button hands the state it turns to): off puts
     * the camera to sleep, stops the stream and shows the sleep cover; on wakes it and plays again.
     */
    @Override
    public void setCloseCamera(boolean open) {
        // Opening asks setDeviceSleep for 0 and closing for 1. Unlike most callbacks here, this
        // one calls the view directly rather than through the handler.
        FenrofenUser.getInstance().setDeviceSleep(cameraInfo, open ? 0 : 1, new IResultCallback() {
            @Override
            public void onSuccess() {
                if (open) {
                    view.stopSleepView();
                    onResumePreview();
                    return;
                }
                stopPlay(0);
                // From here isNoVideo reports no video.
                isPlaySuccess = false;
                view.setCloseCamera(true, false);
                view.setSleepView(8);
            }

            @Override
            public void onError(int code, String msg) {
                view.showToast(R.string.toast_fail);
            }
        });
    }

    public void sendPetBarkAlarmData(boolean open) {
        FenrofenUser.getInstance().setPetDogAlarmEnable(open ? 1 : 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                handler.post(() -> view.setPetBarkAlarmView(true, open));
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(() -> view.showToast(R.string.toast_fail));
            }
        });
    }

    public void sendTamperAlarmData(boolean open) {
        FenrofenUser.getInstance().setTamperAlarmEnable(open ? 1 : 0, switchResult(() -> view.setTamperAlarmView(true, open)));
    }

    public void sendChimeReminder(boolean open) {
        FenrofenUser.getInstance().setWirelessChimeEnable(open ? 1 : 0, switchResult(() -> view.setCharmView(true, open)));
    }

    /** Seconds the siren sounds after startSiren, counted down on the siren button. */
    private static final int SIREN_SECONDS = 30;
    private int sirenLeft;
    /**
     * Ticks once a second. Example: startSiren shows 30, then 29, 28 … until 0, which is shown and
     * ends the chain.
     */
    private final Runnable sirenTick = new Runnable() {
        @Override
        public void run() {
            sirenLeft--;
            view.startShowSirenTimeView(Math.max(sirenLeft, 0));
            if (sirenLeft > 0) {
                handler.postDelayed(this, 1000L);
            }
        }
    };

    public void startSiren() {
        FenrofenUser.getInstance().setSiren(true, switchResult(() -> {
            // A pending tick is removed first, so a second start does not run two countdowns.
            handler.removeCallbacks(sirenTick);
            sirenLeft = SIREN_SECONDS;
            view.startShowSirenTimeView(sirenLeft);
            handler.postDelayed(sirenTick, 1000L);
        }));
    }

    public void onCloseSirenClick() {
        // The countdown stops at once, before the device answers the siren-off.
        handler.removeCallbacks(sirenTick);
        sirenLeft = 0;
        view.startShowSirenTimeView(0);
        FenrofenUser.getInstance().setSiren(false, resultToast());
    }

    @Override
    public void openTheDoor() {
        FenrofenUser.getInstance().setRelayOpen(true, resultToast());
    }

    public void setAssociated433withType(String type, boolean open) {
        FenrofenUser.getInstance().setAssociated433(type, open, resultToast());
    }

    /** Calls the pet: the feeder plays the call sound chosen for it (setVoiceSetting). */
    public void startCallPet() {
        FenrofenUser.getInstance().setPetCall(resultToast());
    }

    public void startPetFeedSet() {
        view.enterFeedSet();
    }

    @Override
    public void showPetFeed() {
        FenrofenUser.getInstance().setPetFeed(resultToast());
    }

    @Override
    public void setRoi(RoiInfo roiInfo) {
    }

    /** Detection areas drawn over the live video (8-point areas). */
    @Override
    public void setPolygonRoi(String realm, boolean isSavePolygonRoi) {
        FenrofenUser.getInstance().setPolygonRoi(realm, polygonRoiResult());
    }

    /** Smart-detection area (one 4-point area). */
    @Override
    public void setSmartPolygonRoi(String realm, boolean isSavePolygonRoi) {
        FenrofenUser.getInstance().setSmartPolygonRoi(realm, polygonRoiResult());
    }

    /**
     * Success or failure of a saved area is reported to the view on the main thread.
     */
    private ISetDeviceParamsCallback polygonRoiResult() {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                handler.post(view::savePolygonRoiSuccess);
            }

            @Override
            public void onFailed(int code, String msg) {
                handler.post(view::savePolygonRoiFailed);
            }
        };
    }

    @Override
    public void postUpDataDevice(String jsonStr) {
    }

    // ------------------------------------------------------------------ end

    public void finish() {
        for (PlayVideoMode mode : getAllVideoMode()) {
            // Each mode is stopped with its own play mode, not the active page's.
            mode.stopPlay(mode.getPlayMode());
        }
    }

    public void onDestroy() {
        // Queued posts, including a running siren countdown, are dropped before the modes are
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        for (PlayVideoMode mode : getAllVideoMode()) {
            mode.onDestroy();
        }
    }

    /**
     * Pages of the player. getItem takes the logical page (0 live, 1 SD, 2 cloud); without SD
     * support pager position 1 is the cloud page.
     */
    public class PlayModeAdapter extends FragmentPagerAdapter {
        /**
         * Indexed like playVideoModes; slot 1 stays null without SD support.
         */
        private final BasePlayFragment[] fragments = new BasePlayFragment[3];

        PlayModeAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            fragments[0] = LiveFragment.newInstance(SingleVideoPlayPresenter.this, 0);
            if (playVideoModes[1] != null) {
                fragments[1] = PlaybackSdFragment.newInstance(SingleVideoPlayPresenter.this, 1);
            }
            fragments[2] = PlaybackCloudFragmentNew.newInstance(SingleVideoPlayPresenter.this, 2);
        }

        private int toMode(int position) {
            // Example without SD: pager positions 0 and 1 give modes 0 and 2. With SD, each
            // position is its own mode.
            return position >= 1 && fragments[1] == null ? 2 : position;
        }

        @NonNull
        @Override
        public BasePlayFragment getItem(int position) {
            return fragments[toMode(position)];
        }

        /** A page that the system restored is shown instead of the one built here: getItem hands out the shown one. */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BasePlayFragment page = (BasePlayFragment) super.instantiateItem(container, position);
            fragments[toMode(position)] = page;
            return page;
        }

        @Override
        public int getCount() {
            // Two pages without SD, three with.
            return fragments[1] == null ? 2 : 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String[] titles = getTitleArray(context);
            // Positions past the titles get an empty title.
            return position < titles.length ? titles[position] : "";
        }

        /** Replaces the page of logical mode (the pet page takes the live page's place). */
        public void setFragments(int mode, BasePlayFragment fragment) {
            // The mode also goes through toMode, so mode 2 lands in slot 2 with or without SD.
            fragments[toMode(mode)] = fragment;
            notifyDataSetChanged();
        }
    }
}
