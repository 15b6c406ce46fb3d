package com.fenrofen.sdk.ble;


public interface FenrofenBleCallback {
    void connect();
    void disconnect();
    void failed(String msg);
    void tokenCallback(String token);
}
