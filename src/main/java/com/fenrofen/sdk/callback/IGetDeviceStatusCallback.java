/*
 * Delivers a device status as an integer, or a failure code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IGetDeviceStatusCallback {
    void onSuccess(int status);
    void onFailed(int code, String msg);
}
