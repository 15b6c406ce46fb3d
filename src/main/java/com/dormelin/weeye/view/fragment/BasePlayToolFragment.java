package com.dormelin.weeye.view.fragment;

import androidx.fragment.app.Fragment;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

/**
 * Tool bar under / over the video of the single-camera player (live, SD playback or cloud
 * playback). The presenter and the host contract are set from outside (or taken from the host in
 * onCreateView); the non-abstract methods do nothing by default.
 */
public abstract class BasePlayToolFragment extends Fragment {

    public int playMode;

    private SingleVideoPlayContract.View viewContract;

    private SingleVideoPlayPresenter playPresenter;

    public void updateSpeedView(double speed) {
    }

    public abstract void showRecordView(boolean enabled, boolean isStartRecord);

    /**
     * 显示语音
     */
    public abstract void setVoiceTalkView(boolean enabled, boolean status);

    public void setPreviewToolViewStatus(boolean enable) {
    }

    /**
     * 处理水平竖屏
     */
    public abstract void dealToolsView();

    public abstract boolean isRecording();

    public abstract int getCurVideoId();

    public void showSpeedView(boolean show) {
    }

    public void showHideChangeScreenBtn(boolean show) {
    }

    public abstract void activationView();

    /**
     * 都不显示
     */
    public abstract void hideToolView();

    public void setScreenshotView(boolean enable) {
    }

    public abstract void onVoiceClick();

    public SingleVideoPlayPresenter getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(SingleVideoPlayPresenter playPresenter) {
        this.playPresenter = playPresenter;
    }

    public SingleVideoPlayContract.View getViewContract() {
        return viewContract;
    }

    public void setViewContract(SingleVideoPlayContract.View viewContract) {
        this.viewContract = viewContract;
    }
}
