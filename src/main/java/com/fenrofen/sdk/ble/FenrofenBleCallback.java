package com.fenrofen.sdk.ble;

public interface FenrofenBleCallback {
    void connect();

    void disconnect();

    void failed(String msg);

    /** The binding token the device took (a trail camera while connecting, others with the Wi-Fi settings); most callers ignore it. */
    default void tokenCallback(String token) {
    }
}
