/*
 * Delivers leftTime on success, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IValidateCallback {
    void onSuccess(int leftTime);
    void onError(int code, String msg);
}
