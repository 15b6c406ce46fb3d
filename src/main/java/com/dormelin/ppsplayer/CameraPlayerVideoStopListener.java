package com.dormelin.ppsplayer;

/** Told when a video stream closes, with the reason code. */
public interface CameraPlayerVideoStopListener {
    void onCameraPlayerVideoClosed(int reason);
}
