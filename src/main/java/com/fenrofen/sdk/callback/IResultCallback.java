/*
 * Reports success without payload, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IResultCallback {
    void onSuccess();
    void onError(int code, String msg);
}
