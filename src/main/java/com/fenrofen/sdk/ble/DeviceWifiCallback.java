/*
 * Receives the set of Wi-Fi networks a connected device sees.
 */
package com.fenrofen.sdk.ble;

import java.util.Set;

public interface DeviceWifiCallback {
    void callback(Set<DeviceWifi> wifis);
}
