/*
 * Receives one asynchronous device request's outcome as text: its result or a failure string.
 */
package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.*;

public interface FenrofenDeviceListener {
    void onSuccess(String result);
    void onFailed(String msg);
}
