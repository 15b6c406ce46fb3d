package com.dormelin.weeye.presenter.device;

/**
 * Contract of the cloud clip screen (one alarm message's video): the single-player contract plus
 * the clip screen's own view calls.
 */
public interface CloudShortVideoContract {

    interface View extends SingleVideoPlayContract.View {
        /** The alarm message of a push entry has been fetched. */
        void getAlarmMsgByEvenTimeSuccess();

        void setRefresh(boolean visible);

        void decodeImage();

        /** Clip length in seconds. */
        void setDuration(long mDuration);

        void setDownload(boolean visible);

        void setPauseBottomImage(boolean play);
    }

    interface Presenter extends SingleVideoPlayContract.Presenter {
    }
}
