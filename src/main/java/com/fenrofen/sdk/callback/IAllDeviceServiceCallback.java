/*
 * Delivers service information for all devices, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IAllDeviceServiceCallback {
    void onSuccess(AllDeviceServiceInfo info);
    void onError(int code, String msg);
}
