/*
 * Delivers service package information, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IServicePackageCallback {
    void onSuccess(ServicePackageInfo info);
    void onError(int code, String msg);
}
