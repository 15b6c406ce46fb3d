/*
 * Abstract base for the controllers of the dual-lens screens: it keeps the presenter, view and
 * Context given at construction and declares every operation a page calls, from connecting,
 * preview and playback to seeking, recording, PTZ, screenshots and the record and alarm time
 * lists. Only onResumePlaybackVideo has a body, an empty one, so preview-style subclasses need not
 * override it.
 */
package com.dormelin.weeye.play;

import android.content.Context;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Play controller of the dual-lens (pair) screens: P is the presenter, V the view contract it
 * drives. Subclasses do the preview or the playback.
 */
public abstract class PairVideoMode<P, V> {

    /**
     * Private and final; subclasses reach the presenter and view only through getPresenter and
     * getView, so the pair never changes after construction.
     */
    private final P presenter;
    private final V view;
    /**
     * Protected so subclasses can use the Context directly.
     */
    protected final Context context;

    public PairVideoMode(P presenter, V view, Context context) {
        this.presenter = presenter;
        this.view = view;
        this.context = context;
    }

    public P getPresenter() {
        return presenter;
    }

    public V getView() {
        return view;
    }

    /**
     * Package-private and abstract, so any concrete subclass has to live in this same package to
     * implement it.
     */
    abstract void searchVideoByMonth(int index, int value);

    public abstract List<VideoTimeRecord> getVideoTimeRecordList();

    public abstract ArrayList<VideoTimeRecord> getAlarmTimeList();

    public abstract void resetRulerViewRecord();

    public abstract boolean isExistFormVideoRecordList(int index, int value, int tag);

    public abstract void resetAlarmAndVideoData(String date);

    public abstract void connectDevice(CameraInfo cameraInfo, int channel);

    /**
     * The overload with isAgainConnect lets a caller ask for a new connection; the two-argument
     * form leaves that choice to the subclass.
     */
    public abstract void connectDevice(CameraInfo cameraInfo, int channel, boolean isAgainConnect);

    public abstract void enableMute(boolean isEnableVoice, int channel);

    /**
     * Two forms of preview start: one multi-view surface, or an array of separate GL surfaces.
     */
    public abstract void startPreview3(PPSMultipleSurfaceView surfaceView, int channel);

    public abstract void startPreview3(PPSGLSurfaceView[] surfaceViews, int channel);

    public abstract void onResumePreview(int channel);

    /** Only the playback mode plays recordings; the preview mode ignores this. */
    public void onResumePlaybackVideo(int channel) {
    }

    public abstract void onPausePlayback(boolean isPlaying);

    public abstract void onForward(int channel);

    public abstract void onBackward(int channel);

    public abstract void changePreviewVideo(int channel);

    public abstract void setSeeking(boolean seeking);

    public abstract void stopPlay(int channel);

    /**
     * This overload takes a listener for the result of stopping; the other does not.
     */
    public abstract void stopPlay(int channel, FenrofenDeviceListener deviceListener);

    public abstract void startRecordVideo(int channel);

    public abstract void stopRecordVideo();

    public abstract void stopPTZControl();

    public abstract void startPTZControl(String actionType);

    public abstract void showCalendar();

    /**
     * isSeekPlayBack and the h, m, s time are passed as they are; each subclass decides what the
     * numbers mean.
     */
    public abstract void seekVideo(boolean isSeekPlayBack, int h, int m, int s);

    public abstract void stopFreshPlayTime(boolean isPauseFresh);

    /**
     * Returns a record near the given time, or whatever the subclass returns when none is near.
     */
    public abstract VideoTimeRecord getNearVideoTime(int h, int m, int s);

    public abstract void onScreenshot(int channel);

    public abstract void onRefreshClick();
}
