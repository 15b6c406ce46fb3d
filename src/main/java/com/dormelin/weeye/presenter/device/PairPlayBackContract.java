/*
 * Declares the view and presenter interfaces for the pair playback screen. Both extend
 * BasePresenter. initSetView and setSoundTouch have empty defaults, so implementers can leave them
 * out.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;

public class PairPlayBackContract {
    public interface View extends BasePresenter {
        void videoViewStatus(int status);

        /**
         * Returns the concrete PairPlayBackPresenter, so the view can reach its control mode and
         * camera info directly.
         */
        PairPlayBackPresenter getPresenter();

        /**
         * 初始化设置view
         */
        default void initSetView(boolean isClick) {
        }

        /**
         * 点击刷新按钮
         *
         * @param curPlayMode 当前播放模式
         */
        void onRefreshClick(int curPlayMode);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 恢复回放
         *
         * @param curPlayMode 当前播放模式
         */
        void onResumePlayBack(int curPlayMode);

        void getPlaybackVideoData();

        /**
         * 停止播放
         */
        void stopPlay(int mode);

        /**
         * 设置变声
         */
        default void setSoundTouch(int filter) {
        }
    }
}
