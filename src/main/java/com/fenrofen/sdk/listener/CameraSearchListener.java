/*
 * Receives a LAN camera search's results: each camera found, progress ticks, then the end.
 */
package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.*;

public interface CameraSearchListener {
    void onCameraSearchDetected(CameraInfo cameraInfo);
    void onCameraSearchFinished();
    void onRefreshProgress(int progress);
}
