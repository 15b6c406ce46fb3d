/*
 * Delivers a ThirdLoginStatus, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IThitdLoginStatusCallback {
    void onSuccess(ThirdLoginStatus status);
    void onError(int code, String msg);
}
