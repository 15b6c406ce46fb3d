/*
 * Plays a cloud recording from a URL set beforehand, on the view's cloud video widget rather than
 * through the device controller. connectDevice and the password dialog both lead to play(), which
 * installs prepared, completion and error listeners, starts the widget and remembers it in
 * playingView. Once the video is prepared, freshTimeRunnable reports the position every 500 ms
 * until stopPlay, completion or onDestroy removes it. Speed, mute, pause, seek and skip act
 * directly on the same widget, and isMute is reapplied on each play().
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.base.util.CloudPwdHelper;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.widget.media.IjkVideoView;

/**
 * Cloud-recording page (playMode 2): plays a cloud video URL on the view's IjkVideoView, with
 * speed, mute, pause and seek; encrypted videos ask for the cloud video password first.
 */
public class PlaybackCloudControlMode extends PlayVideoMode {

    /** True when the camera's cloud storage is the newer (time-line) version. */
    public boolean isNewCloudVersion;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long historyEventEnable;
    protected String videoUrl;
    protected boolean isEncrypted;
    /** The view that play() last started: onDestroy runs after the activity's views are unbound. */
    private IjkVideoView playingView;
    /**
     * Reschedules itself every 500 ms for as long as it stays posted, even while paused or with no
     * widget; only the report is skipped then. It sends the speed truncated to int (1.5 gives 1),
     * the remaining time as duration minus position, and the position in seconds and in ms: at
     * 95400 ms of 120000 ms it sends 24600, 95 and 95400.
     */
    protected final Runnable freshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            IjkVideoView videoView = getVideoView();
            if (videoView != null && videoView.isPlaying() && !isFreshPaused) {
                int ms = videoView.getCurrentPosition();
                view.freshCurPlayTime((int) videoSpeed, videoView.getDuration() - ms, ms / 1000, ms);
            }
            handler.postDelayed(this, 500);
        }
    };

    public PlaybackCloudControlMode(SingleVideoPlayPresenter presenter, SingleVideoPlayContract.View view, Context context, int playMode) {
        super(presenter, view, context, playMode);
    }

    public void setHistoryEventEnable(long historyEventEnable) {
        this.historyEventEnable = historyEventEnable;
    }

    public long getHistoryEventEnable() {
        return historyEventEnable;
    }

    protected IjkVideoView getVideoView() {
        return view.getCloudVideoView();
    }

    /** Cloud playback needs no device link: it shows what has been set with setVideoUrl. */
    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode, boolean isAgainConnect) {
        // With no URL there is nothing to play, so the view just gets status 3, the same status
        // the prepared listener sets.
        if (TextUtils.isEmpty(videoUrl)) {
            view.videoViewStatus(3);
            return;
        }
        play();
    }

    public void setVideoUrl(String url, boolean encrypted) {
        this.videoUrl = url;
        this.isEncrypted = encrypted;
    }

    protected void play() {
        IjkVideoView videoView = getVideoView();
        if (videoView == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // An encrypted video with no saved password for this device shows the encrypted overlay
        // and waits; showCloudVideoPwdDialog saves a password and calls play() again.
        if (isEncrypted && TextUtils.isEmpty(CloudPwdHelper.getPwd(presenter.getCameraInfo().getDeviceID()))) {
            view.showHideCloudVideoEncrypted(true);
            return;
        }
        view.showHideCloudVideoEncrypted(false);
        view.videoViewStatus(0);
        // The timer is removed before it is posted, so a second prepare never runs two timer loops
        // at once.
        videoView.setOnPreparedListener(mp -> {
            view.videoViewStatus(3);
            view.playSuccess(playMode);
            handler.removeCallbacks(freshTimeRunnable);
            handler.post(freshTimeRunnable);
        });
        videoView.setOnCompletionListener(mp -> {
            handler.removeCallbacks(freshTimeRunnable);
            view.showPauseView(true);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            view.videoViewStatus(1);
            return true;
        });
        videoView.setVideoPath(videoUrl);
        // Volume comes from isMute because enableMute may have been called before this widget
        // started.
        videoView.setVolume(isMute ? 0f : 1f);
        videoView.start();
        playingView = videoView;
    }

    /** Asks for the cloud video password; a saved password plays the video. */
    public void showCloudVideoPwdDialog() {
        view.setCloudVideoPwdDialog(new FenrofenSetPwdDeviceListener() {
            @Override
            public void onSuccess(String pwd) {
                // The password is stored under the device ID, the same key play() checks, so the
                // retry passes the encrypted check.
                CloudPwdHelper.savePwd(presenter.getCameraInfo().getDeviceID(), pwd);
                play();
            }

            @Override
            public void onFailed() {
            }
        });
    }

    @Override
    public void seekVideo(boolean isSeekPlayBack, int h, int m, int s) {
        IjkVideoView videoView = getVideoView();
        if (videoView != null) {
            // h:m:s is an offset into the clip, turned into ms: 0:01:30 seeks to 90000. Clearing
            // isFreshPaused lets the timer report again after stopFreshPlayTime(true) paused it.
            videoView.seekTo(toSecond(h, m, s) * 1000);
            isFreshPaused = false;
        }
    }

    @Override
    public void onPausePlayback(boolean isPlaying) {
        super.onPausePlayback(isPlaying);
        IjkVideoView videoView = getVideoView();
        if (videoView == null) {
            return;
        }
        if (!isPlaying) {
            videoView.pause();
        } else {
            videoView.start();
        }
    }

    @Override
    public boolean setVideoSpeed(double speed) {
        IjkVideoView videoView = getVideoView();
        // Speed is only applied while the widget is playing; otherwise false is returned and
        // videoSpeed keeps its old value.
        if (videoView == null || !videoView.isPlaying()) {
            return false;
        }
        videoView.setSpeed((float) speed);
        videoSpeed = speed;
        return true;
    }

    @Override
    public void enableMute(boolean isOpen, int channel) {
        // Unlike the base class, only the widget's volume changes; no device controller is called.
        isMute = !isOpen;
        IjkVideoView videoView = getVideoView();
        if (videoView != null) {
            videoView.setVolume(isOpen ? 1f : 0f);
        }
    }

    @Override
    public void onForward(int channel) {
        IjkVideoView videoView = getVideoView();
        if (videoView != null) {
            // The argument is taken as a number of seconds: with 10 at 5000 ms it seeks to 15000
            // ms.
            videoView.seekTo(videoView.getCurrentPosition() + channel * 1000);
        }
    }

    @Override
    public void onBackward(int channel) {
        IjkVideoView videoView = getVideoView();
        if (videoView != null) {
            // Clamped at 0: an argument of 10 at 4000 ms seeks to 0 rather than -6000.
            videoView.seekTo(Math.max(0, videoView.getCurrentPosition() - channel * 1000));
        }
    }

    @Override
    public void stopPlay(int playMode) {
        handler.removeCallbacks(freshTimeRunnable);
        IjkVideoView videoView = getVideoView();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(freshTimeRunnable);
        // playingView is used rather than getVideoView(), which may no longer return the widget at
        // this point.
        if (playingView != null) {
            playingView.stopPlayback();
        }
        super.onDestroy();
    }
}
