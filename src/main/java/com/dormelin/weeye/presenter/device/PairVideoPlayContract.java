/*
 * Declares the view and presenter interfaces for the pair live-preview screen. Both extend
 * BasePresenter, and several methods have empty defaults so implementers can skip them.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;

public class PairVideoPlayContract {
    public interface View extends BasePresenter {

        void showToast(int resId);

        void splitScreen(boolean isSplit);

        default void initSetView(boolean isClick) {
        }

        void playBack();

        /**
         * Returns the concrete PairVideoPlayPresenter, which exposes its control mode and
         * orientation state.
         */
        PairVideoPlayPresenter getPresenter();

        void videoViewStatus(int status);

        void onRefreshClick();

        /**
         * 连接设备返回参数
         *
         * @param error
         */
        default void connectDeviceCallback(int error) {
        }

        /**
         * 横竖屏切换
         */
        void onChangeScreen();
    }

    /**
     * Package-private, so only code in this package can refer to the Presenter type by name.
     */
    interface Presenter extends BasePresenter {

        void onResumePreview();

        void stopPlay(int mode);

        /**
         * 设置变声
         */
        default void setSoundTouch(int filter) {
        }
    }
}
