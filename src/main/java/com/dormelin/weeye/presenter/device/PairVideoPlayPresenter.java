/*
 * Presenter for the pair live-preview screen that forwards start, stop, resume and destroy calls
 * to a PairPreviewControlMode. initData creates that control mode and reads the camera info. Most
 * calls check for its absence, but onResumePreview does not. The device controller and cached
 * device parameters are always read from the FenrofenUser singleton rather than stored here. A
 * vertical flag tracks screen orientation for the view.
 */
package com.dormelin.weeye.presenter.device;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.ppsplayer.PPSMultipleSurfaceView;
import com.dormelin.weeye.play.PairPreviewControlMode;

import javax.inject.Inject;

public class PairVideoPlayPresenter implements PairVideoPlayContract.Presenter {
    protected Context context;
    private PairVideoPlayContract.View view;
    private PairPreviewControlMode pairVideoControlMode;

    protected CameraInfo cameraInfo;

    /**
     * The controller is fetched from FenrofenUser on every call rather than kept in a field.
     */
    public FenrofenDeviceController getDeviceController() {
        return FenrofenUser.getInstance().getController();
    }


    /**
     * The context is set only when the view is a Context. stopPlay relies on this field to detect
     * a finishing activity.
     */
    @Inject
    public PairVideoPlayPresenter(PairVideoPlayContract.View view) {
        if (view instanceof Context) {
            this.context = (Context) view;
        }
        this.view = view;
    }


    /**
     * Creates the control mode with the value 2. cameraInfo is null when the bundle has no
     * "cameraInfo" extra.
     */
    @Override
    public void initData(Context context, Bundle bundle) {
        pairVideoControlMode = new PairPreviewControlMode(this, view, context, 2);
        cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
    }


    /**
     * Single multi-surface variant. It starts preview without registering any surfaces first.
     */
    public void startPreview3(PPSMultipleSurfaceView videoView, int videoFrameRate) {
        if (pairVideoControlMode != null) {
            pairVideoControlMode.startPreview3(videoView, videoFrameRate);
        }
    }

    /**
     * The array variant registers the surfaces with the control mode before starting, so it knows
     * every view it draws to.
     */
    public void startPreview3(PPSGLSurfaceView[] videoView, int videoFrameRate) {
        if (pairVideoControlMode != null) {
            pairVideoControlMode.setSurfaceViews(videoView);
            pairVideoControlMode.startPreview3(videoView, videoFrameRate);
        }
    }


    /**
     * Returns early when the context is a BaseActivity that is already finishing, so no stop
     * request goes out.
     */
    @Override
    public void stopPlay(int mode) {
        if (this.context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }
        if (pairVideoControlMode != null) {
            pairVideoControlMode.stopPlay(mode);
        }
    }

    /**
     * 恢复视频播放
     */
    @Override
    public void onResumePreview() {
        // Resumes with the value 105. This needs initData to have created the control mode,
        // because there is no null check.
        pairVideoControlMode.onResumePreview(105);
    }

    @Override
    public void setSoundTouch(int filter) {
        // Only shows a toast with the chosen filter number.
        ToastUtils.getInstance().showToast("预览变声：" + filter);
    }

    public PairPreviewControlMode getPairVideoControlMode() {
        return pairVideoControlMode;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * Read from the FenrofenUser singleton on every call.
     */
    public DeviceParams getCachedDeviceParams() {
        return FenrofenUser.getInstance().getCachedDeviceParams();
    }

    /**
     * Starts as true and is changed only through setVertical.
     */
    private boolean isVertical = true;

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    /**
     * Releases the control mode if initData created one.
     */
    public void onDestroy() {
        if (pairVideoControlMode != null)
            pairVideoControlMode.onDestroy();
    }
}
