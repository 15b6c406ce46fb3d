/*
 * Traces an MQTT client's connection: its start with URL, then success, failure with a message, or
 * loss, each carrying a type.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IMqttLogCallback {
    void startConnect(String clientId, String url, int type);
    void connectSuccess(String clientId, int type);
    void connectFailed(String clientId, String msg, int type);
    void connectionLost(String clientId, int type);
}
