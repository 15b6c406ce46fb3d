/*
 * Receives the result text of setting a device password, or a failure with no details.
 */
package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.*;

public interface FenrofenSetPwdDeviceListener {
    void onSuccess(String result);
    void onFailed();
}
