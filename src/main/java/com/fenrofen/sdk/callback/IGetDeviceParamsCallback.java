/*
 * Delivers device parameters, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IGetDeviceParamsCallback {
    void onSuccess(DeviceParams deviceParams);
    void onFailed(int code, String msg);
}
