/*
 * Is told, with a code, when a device's video stream has been closed.
 */
package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.*;

public interface FenrofenDeviceVideoStopListener {
    void onVideoClosed(int code);
}
