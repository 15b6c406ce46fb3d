/*
 * Delivers a camera record, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IGetCapabilityCallback {
    void onSuccess(CameraInfo cameraInfo);
    void onFailed(int code, String msg);
}
