/*
 * Answers requests to the BLE-connected device: each request reads the connected device from the
 * owning DeviceNetConfigBle and posts its answer to the main thread.
 */
package com.fenrofen.sdk.ble;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the connected device over BLE.
 */
public class FenrofenBleCommon {
    private final DeviceNetConfigBle owner;
    private final Handler handler = new Handler(Looper.getMainLooper());

    FenrofenBleCommon(DeviceNetConfigBle owner) {
        this.owner = owner;
    }

    /**
     * Asks the device for its own hotspot: {"rsp":200,"s":ssid,"p":password}. Fails with -1 when
     * no device is connected.
     */
    public void getDeviceApWifiInfo(final FenrofenBleRequestCallback callback) {
        // Read at call time; it is null when the owner is not connected, which becomes the -1
        // failure below.
        final FenrofenBleDevice device = owner.getConnectedDevice();
        handler.post(() -> {
            if (device == null) {
                callback.onFail(-1, "not connected");
                return;
            }
            try {
                JSONObject answer = new JSONObject();
                answer.put("rsp", 200);
                // The hotspot name is "STRN_" plus the serial, so serial LBCN123456789 gives
                // STRN_LBCN123456789.
                answer.put("s", DeviceNetConfigBle.apName(device));
                answer.put("p", DeviceNetConfigBle.AP_PASSWORD);
                callback.onSuccess(answer.toString());
            } catch (JSONException e) {
                callback.onFail(-1, e.getMessage());
            }
        });
    }
}
