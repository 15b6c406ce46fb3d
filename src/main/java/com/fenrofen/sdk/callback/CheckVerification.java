/*
 * Reports a verification check: a text result, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface CheckVerification {
    void onSuccess(String result);
    void onError(int code, String msg);
}
