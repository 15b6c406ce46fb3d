/*
 * Scan listener: start result, each device found, then all found devices.
 */
package com.fenrofen.sdk.ble;

import java.util.Set;

public interface DeviceScanCallback {
    void onScanStarted(boolean success);
    void scanning(FenrofenBleDevice device);
    void finish(Set<FenrofenBleDevice> devices);
}
