/*
 * Declares the two sides of a video playback screen: View, which a screen implements to show
 * device state, playback and recording results, alarm records and tool controls, and Presenter,
 * which drives the device through recording, intercom, PTZ, playback and polygon settings. The
 * presenter reports back through View callbacks such as playSuccess, playFailed and connectFailed,
 * and the screen reaches its presenter through View.getPresenter. Many View methods are default
 * no-ops, so an implementor overrides only the ones its layout needs, while the abstract ones must
 * all be implemented. Both interfaces extend BasePresenter.
 */
package com.dormelin.weeye.presenter.device;

import android.net.Uri;
import android.widget.TextView;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.sdk.bean.RoiInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.view.fragment.BasePlayToolFragment;
import com.dormelin.weeye.widget.media.IjkVideoView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Only groups the two nested interfaces; it has no fields or methods of its own.
 */
public class SingleVideoPlayContract {

    /**
     * Extends BasePresenter, so every screen implementing it must also meet BasePresenter's
     * contract.
     */
    public interface View extends BasePresenter {

        /**
         * The meaning of each flag in the two-boolean setters is fixed only by the implementation
         * and the caller, so keep argument order the same at both ends.
         */
        void setCharmView(boolean b, boolean b1);

        void setNightColorSwitchView(boolean b, boolean b1);

        void setTemperature(int temperature);

        void setHumidity(int humidity);

        void setOpenDoor(boolean b, boolean b1);

        void showPauseView(boolean b);

        /**
         * Default no-op, so a screen without a resolution control can ignore this call.
         */
        default void showResolution(boolean isGoneFunction, String resolution) {
        }

        void poorTransmission();

        void setLightSwitchView(boolean b, boolean b1);

        void setRgbLightSwitchView(boolean b, boolean b1);

        void setHumitureView(boolean b, boolean b1);

        void showBackView(boolean b);

        void showRecordView(boolean b);

        /**
         * The list type is ArrayList, so callers must hold or build an ArrayList rather than
         * another List.
         */
        void refreshAlarmList(int index, ArrayList<VideoTimeRecord> recordList);

        void showToast(int res);

        void showCustomToast(String msg);

        void showLoadingView(boolean b);

        int getCurrentPosition();

        boolean isBackground();

        void showScreenShotImage(Uri uri, int channel);

        void hiddenScreenShotImage();

        void startMusicPlay();

        void startLightSchedule();

        void onChangeScreen();

        void playSuccess(int channel);

        void playFailed(int errorCode);

        void finishActivity();

        void showAlarmList(int index,boolean isVisibility);

        void setVoiceView(int index, boolean isVisibility);

        void setPauseView(int index, boolean isVisibility);

        void changePreviewVideo(int defaultStreamType);

        /**
         * Returns the concrete SingleVideoPlayPresenter, not the Presenter interface, which ties
         * every implementation to that class.
         */
        SingleVideoPlayPresenter getPresenter();

        void autoHideToolView();

        void startShowSirenTimeView(int cludeSeconds);

        void setSleepView(int sleepMode);

        void stopSleepView();

        void setTalkVoiceVolume(int volume);

        void setBitRateView(String bitRate);

        void showBottomRecord(boolean canRecord);

        void showBottomCall(boolean show);

        void showSpeedDialog(boolean visibility);

        void setBatteryPercent(boolean show, boolean isLowPower, int batteryPercent);

        void setVoiceTalkView(boolean b, boolean b1);

        void setPirAlarmView(boolean b, boolean motionDetectEnable);

        void setMotionView(boolean b, boolean b1);

        void setNetworkStrengthView(int networkStrength, String ssid);

        void setNetworkStrengthViewIot(int signalIntensity);

        /**
         * Query methods like this one and isPlaybackPause let the caller read screen state before
         * acting on a channel.
         */
        boolean isRecording(int channel);

        boolean isPlaybackPause();

        /**
         * Overloaded with the String-only showPlayToast below; both are abstract, so each
         * implementation must supply both.
         */
        void showPlayToast(int id, String time);

        BasePlayToolFragment getPreviewFragment();

        void showPlayToast(String msg);

        void showPlayRecordView(int index, boolean isVisibility, boolean isPause);

        void resetScreen();

        default void showNoCloudLayout(boolean canCloud) {
        }

        void setVideoTime(List<VideoTimeRecord> videoTimeRecordList, boolean isFlag);

        void seekAlarmVideo(VideoTimeRecord videoTimeRecord, boolean isFlag);

        void onRefreshClick();

        boolean onCheckAudioPermissionClick();

        void requestAudioPermissionClick();

        void showDoubleTalkView(boolean isShow, String msg);

        void freshDoubleTalkView(String msg);

        void setEnableProgress(boolean enable);

        /**
         * Exposes the cloud player as an IjkVideoView, distinct from the PPSGLSurfaceView handed
         * to Presenter.setVideoView.
         */
        IjkVideoView getCloudVideoView();

        default void refreshAlarmMsgList() {
        }

        void connectFailed(int errorCode);

        void release();

        void addAlarmTime(int pageIndex, ArrayList<VideoTimeRecord> videoTimeRecordList);

        void setDelayedChangeProgressRule();

        void resetRulerViewRecord();

        /**
         * Same parameter list as Presenter.freshCurPlayTime, where the last value is named
         * seconds.
         */
        void freshCurPlayTime(int year, int month, int day, int second);

        default void onCloudClick() {
        }

        default void initVersion() {
        }

        default void showNoSdCard(boolean showNoSdCard) {
        }

        default void showHideCloudVideoEncrypted(boolean isShow) {
        }

        /**
         * The no-argument form is abstract, while initSetView(boolean) further down is a default
         * no-op, so calling the boolean form does nothing unless a screen overrides it.
         */
        void initSetView();

        default void callbackVideoInfo(int v, String jsonStr) {
        }

        default void onPtzClickLeftDown() {
        }

        default void onPtzClickLeftUp() {
        }

        default void onPtzClickRightDown() {
        }

        default void onPtzClickRightUp() {
        }

        default void changeVideoViewStatusForNoSd() {
        }

        default void showHideNoSd(boolean isShow) {
        }

        default void invalidateToolView() {
        }

        void videoViewStatus(int status);

        /**
         * Implementations that don't override this report orientation 0.
         */
        default int getCurrentOrientation() {
            return 0;
        }

        default void updateRulerCurrentTimeMillis(long timeMillis) {
        }

        default void setPetBarkAlarmView(boolean isGoneFunction, boolean petBarkAlarmEnable) {
        }

        void setSoundLightSwitchView(boolean b, boolean b1);

        default void updatePopVoiceView(boolean b, boolean b1) {
        }

        void setCloseCamera(boolean b, boolean b1);

        default void connectDeviceCallback(int deviceType) {
        }

        default void initSetView(boolean isLowPowerDevice) {
        }

        default void setRelayOnView(boolean isGoneFunction) {
        }

        default void setFastForwardView(boolean isGoneFunction) {
        }

        default void setLightSwitchProtocol(boolean enableSoftMcuVersion, boolean supportLightOfTwoType, boolean petSystem) {
        }

        default void updateSwitchCloudVersionView(boolean isCloudVersion) {
        }

        default void setVoiceSwitchView(boolean switchVoiceEnable) {
        }

        default void onDateSelected(Date date) {
        }

        default void showCalendar(boolean isShow) {
        }

        default void setTwoWayIntercomParameter(int twoWayIntercomParameter) {
        }

        default void setSwitchVoice() {
        }

        default void setVoiceIcon() {
        }

        default void showUploadNotComplete(boolean b) {
        }

        default void setCloudVideoPwdDialog(FenrofenSetPwdDeviceListener listener) {
        }

        default void showLoadVideoFailed(boolean isCanRetry) {
        }

        default void setVideoPwdDialog(FenrofenSetPwdDeviceListener setVideoPwdListener) {
        }

        default void deletePolygonPrivacySuccess() {
        }

        default void deletePolygonPrivacyFailed() {
        }

        default void savePolygonPrivacySuccess() {
        }

        default void savePolygonPrivacyFailed() {
        }

        default void deletePolygonRoiSuccess() {
        }

        default void deletePolygonRoiFailed() {
        }

        default void savePolygonRoiSuccess() {
        }

        default void savePolygonRoiFailed() {
        }

        /**
         * Overload of the abstract two-boolean setLightSwitchView; this one-flag form is a no-op
         * unless overridden.
         */
        default void setLightSwitchView(boolean switchLightEnable) {
        }

        default void setTourView(boolean isGoneFunction) {
        }

        default void setPreviewToolViewStatus(boolean enable) {
        }

        default void enterFeedSet() {
        }

        default void pirSetClick() {
        }

        default void setCloudOpenTip(boolean isGoneFunction) {
        }

        default void setPetFeedSetView(boolean supportFeedSet) {
        }

        default void setPetCallView(boolean supportCall) {
        }

        default void setOpenDoorLock(boolean supportOpenDoor, boolean doorState) {
        }

        default void showResetToAddDeviceDialog() {
        }

        void setTamperAlarmView(boolean show, boolean motionDetectEnable);

        default void showPetControlView() {
        }

        default void setPetFoodControlView(boolean supportPetFood) {
        }

        default void showPetFoodControlView() {
        }

        default void setTabIndex(int tabPosition) {
        }

        /**
         * Default 0; the matching setter on the presenter side is Presenter.setSoundTouch.
         */
        default int getSoundTouchType() {
            return 0;
        }

        default void onSpeedClick(android.view.View view, int speed) {

        }

        /**
         * Returns null by default, so callers must null-check the result.
         */
        default TextView getModeView() {
            return null;
        }
    }


    /**
     * Package-private, so it is visible only inside com.dormelin.weeye.presenter.device.
     */
    interface Presenter extends BasePresenter {

        void startRecordVideo(int index);

        void startTwoWayIntercom();

        void startScreenshot(int channel);

        void clearAlarmTime();

        void stopRecordVideo(int channel);

        void stopOneWayIntercom();

        void startOneWayIntercom();

        void openTheDoor();

        void setRoi(RoiInfo roiInfo);

        void setFlightSwitch(boolean b);

        void setRgbLightSwitch(boolean b);

        void setMotionAlarm(boolean b);

        /**
         * Hands the presenter the surface it renders live video on; later playback calls depend on
         * it being set.
         */
        void setVideoView(PPSGLSurfaceView pPSGLSurfaceView);

        void onResumePreview();

        void onResumePlaybackVideo(int index, boolean isResume);

        void stopPlay(int channel);

        void stopTwoWayIntercom();

        void setCloseCamera(boolean isClose);

        void postUpDataDevice(String jsonStr);

        /**
         * Takes the channel to stop and a listener for the connection that follows.
         */
        void stopPlayAndConnect(int currentSelectCameraChannel, FenrofenDeviceListener connectDeviceListener);

        void getPlaybackVideoData();

        void clearVideoTime();

        boolean isLowPowerDevice();

        void startPTZControl(String type);

        void stopPTZControl();

        void freshCurPlayTime(int year, int month, int day, int seconds);

        /**
         * Defaults below are no-ops; a presenter that does not override them ignores their
         * arguments.
         */
        default void setTwoWayIntercomParameter(int type) {
        }

        default void setSoundTouch(int touchType) {
        }

        default void updatePopVoiceView(boolean isOpen, boolean isRelease) {
        }

        /**
         * Default no-op, like setPolygonRoi and setSmartPolygonRoi below; both the JSON and the
         * flag are ignored unless overridden.
         */
        default void setPolygonPrivacy(String json,boolean isSavePolygonPrivacy) {

        }

        default void setPolygonRoi(String realm,boolean isSavePolygonRoi) {

        }

        default void setSmartPolygonRoi(String realm,boolean isSavePolygonRoi) {

        }

        default void showPetFeed(){

        }
    }
}
