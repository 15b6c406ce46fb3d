/*
 * Delivers cloud package information, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ICloudPackageCallback {
    void onSuccess(CloudPackageInfo info);
    void onError(int code, String msg);
}
