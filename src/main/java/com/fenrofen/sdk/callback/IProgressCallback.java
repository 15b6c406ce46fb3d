/*
 * Delivers an integer progress value, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IProgressCallback {
    void onSuccess(int progress);
    void onFailed(int code, String msg);
}
