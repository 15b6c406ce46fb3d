/*
 * Declares the two interfaces that link a call screen and its presenter. View lists the UI
 * operations the presenter can trigger: call, answer and talk states, loading indicators, the
 * missed-call view, the device password dialog, snapshots and voice-message navigation. It also
 * exposes the video surface and two checkbox-style queries the presenter can read. Presenter
 * covers fetching device parameters and voice messages, opening the door, and an optional voice
 * filter.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.base.base.BaseView;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;

public interface BellCallContract {
    public interface View extends BaseView {
        /**
         * 显示录音时间
         * @param timeStr
         */
        void updateSpeakTime(String timeStr);

        /**
         * 关闭界面
         */
        void closeActivity();

        /**
         * 需要支持对讲
         */
        boolean isTalkCheck();

        /**
         * 需要打开麦克风声音
         */
        boolean isSoundCheck();

        /**
         * 显示准备服务界面
         */
        void showPrepareView(boolean recboot, String intercomphone);

        /**
         * 显示接听界面
         */
        void showAcceptView();

        /**
         * 显示对讲
         */
        void showTalkingView(boolean hasAuth, boolean isSleep);

        /**
         * 刷新
         */
        void showRefreshView();

        /**
         * 显示loading
         */
        @Override
        void showLoading();

        /**
         * 隐藏加载提示框
         */
        void hideLoadingView();

        /**
         * 隐藏来电界面
         */
        void hideCallCallView();

        /**
         * 重置来电界面
         */
        void resetCallView();

        /**
         * 隐藏首帧loading
         */
        void hideVideoLoadingView();

        /**
         * 设置未接来电界面
         * @param json
         */
        void showReceiveAgain(BaseJSONObject json);

        /**
         * 显示声音按钮
         */
        void setVoiceIcon();

        /**
         * 显示声音界面
         */
        void showVoiceView(boolean show);

        /**
         * 显示设备密码提示框
         * @param fenrofenSetPwdDeviceListener
         */
        void setVideoPwdDialog(FenrofenSetPwdDeviceListener fenrofenSetPwdDeviceListener);

        /**
         * 显示快照数据
         */
        void showImageContent(String filePath);

        /**
         * 跳转到语音留言
         */
        void goVoiceBellTalk();

        /**
         * Exposes the view's PPSGLSurfaceView to the presenter side.
         */
        PPSGLSurfaceView getVideoView();

        /**
         * 显示抓拍成功view
         * @param path
         */
        void snapPlay(String path);
    }

    /**
     * setSoundTouch has an empty default body, so an implementation only needs to override it when
     * it supports the voice filter.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 获取当前设备属性
         */
        void getDeviceparams();

        /**
         * 设置变声
         */
        default void setSoundTouch(int filter) {
        }

        /**
         * 获取是否有语音留言
         */
        void getVoiceMailList();

        /**
         * 开门
         */
        void openTheDoor();
    }
}
