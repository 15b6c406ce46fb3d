/*
 * Extends the cloud playback controller to play one cloud clip, whose URL comes from the first
 * VideoInfo, in the IjkVideoView handed in. onResumeCloudVideo starts playback, then starts a
 * background download of the clip to the event's file (once per instance) and wires prepared,
 * completion and error listeners that report duration, play state and failures to shortView and
 * start or stop the parent's refresh runnable. onDestroy disposes that download before the
 * parent's own teardown.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.text.TextUtils;

import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.AiVideoInfo;
import com.dormelin.weeye.presenter.device.CloudShortVideoContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.widget.media.IjkVideoView;

import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.utils.CloudVideoCacheUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays the cloud clip of one alarm message on the given IjkVideoView. storageType "1" means the
 * message has only a picture: nothing is played then.
 */
public class CloudShortVideoControlMode extends PlaybackCloudControlMode {

    /**
     * The same object as the view passed to the parent, kept with its CloudShortVideoContract type
     * for the calls only that contract has.
     */
    private final CloudShortVideoContract.View shortView;
    private final IjkVideoView videoView;
    private final String seekTime;
    private final boolean isNeedCache;
    private final String storageType;
    private final boolean isFromServer;
    /**
     * Never null after construction: a null list becomes an empty one.
     */
    private final ArrayList<VideoInfo> videoInfoList;
    private final List<AiVideoInfo> aiVideoInfoList;
    /**
     * Set once the clip download has been scheduled and never cleared, so it also marks that the
     * download was started.
     */
    private Disposable clipDownload;

    public CloudShortVideoControlMode(SingleVideoPlayPresenter presenter, CloudShortVideoContract.View view, Context context,
                                      String seekTime, boolean isNeedCache, String storageType, boolean isFromServer,
                                      ArrayList<VideoInfo> videoInfoList, List<AiVideoInfo> aiVideoInfoList, IjkVideoView videoView) {
        super(presenter, view, context, 2);
        this.shortView = view;
        this.videoView = videoView;
        this.seekTime = seekTime;
        this.isNeedCache = isNeedCache;
        this.storageType = storageType;
        this.isFromServer = isFromServer;
        this.videoInfoList = videoInfoList == null ? new ArrayList<>() : videoInfoList;
        this.aiVideoInfoList = aiVideoInfoList;
        if (!this.videoInfoList.isEmpty()) {
            // videoUrl is the parent's field; only the first entry of the list is played, and with
            // an empty list it is left as the parent set it.
            videoUrl = this.videoInfoList.get(0).getUrl();
        }
    }

    @Override
    protected IjkVideoView getVideoView() {
        return videoView;
    }

    public List<AiVideoInfo> getAiVideoInfoList() {
        return aiVideoInfoList;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public boolean isFromServer() {
        return isFromServer;
    }

    /** Starts (or restarts) the clip; a picture-only message or one without video shows no video. */
    public void onResumeCloudVideo(int channel) {
        if ("1".equals(storageType)) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            shortView.showUploadNotComplete(true);
            return;
        }
        // The download starts right after play and reads the same videoUrl.
        play();
        cacheClip();
        if (videoView != null) {
            videoView.setOnPreparedListener(mp -> {
                // The player reports milliseconds; integer division gives whole seconds, so 12500
                // ms shows as 12.
                shortView.setDuration(mp.getDuration() / 1000);
                shortView.videoViewStatus(3);
                shortView.setPauseBottomImage(true);
                shortView.setDownload(true);
                // Removing before posting keeps a single refresh loop even when the player
                // prepares again.
                handler.removeCallbacks(freshTimeRunnable);
                handler.post(freshTimeRunnable);
            });
            videoView.setOnCompletionListener(mp -> {
                // Stops the time refresh at the end of the clip and shows the play (not pause)
                // state.
                handler.removeCallbacks(freshTimeRunnable);
                shortView.setPauseBottomImage(false);
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                shortView.showLoadVideoFailed(true);
                // Returning true tells the player the error was handled here.
                return true;
            });
        }
    }

    /**
     * Downloads the clip where share and download read it: the temp file of the event
     * (CloudVideoCacheUtil, serial + event time), moved to the cache file once complete when the
     * clip is to be kept (isNeedCache).
     */
    private void cacheClip() {
        // One download per instance: a second call after a finished or running download does
        // nothing, and without camera info there is no serial for the file name.
        if (clipDownload != null || presenter.getCameraInfo() == null) {
            return;
        }
        // Builds a 14-digit timestamp from the presenter's event time: year on four digits and
        // every other field zero-padded to two, so month 3 becomes "03".
        String date = String.format(Locale.CHINA, "%04d%02d%02d%02d%02d%02d", presenter.getYear(), presenter.getMonth(),
                presenter.getDay(), presenter.getHour(), presenter.getMinute(), presenter.getSecond());
        final File cache = new File(CloudVideoCacheUtil.getCachePath(presenter.getCameraInfo().getSnNum(), date));
        final File temp = new File(CloudVideoCacheUtil.getTempPath(presenter.getCameraInfo().getSnNum(), date));
        // When the clip is to be kept and the cache file exists, nothing is fetched; without
        // isNeedCache the temp file is downloaded again.
        if (isNeedCache && cache.exists()) {
            return;
        }
        // Captured now so the background task uses the URL as it was at scheduling.
        final String url = videoUrl;
        // Runs on the RxJava IO scheduler; the returned Disposable lets onDestroy cancel it.
        clipDownload = Schedulers.io().scheduleDirect(() -> {
            byte[] data = FileUtil.getImgFromNetSync(url);
            // A failed or empty fetch writes no file.
            if (data == null || data.length == 0) {
                return;
            }
            // try-with-resources closes the stream; on a write error the partial temp file is
            // deleted so it is not mistaken for a whole clip.
            try (FileOutputStream out = new FileOutputStream(temp)) {
                out.write(data);
            } catch (IOException e) {
                temp.delete();
                return;
            }
            if (isNeedCache) {
                // The result of renameTo is not checked; if it fails the clip stays under the temp
                // path.
                temp.renameTo(cache);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels a pending or running download before the parent tears down the player state.
        if (clipDownload != null) {
            clipDownload.dispose();
        }
        super.onDestroy();
    }

    /** Seeks to ms milliseconds (the seek bar works in ms; h and m are 0). */
    @Override
    public void seekVideo(boolean isSeekPlayBack, int h, int m, int s) {
        if (videoView != null) {
            // Only the h and m part is scaled from seconds to milliseconds; s is added unscaled
            // because it already carries milliseconds.
            videoView.seekTo(toSecond(h, m, 0) * 1000 + s);
        }
    }

    @Override
    public void onPausePlayback(boolean isPlaying) {
        super.onPausePlayback(isPlaying);
        // Keeps the bottom button in step with the state the parent applied.
        shortView.setPauseBottomImage(isPlaying);
    }

    @Override
    public void stopRecordVideo() {
        // Only the parent's recording flag is cleared here; the parent's stopRecordVideo is not
        // called.
        isRecording = false;
    }
}
