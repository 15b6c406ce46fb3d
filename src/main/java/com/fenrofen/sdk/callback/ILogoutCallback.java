/*
 * Reports logout: a code on success, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ILogoutCallback {
    void onSuccess(int code);
    void onError(int code, String msg);
}
