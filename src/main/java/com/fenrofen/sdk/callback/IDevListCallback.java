/*
 * Delivers a FenrofenDevice result, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IDevListCallback {
    void onSuccess(FenrofenDevice fenrofenDevice);
    void onError(int code, String msg);
}
