/*
 * Device listener that posts startPreview for its stored camera to the home fragment's handler on
 * both success and failure, so the preview starts either way on that handler's thread.
 */
package com.dormelin.weeye.view.fragment;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;

class PreviewDeviceListener implements FenrofenDeviceListener {

    final HomeFragment fragment;
    final CameraInfo cameraInfo;

    PreviewDeviceListener(HomeFragment fragment, CameraInfo cameraInfo) {
        this.fragment = fragment;
        this.cameraInfo = cameraInfo;
    }

    @Override
    public void onSuccess(String msg) {
        fragment.handler.post(() -> fragment.startPreview(cameraInfo));
    }

    @Override
    public void onFailed(String msg) {
        fragment.handler.post(() -> fragment.startPreview(cameraInfo));
    }
}
