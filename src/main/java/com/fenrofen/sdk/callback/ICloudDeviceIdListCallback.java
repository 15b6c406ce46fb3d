/*
 * Delivers a list of camera records, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface ICloudDeviceIdListCallback {
    void onSuccess(List<CameraInfo> list);
    void onError(int code, String msg);
}
