/*
 * Delivers a token plus leftTime and smartSwitch, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IGetTokenCallback {
    void onSuccess(String token, int leftTime, int smartSwitch);
    void onError(int code, String msg);
}
