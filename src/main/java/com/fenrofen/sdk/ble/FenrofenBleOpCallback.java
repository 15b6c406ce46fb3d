/*
 * Outcome of a BLE operation without payload: success or code with message.
 */
package com.fenrofen.sdk.ble;


public interface FenrofenBleOpCallback {
    void onSuccess();
    void onFail(int code, String msg);
}
