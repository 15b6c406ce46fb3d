/*
 * Delivers a text result, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IStringResultCallback {
    void onSuccess(String result);
    void onError(int code, String msg);
}
