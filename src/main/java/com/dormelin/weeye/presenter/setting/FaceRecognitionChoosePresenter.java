/*
 * Drives a face recognition choice screen: it fetches the face list to record how many faces exist
 * and toggles face recognition for the current camera, updating the cached device params and the
 * view. Toggle results reach the view through a Handler that drops messages once the view is
 * closed, and destroy clears any pending messages. initData must run before switchFaceRecognition,
 * since the toggle reads the serial number from cameraInfo.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FaceInfo;
import com.fenrofen.sdk.callback.IGetFaceListCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;

import javax.inject.Inject;

public class FaceRecognitionChoosePresenter extends SettingPresenter implements FaceRecognitionChooseContract.Presenter{
    private final int MSG_SWITCH_FACE_RECOGNITION_SUCCESS = 1;
    private final int MSG_SWITCH_FACE_RECOGNITION_FAILED = 2;

    FaceRecognitionChooseContract.View view;
    private Handler handler;

    /**
     * Stays 0 until getFaceList succeeds; on error it keeps its previous value.
     */
    private int faceNum = 0;

    public int getFaceNum() {
        return faceNum;
    }

    @Inject
    public FaceRecognitionChoosePresenter(FaceRecognitionChooseContract.View view) {
        this.view = view;
        handler = new Handler(msg -> {
            if (view.isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case MSG_SWITCH_FACE_RECOGNITION_SUCCESS:
                    view.switchFaceRecognition(true);
                    break;
                case MSG_SWITCH_FACE_RECOGNITION_FAILED:
                    view.switchFaceRecognition(false);
                    break;
            }
            return false;
        });
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        // Replaces the camera chosen by super.initData, including one read from the bundle, with
        // FenrofenUser's current camera.
        cameraInfo = FenrofenUser.getInstance().getCameraInfo();
    }

    /**
     * 获取人脸列表
     *
     */
    public void getFaceList() {
        // Both outcomes dismiss the loading view directly from the callback, without the Handler
        // or an isViewClose check.
        FenrofenUser.getInstance().getFaceList(new IGetFaceListCallback() {
            @Override
            public void onSuccess(ArrayList<FaceInfo> faceList) {
                Logger.i(TAG, "获取人脸列表成功..." + faceList);
                faceNum = faceList.size();
                view.dismissLoading();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                Logger.i(TAG, "获取人脸列表失败..." + errorMsg);
                view.dismissLoading();
            }
        });
    }

    @Override
    public void switchFaceRecognition(boolean isOpen) {
        FenrofenUser.getInstance().setFaceRecognitionSwitch(cameraInfo.getSnNum(), isOpen, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                // The cache is updated as 1 or 0 before the view check, so it records a success
                // even when the screen has already closed.
                getCacheDeviceParams().setFaceRecognitionEnable(isOpen ? 1 : 0);
                if (handler != null && !view.isViewClose()) {
                    Message msg = Message.obtain();
                    msg.what = MSG_SWITCH_FACE_RECOGNITION_SUCCESS;
                    msg.obj = isOpen;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // On failure the cache is left untouched and only the failure code is posted.
                if (handler != null && !view.isViewClose()) {
                    Logger.i(FaceRecognitionChoosePresenter.class.getSimpleName(), "--->setFaceRecognition:" + errorMsg);
                    handler.sendEmptyMessage(MSG_SWITCH_FACE_RECOGNITION_FAILED);
                }
            }
        });
    }

    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending message and callback; the Handler itself stays
            // usable.
            handler.removeCallbacksAndMessages(null);
        }
    }}
