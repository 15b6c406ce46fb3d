package com.dormelin.weeye.play;

import android.content.Context;

import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.SDCardInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.ISDCardInfoCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.presenter.device.PairPlayBackContract;
import com.dormelin.weeye.presenter.device.PairPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback mode for paired devices. The list and lookup overrides here return null or false, so
 * callers must handle a null record list, a null alarm list and a null nearest record.
 */
public class PairPlayBackControlMode extends PairVideoMode<PairPlayBackPresenter, PairPlayBackContract.View> {

    private final String TAG = getClass().getSimpleName();

    public PairPlayBackControlMode(PairPlayBackPresenter pairPlayBackPresenter, PairPlayBackContract.View view, Context context) {
        super(pairPlayBackPresenter, view, context);
    }

    private FenrofenDeviceController deviceController;
    private List<VideoTimeRecord> mVideoRecordList;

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

    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int playMode, boolean isOpenSound) {
    }

    @Override
    public void enableMute(boolean isVoiceOn, int playMode) {

    }

    @Override
    public void startPreview3(PPSMultipleSurfaceView surfaceView, int channel) {

    }

    @Override
    public void startPreview3(PPSGLSurfaceView[] surfaceViews, int channel) {

    }

    @Override
    public void onResumePreview(int channel) {

    }

    /**
     * Returns at once without a view or a controller. A disconnected controller asks the view to
     * refresh that channel. Otherwise a null or empty record list sets view status 2, and a
     * non-empty list only logs.
     */
    @Override
    public void onResumePlaybackVideo(int channel) {
        if (getView() == null)
            return;
        if (null != deviceController) {
            Logger.i(TAG, "deviceController-本地回放开始-显示loading");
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
     * Requests SD card info through the shared FenrofenUser instance; neither callback changes any
     * state in this class.
     */
    public void getSdcardVideo() {
        Logger.i(TAG, "deviceController-开始获取sd卡录像");
        FenrofenUser.getInstance().getSDCardInfo(new ISDCardInfoCallback() {
            @Override
            public void onSuccess(SDCardInfo sdCardInfo) {

            }

            @Override
            public void onFailed(int error, String msg) {

            }
        });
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
    }
}
