/*
 * Presenter for the pair playback screen that mostly forwards calls to a PairPlayBackControlMode.
 * initData creates that control mode, and later calls delegate to it. The camera info is only set
 * through setCameraInfo.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.play.PairPlayBackControlMode;

import javax.inject.Inject;

public class PairPlayBackPresenter  implements PairPlayBackContract.Presenter {
    protected Context context;
    private PairPlayBackContract.View view;
    private PairPlayBackControlMode pairPlayBackControlMode;

    /**
     * Stays null until setCameraInfo is called, because initData does not read the bundle.
     */
    protected CameraInfo cameraInfo;


    /**
     * The context is set only when the view is itself a Context. The context passed to initData is
     * handed to the control mode but never stored here.
     */
    @Inject
    public PairPlayBackPresenter(PairPlayBackContract.View view) {
        if (view instanceof Context) {
            this.context = (Context) view;
        }
        this.view = view;
    }

    /**
     * The bundle is unused. The control mode exists only after this call.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        pairPlayBackControlMode = new PairPlayBackControlMode(this, view, context   );
    }

    /**
     * Only mode 0 resumes playback. There is no null guard, so initData must run first.
     */
    @Override
    public void onResumePlayBack(int mode) {
        if (mode == 0)
            pairPlayBackControlMode.onResumePlaybackVideo(mode);
    }

    @Override
    public void stopPlay(int mode) {

    }

    /**
     * Only shows a toast with the chosen filter number.
     */
    @Override
    public void setSoundTouch(int filter) {
        ToastUtils.getInstance().showToast("回放变声：" + filter);
    }

    /**
     * Does nothing if initData has not created the control mode yet.
     */
    @Override
    public void getPlaybackVideoData() {
        if (pairPlayBackControlMode != null) {
            pairPlayBackControlMode.getSdcardVideo();
        }
    }

    public PairPlayBackControlMode getPairPlayBackControlMode() {
        return pairPlayBackControlMode;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
