/*
 * Outcome of a BLE request: its text answer, or a code with message.
 */
package com.fenrofen.sdk.ble;


public interface FenrofenBleRequestCallback {
    void onSuccess(String result);
    void onFail(int code, String msg);
}
