/*
 * Drives live preview of a paired camera. connectDevice builds and configures the controller once,
 * queues MSG_CONNECT_START, and for iotType 3 checks cached or freshly fetched device params for a
 * video password before connectDeviceConnect calls startConnect. A successful link queues
 * MSG_CONNECT_SUCCESS, whose handler reports state 1 and runs connectSuccess. Preview then runs on
 * surfaces passed to startPreview3, or on those from setSurfaceViews when onResumePreview restarts
 * it. onDestroy needs a controller created by an earlier connectDevice.
 */
package com.dormelin.weeye.play;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.base.util.AppUtil;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VideoTimeRecord;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.listener.FenrofenDeviceVideoStopListener;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.presenter.device.PairVideoPlayContract;
import com.dormelin.weeye.presenter.device.PairVideoPlayPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Live preview mode for paired devices. It owns one FenrofenDeviceController, connects it, posts
 * connection state to the view on the main looper, and starts preview on the stored surfaces.
 */
public class PairPreviewControlMode extends PairVideoMode<PairVideoPlayPresenter, PairVideoPlayContract.View> {

    /**
     * Set only by setSurfaceViews; onResumePreview passes it to startPreview3, so it must be set
     * before a resume restarts preview.
     */
    private PPSGLSurfaceView[] surfaceViews;
    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first connectDevice and reused after; while null, stopPlay, stopPreview and
     * both startPreview3 overloads return without doing anything.
     */
    private FenrofenDeviceController deviceController;

    /**
     * 4 << 10 is 4096, so the three connect codes are 4096, 4097 and 4098.
     */
    private final int MSG_CONNECT_START = 4 << 10;                         //开始连接
    private final int MSG_CONNECT_SUCCESS = (4 << 10) + 1;                 //连接成功
    private final int MSG_CONNECT_FAILED = (4 << 10) + 2;                  //连接失败

    private final int MSG_CONNECT_FAILED_ERROR_PWD_ONE = 4352;                  //第一次密码错误
    private final int MSG_CONNECT_FAILED_ERROR_PWD_TWO = 4353;                  //第二次密码错误
    private final int MSG_CONNECT_FAILED_ERROR_PWD_THREE = 4354;                  //第三次密码错误

    private final int MSG_RECONNECT_IPC = 153;

    private PairVideoPlayPresenter presenter;

    /**
     * Only MSG_CONNECT_START and MSG_CONNECT_SUCCESS have cases; returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), message -> {
        switch (message.what) {
            case MSG_CONNECT_START://开始连接，通知界面设备正在连接
                Logger.i(TAG, "-----打洞开始");
                notifyConnectDeviceState(0);
                break;
            case MSG_CONNECT_SUCCESS://打洞成功，通知界面可以进行设备链接
                Logger.i(TAG, "-----打洞成功");
                notifyConnectDeviceState(1);
                connectSuccess();
                break;
        }
        return false;
    });

    public PairPreviewControlMode(PairVideoPlayPresenter pairVideoPlayPresenter, PairVideoPlayContract.View view, Context context, int playMode) {
        super(pairVideoPlayPresenter, view, context);
        this.presenter = pairVideoPlayPresenter;
    }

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
    public void connectDevice(CameraInfo cameraInfo, int channel) {
        // Delegates with isAgainCollect false; the three-argument overload does not read that
        // flag.
        connectDevice(cameraInfo, channel, false);
    }

    @Override
    public void connectDevice(CameraInfo cameraInfo, int channel, boolean isAgainCollect) {
        // Setup runs once per instance; later calls keep the controller built from the first
        // cameraInfo, though the new cameraInfo still drives the iotType and serial checks below.
        if (deviceController == null) {
            deviceController = new FenrofenDeviceController(cameraInfo);
            deviceController = new FenrofenDeviceController(cameraInfo);
            deviceController.enableHardDecode(true);
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            // Voice parameters are set only when FenrofenUser has a user; the audio server falls
            // back to FenrofenDeviceController.mserverip when empty.
            if (userInfo != null) {
                String audioServer = userInfo.getAudioServer();
                if (TextUtils.isEmpty(audioServer)) {
                    audioServer = FenrofenDeviceController.mserverip;
                }
                // If either the tp or the version ID is missing, both fields get the placeholder
                // strings rather than one real value.
                if (TextUtils.isEmpty(cameraInfo.getTp()) || TextUtils.isEmpty(cameraInfo.getDeviceVersionID())) {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), "unkown", "unkown");
                } else {
                    deviceController.setVoiceParams(audioServer, String.valueOf(userInfo.getUserID()), cameraInfo.getTp(), cameraInfo.getDeviceVersionID());
                }
            }
        }
        // Delivered on the main looper, so the view gets state 0 after this call returns when it
        // runs there.
        handler.sendEmptyMessage(MSG_CONNECT_START);
        // The channel argument is what the controller receives as its play mode.
        deviceController.setPlayMode(channel);
        long startConnectTime = System.currentTimeMillis();
        // Registered before connecting so FenrofenUser.getController returns this controller,
        // which PairPlayBackControlMode's constructor reads.
        FenrofenUser.getInstance().setController(deviceController);
        Logger.i(TAG, "deviceController-开始打洞:" + deviceController);
        if (cameraInfo.getIotType() == 3) {// check the device params for a video password before connecting
            DeviceParams deviceParams = getPresenter().getCachedDeviceParams();
            // Cached params count only when their serial number matches this camera's; otherwise
            // the params are fetched again before deciding.
            if (deviceParams != null && AppUtil.isEquals(deviceParams.getSnNum(), cameraInfo.getSnNum()))
                connectDeviceHasPwd(deviceParams, cameraInfo, startConnectTime);
            else {
                FenrofenUser.getInstance().getDeviceParams(new IGetDeviceParamsCallback() {
                    @Override
                    public void onSuccess(DeviceParams deviceParams) {
                        connectDeviceHasPwd(deviceParams, cameraInfo, startConnectTime);
                    }

                    @Override
                    public void onFailed(int errorid, String errorMsg) {

                    }
                });
            }
        } else {
            connectDeviceConnect(cameraInfo, startConnectTime, false, null);
        }
    }

    private void connectDeviceHasPwd(DeviceParams cameraParams, CameraInfo cameraInfo, long startConnectTime) {
        // Only a flag other than 1 goes on to startConnect; with flag 1 the method returns after
        // logging.
        if (cameraParams.getIsVideoSetPwd() == 1) {
            Logger.i(TAG, "deviceController-connectDeviceHasPwd: +1");
        } else {
            Logger.i(TAG, "deviceController-connectDeviceHasPwd: -1");
            connectDeviceConnect(cameraInfo, startConnectTime, false, null);
        }
    }

    /**
     * Starts the link; success queues MSG_CONNECT_SUCCESS only while a view is attached, so
     * connectSuccess never runs for a detached screen, and failure is only logged.
     */
    public void connectDeviceConnect(CameraInfo cameraInfo, long startConnectTime, boolean isAgainCollect, FenrofenDeviceListener listener) {
        deviceController.startConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {
                Logger.i(TAG, "deviceController-打洞成功:" + agent);
                if (handler != null && getView() != null) {
                    handler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
                }
            }

            @Override
            public void onFailed(String errorCode) {
                Logger.i(TAG, "deviceController-打洞失败:" + errorCode);
            }
        });
    }

    @Override
    public void enableMute(boolean isEnableVoice, int channel) {
    }

    @Override
    public void startPreview3(PPSMultipleSurfaceView surfaceView, int channel) {
        long startConnectTime = System.currentTimeMillis();
        // Does nothing before connectDevice has created the controller.
        if (deviceController == null)
            return;
        deviceController.startPreview(surfaceView, channel, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {
                Logger.i(TAG, "deviceController-预览成功:" + agent);
            }

            @Override
            public void onFailed(String msg) {
                Logger.i(TAG, "deviceController-预览失败:" + msg);
            }
        }, mPreviewStopListener);
    }

    /**
     * Shared by both startPreview3 overloads; a stop reason is logged and nothing else happens.
     */
    private FenrofenDeviceVideoStopListener mPreviewStopListener = new FenrofenDeviceVideoStopListener() {
        @Override
        public void onVideoClosed(int reason) {
            Logger.i(TAG, "deviceController-预览异常监听:" + reason);
        }
    };

    @Override
    public void startPreview3(PPSGLSurfaceView[] surfaceViews, int channel) {
        if (deviceController == null)
            return;
        deviceController.startPreview(surfaceViews, channel, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {
                Logger.i(TAG, "deviceController-预览成功:" + agent);
            }

            @Override
            public void onFailed(String msg) {
                Logger.i(TAG, "deviceController-预览失败:" + msg);
            }
        }, mPreviewStopListener);
    }

    @Override
    public void onResumePreview(int channel) {
        // State 0 is shown first; a missing or unconnected controller hands over to the view's
        // onRefreshClick, while a connected one restarts preview on the stored surfaces.
        getView().videoViewStatus(0);
        if (null != deviceController) {
            if (deviceController != null && deviceController.isUnConnected()) {
                getView().onRefreshClick();
            } else {
                startPreview3(surfaceViews, channel);
            }
        } else {
            getView().onRefreshClick();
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
        if (deviceController == null)
            return;
        // Only channel 0 stops the preview; any other channel does nothing.
        if (channel == 0) {
            Logger.i(TAG, "deviceController-停止预览-调用");
            stopPreview();
        }
    }

    private void stopPreview() {
        if (deviceController == null)
            return;
        deviceController.stopPreview(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    public void stopPlay(int channel, FenrofenDeviceListener deviceListener) {

    }

    @Override
    public void startRecordVideo(int channel) {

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
        // Reconnects only when there is no controller or it has no CameraInfo; a controller that
        // exists but has lost its link is left alone here. With an existing controller,
        // connectDevice keeps it and only the presenter's CameraInfo drives the checks.
        if (deviceController == null || deviceController.getCameraInfo() == null) {
            getView().videoViewStatus(0);
            connectDevice(getPresenter().getCameraInfo(), 0);
        }
    }

    /**
     * Called only from the main-looper handler, with 0 when connecting starts and 1 when it
     * succeeds.
     */
    private void notifyConnectDeviceState(int state) {
        getView().connectDeviceCallback(state);
    }

    /**
     * Runs on the main looper after a connect succeeds. It shows status 2, sets noise suppression
     * to 1 and registers the controller with FenrofenUser again.
     */
    private void connectSuccess() {
        getView().videoViewStatus(2);
        if (deviceController != null) {
            deviceController.setNoiseSuppression(1);
            // Registered again so FenrofenUser.getController returns this controller once the link
            // is up.
            FenrofenUser.getInstance().setController(deviceController);
        }
    }

    public void setSurfaceViews(PPSGLSurfaceView[] surfaceViews) {
        this.surfaceViews = surfaceViews;
    }

    /**
     * Call only after connectDevice has created the controller; the stop outcome is not reported
     * anywhere.
     */
    public void onDestroy() {
        deviceController.stopConnect(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String agent) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }
}
