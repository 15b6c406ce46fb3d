package com.fenrofen.sdk.ble;

public interface FenrofenBleCallback {
    void connect();

    void disconnect();

    void failed(String msg);

    /** The device's answer token after the Wi-Fi settings were written; most callers ignore it. */
    default void tokenCallback(String token) {
    }
}
