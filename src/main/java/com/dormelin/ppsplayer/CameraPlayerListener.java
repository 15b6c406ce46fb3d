package com.dormelin.ppsplayer;

/** Answer of a device command: the JSON reply text on success, an error text on failure. */
public interface CameraPlayerListener {
    void PPSuccessHandler(String result);

    void PPFailureError(String error);
}
