/*
 * Reports whether setting device parameters succeeded, or a failure code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ISetDeviceParamsCallback {
    void onSuccess();
    void onFailed(int code, String msg);
}
