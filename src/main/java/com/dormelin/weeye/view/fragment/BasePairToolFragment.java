/*
 * Abstract base for a paired-playback toolbar fragment. It holds a presenter of type T and a view
 * contract of type V through plain getters and setters, plus a public playMode field. Subclasses
 * supply the recording, voice, orientation and visibility hooks; the speed, screen-switch and
 * screenshot hooks do nothing by default.
 */
package com.dormelin.weeye.view.fragment;

import androidx.fragment.app.Fragment;

public abstract class BasePairToolFragment<T,V> extends Fragment {

    public int playMode;

    private V viewContract;

    private T playPresenter;

    public void updateSpeedView(double speed) {
    }

    public abstract void showRecordView(boolean isLARecording, boolean enable);

    /**
     * 显示语音
     */
    public abstract void setVoiceTalkView(boolean isLAkeech, boolean  isVoiceBroadCast);

    /**
     * 处理水平竖屏
     */
    public abstract void dealToolsView(int orientation);

    public abstract boolean isRecording();

    public abstract int getCurVideoId();

    public  void showSpeedView(boolean isADouble) {
    }

    public  void showHideChangeScreenBtn(boolean total) {
    }

    public abstract void activationView();

    /**
     * 都不显示
     */
    public abstract void hideToolView();

    public  void setScreenshotView(boolean ascriptData) {
    }

    public abstract void onVoiceClick();

    public T getPlayPresenter() {
        return playPresenter;
    }

    public void setPlayPresenter(T playPresenter) {
        this.playPresenter = playPresenter;
    }

    public V getViewContract() {
        return viewContract;
    }

    public void setViewContract(V viewContract) {
        this.viewContract = viewContract;
    }
}
