/*
 * Presents one cloud-stored short alarm video on top of SingleVideoPlayPresenter. initData takes
 * one of two paths. In the first, every value is read straight from the bundle extras. In the
 * second, used when isFromPush is set, the alarm message is looked up through FenrofenUser by
 * device id and event time. The duration, cloud-service state and cache flag are then derived from
 * that message, and an RxJava job downloads, decodes and saves the alarm image. Both paths build a
 * CloudShortVideoControlMode, which the play-mode getters return and to which stop, resume, finish
 * and destroy delegate. Those calls check for null because the control mode may not exist yet, or
 * may never be built.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.FileUtil;
import com.fenrofen.base.util.db.AlertMsgDb;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.VideoInfo;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IDeviceAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.play.CloudShortVideoControlMode;
import com.dormelin.weeye.play.PlayVideoMode;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 云存储短视频播放界面
 */

public class CloudShortVideoPresenter extends SingleVideoPlayPresenter implements CloudShortVideoContract.Presenter {

    /**
     * Comes from the "deviceAlarmMessage" extra, or from the first result of the push lookup. The
     * bundle path calls getStorageType on it without a check, so that extra has to be present.
     */
    private DeviceAlarmMessage deviceAlarmMessage;
    private boolean isFromPush;
    private CloudShortVideoControlMode cloudShortVideoControlMode;//云短视频播放控制类
    private boolean isCloudServiceEnable;//已开通云服务服务
    private int videoDuration;//视频时长
    /**
     * Subscription of the image download job. Only the push path starts it, and onDestroy disposes
     * it.
     */
    private Disposable imageResolver;
    /**
     * Kept as the CloudShortVideoContract type so that calls such as getCloudVideoView and
     * getAlarmMsgByEvenTimeSuccess are available.
     */
    CloudShortVideoContract.View view;
    /**
     * Defaults to true. It is replaced by the "isNeedCache" extra, or on the push path by the age
     * of the alarm message.
     */
    private boolean isNeedCache = true;//是否需要缓存
    /**
     * Created lazily the first time deleteAlertMsgIsRead runs.
     */
    private AlertMsgDb alertMsgDb;

    public DeviceAlarmMessage getDeviceAlarmMessage() {
        return deviceAlarmMessage;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public boolean isCloudServiceEnable() {
        return isCloudServiceEnable;
    }

    /**
     * Passes the view to the superclass and also keeps this typed copy of it.
     */
    public CloudShortVideoPresenter(CloudShortVideoContract.View view) {
        super(view);
        this.view = view;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public boolean isFromPush() {
        return isFromPush;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        // Stores the push flag and tests it in the same expression. Only the push path reads
        // DEVICE_ID and eventTime.
        if (isFromPush = bundle.getBoolean("isFromPush", false))
            dealDataFromPush();
        else {
            cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            // With no camera info the screen closes and no control mode is created, so every later
            // delegation falls through its null guard.
            if (cameraInfo == null) {
                view.finishActivity();
                return;
            } else {
                FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
                    @Override
                    public void onFailed(int error, String msg) {

                    }

                    @Override
                    public void onSuccess(DeviceParams deviceParams) {

                    }
                });
            }
            // seekTime becomes "" when the "time" extra is missing.
            seekTime = bundle.getString("time", "");
            init(seekTime);
            soundPreferences = context.getSharedPreferences("SOUNDINFOS",
                    Context.MODE_PRIVATE);
            // The sound setting is stored per device serial number and defaults to off.
            isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
            deviceAlarmMessage = (DeviceAlarmMessage) bundle.getSerializable("deviceAlarmMessage");
            ArrayList<VideoInfo> videoInfoList = (ArrayList<VideoInfo>) bundle.getSerializable("videoInfoList");
            // A missing list is replaced by an empty one, so the control mode never receives null.
            if (videoInfoList == null) {
                videoInfoList = new ArrayList<>();
            }
            videoDuration = bundle.getInt("videoDuration", 0);
            isCloudServiceEnable = bundle.getBoolean("isCloudServiceEnable", false);
            isNeedCache = bundle.getBoolean("isNeedCache", true);
            // Builds the control mode synchronously on this path. Its storage type and server flag
            // come from the alarm message.
            cloudShortVideoControlMode = new CloudShortVideoControlMode(this,
                    view, context, seekTime, isNeedCache, deviceAlarmMessage.getStorageType(), deviceAlarmMessage.isFromServer(), videoInfoList, deviceAlarmMessage.getAiVideoInfoList(), view.getCloudVideoView());
        }
    }

    /**
     * Needs both DEVICE_ID and eventTime. If either is null or empty the screen closes and no
     * lookup is made.
     */
    private void dealDataFromPush() {
        String deviceID = bundle.getString("DEVICE_ID");
        String eventTime = bundle.getString("eventTime");

        if (TextUtils.isEmpty(deviceID) || TextUtils.isEmpty(eventTime)) {
            view.finishActivity();
        } else {
            // The lookup is asynchronous, so the control mode and all derived fields are only set
            // once onSuccess runs.
            FenrofenUser.getInstance().getAlertMsgByEventTime(deviceID, eventTime, new IDeviceAlarmMessagesCallback() {
                @Override
                public void onSuccess(List<DeviceAlarmMessage> deviceAlarmMessages, CameraInfo cameraInfo) {
                    CloudShortVideoPresenter.this.cameraInfo = cameraInfo;
                    // Only the first message is used. An empty list is treated like a missing
                    // camera and closes the screen.
                    deviceAlarmMessage = deviceAlarmMessages.isEmpty() ? null : deviceAlarmMessages.get(0);
                    if (cameraInfo == null || deviceAlarmMessage == null) {
                        view.finishActivity();
                    } else {
                        // The message came from the server lookup, so it is flagged that way
                        // before the control mode reads isFromServer.
                        deviceAlarmMessage.setFromServer(true);
                        FenrofenUser.getInstance().getDeviceParams(cameraInfo, new IGetDeviceParamsCallback() {
                            @Override
                            public void onFailed(int error, String msg) {

                            }

                            @Override
                            public void onSuccess(DeviceParams deviceParams) {

                            }
                        });
                        // Playback seeks to the alarm's creation date rather than to a bundle
                        // value.
                        seekTime = deviceAlarmMessage.getCreateDate();
                        init(seekTime);
                        soundPreferences = context.getSharedPreferences("SOUNDINFOS",
                                Context.MODE_PRIVATE);
                        isEnableSound = soundPreferences.getBoolean(cameraInfo.getSnNum(), false);
                        ArrayList<VideoInfo> videoInfoList = (ArrayList<VideoInfo>) deviceAlarmMessage.getVideoUrl();
                        if (videoInfoList == null) {
                            videoInfoList = new ArrayList<>();
                        }
                        videoDuration = deviceAlarmMessage.getVideoDuration();
                        // The cloud service counts as active while its end time is after the
                        // current millisecond clock. For example, an end time 1000 ms ahead gives
                        // true.
                        isCloudServiceEnable = cameraInfo.getCloudEndTime() > System.currentTimeMillis();
                        long time = CommonUtils.getTime(deviceAlarmMessage.getCreateDate());
                        Logger.i("diffTime", time + "");
                        // Caching is enabled only when the value CommonUtils.getTime returns for
                        // the creation date is above 60. For example, 61 caches and 60 does not.
                        isNeedCache = time > 60 * 1;
                        cloudShortVideoControlMode = new CloudShortVideoControlMode(CloudShortVideoPresenter.this, CloudShortVideoPresenter.this.view, CloudShortVideoPresenter.this.context, CloudShortVideoPresenter.this.seekTime, isNeedCache, deviceAlarmMessage.getStorageType(), deviceAlarmMessage.isFromServer(), videoInfoList, deviceAlarmMessage.getAiVideoInfoList()
                                , CloudShortVideoPresenter.this.view.getCloudVideoView());
                        // Downloads, decodes and saves the alarm image on an IO thread, then
                        // delivers the local file path on the main thread.
                        imageResolver = Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> e) throws Exception {
                                String imageUrl = deviceAlarmMessage.getImageUrl();
                                if (TextUtils.isEmpty(imageUrl)) {
                                    e.onError(new Throwable("img url is null"));
                                    return;
                                }
                                if (!imageUrl.startsWith("http")) {
                                    e.onError(new Throwable("img url is not start with http"));
                                    return;
                                }
                                // The check looks for ".jpg" anywhere in the URL, so a URL such as
                                // "x.jpg?a=1" passes.
                                if (imageUrl.indexOf(".jpg") < 0) {
                                    e.onError(new Throwable("img url is not end with jpg"));
                                    return;
                                }
                                // 本地保存图片位置
                                String fileRootPath = FileUtil.getInstance().getAlertImagePath();
                                File rootFolder = new File(fileRootPath);
                                // Creates the alert image folder on first use so that saveImage
                                // has a directory to write into.
                                if (!rootFolder.exists()) {
                                    rootFolder.mkdirs();
                                }
//        图片处理
//        1.从网络下载图片
                                byte[] imgFromNetSync = FileUtil.getImgFromNetSync(imageUrl);
                                // The download blocks, so disposal is checked afterwards. A job
                                // disposed in onDestroy then stops without emitting anything.
                                if (e.isDisposed()) {
                                    return;
                                }
                                if (imgFromNetSync == null) {
                                    e.onError(new Throwable("img download error"));
                                    return;
                                }
//        2.对图片数据进行解码
                                Object[] results = FileUtil.handleEncodedImage(imageUrl, imgFromNetSync, cameraInfo.getSnNum());
                                // handleEncodedImage returns the image bytes at index 0 and the
                                // decode success flag at index 1.
                                boolean isDecResultSuccess = (boolean) results[1];
                                byte[] data = (byte[]) results[0];
                                if (!isDecResultSuccess) {
                                    // When decoding fails, imageUrl1 is set to the remote URL
                                    // carrying the decode-error flag. The bytes are still saved,
                                    // with the failure passed to saveImage.
                                    deviceAlarmMessage.setImageUrl1(FileUtil.addDecErrorFlag(imageUrl));
                                }
//        3.将数据图片数据解码保存
                                File oldFile = FileUtil.saveImage(rootFolder, isDecResultSuccess, imageUrl, data);
                                if (e.isDisposed()) {
                                    return;
                                }
                                // A null file means the write failed, which is reported as an
                                // error instead of a path.
                                if (oldFile == null) {
                                    e.onError(new Throwable("img file write error"));
                                    return;
                                }
                                e.onNext(oldFile.getAbsolutePath());

                            }

                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((s) -> {
                                    Logger.i("showImageContent2", s);
                                    deviceAlarmMessage.setImageUrl1(s);
                                    view.getAlarmMsgByEvenTimeSuccess();
                                }, (e) -> {
                                    Logger.i("showImageContent3", e.getMessage());
                                    view.getAlarmMsgByEvenTimeSuccess();
                                });

                    }
                }

                // A failed lookup closes the screen.
                @Override
                public void onError(int error, String msg) {
                    view.finishActivity();
                }
            });
        }
    }

    /**
     * The frame-rate argument is ignored, and the one cloud control mode is returned. The same
     * holds for getPlayVideoMode below.
     */
    @Override
    public PlayVideoMode getCurPlayMode(int currentVideoFrameRate) {
        return cloudShortVideoControlMode;
    }

    @Override
    public PlayVideoMode getPlayVideoMode(int mCurrentVideoFrameRate) {
        return cloudShortVideoControlMode;
    }

    /**
     * currentItem is ignored because a single control mode handles the whole screen.
     */
    @Override
    public void stopRecordVideo(int currentItem) {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.stopRecordVideo();
        }
    }

    /**
     * Both arguments are ignored, and playback resumes with 0.
     */
    @Override
    public void onResumePlaybackVideo(int currentVideoFrameRate, boolean needPlayHistory) {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.onResumeCloudVideo(0);
        }
    }

    /**
     * Sets view status 4 before stopping, but only when a control mode exists.
     */
    @Override
    public void stopPlay(int currentItem) {
        if (cloudShortVideoControlMode != null) {
            view.videoViewStatus(4);
            cloudShortVideoControlMode.stopPlay(currentItem);
        }
    }


    /**
     * Uses the context stored by initData, so initData must have run before this is called.
     */
    public void deleteAlertMsgIsRead(List<Long> list) {
        if (alertMsgDb == null) {
            alertMsgDb = AlertMsgDb.getInstance(context);
        }
        alertMsgDb.deleteAlertMsgIsRead(list);
    }

    /**
     * Stops playback with mode 2 when the screen finishes.
     */
    @Override
    public void finish() {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.stopPlay(2);
        }
    }

    /**
     * Disposing the image job keeps its callbacks from reaching the view after destruction.
     */
    @Override
    public void onDestroy() {
        if (cloudShortVideoControlMode != null) {
            cloudShortVideoControlMode.onDestroy();
        }
        if (imageResolver != null) {
            imageResolver.dispose();
        }
    }
}
