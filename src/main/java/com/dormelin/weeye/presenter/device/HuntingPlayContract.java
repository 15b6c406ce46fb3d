/*
 * Lists what the trail-camera live screen and its presenter offer each other. The view takes talk,
 * voice, recording, snapshot and resolution feedback, and exposes its video surface and its
 * presenter, while the presenter adds only connect and disconnect.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.base.base.BasePresenter;
import com.dormelin.ppsplayer.PPSGLSurfaceView;

/**
 * Contract of the trail (hunting) camera live screen, reached over the camera's own Wi-Fi.
 */
public interface HuntingPlayContract {

    interface View extends BasePresenter {
        void setVoiceTalkView(boolean isVideoTalk, boolean isDoubleTalk);

        void setVoiceView(int voiceMode, boolean mute);

        void showDoubleTalkView(boolean showDoubleTalk, String time);

        void freshDoubleTalkView(String time);

        void showPlayRecordView(int index, boolean showTalkRecordView, boolean showTalkDoubleRecord);

        void showBackView(boolean show);

        void onChangeScreen();

        void showRecordView(boolean show);

        void snapShotSuccess(String path, int type);

        HuntingPlayPresenter getPresenter();

        void pirSetClick();

        boolean onCheckAudioPermissionClick();

        void requestAudioPermissionClick();

        void autoHideToolView();

        PPSGLSurfaceView getVideoView();

        void playSuccess();

        void playFailed();

        void setVoiceIcon();

        /**
         * HuntingPlayPresenter passes 0 when a connect starts, 2 when the preview plays and 1 when
         * the connect or the preview fails.
         */
        void videoViewStatus(int status);

        int getCurVideoId();

        void changePreviewVideo(int streamId);

        void changeResolutionSuccess();

        void changeResolutionFailed();
    }

    interface Presenter extends BasePresenter {
        void startConnect();

        void stopConnect();
    }
}
