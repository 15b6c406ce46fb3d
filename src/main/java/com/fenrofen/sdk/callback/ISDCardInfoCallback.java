/*
 * Delivers SD card information, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ISDCardInfoCallback {
    void onSuccess(SDCardInfo info);
    void onFailed(int code, String msg);
}
