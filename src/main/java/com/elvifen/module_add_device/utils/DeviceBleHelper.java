package com.elvifen.module_add_device.utils;

import com.fenrofen.sdk.ble.DeviceNetConfigBle;

/**
 * Holds the one Bluetooth network-config object that the add-device screens and the home list
 * share, so a device connected on one screen stays connected on the next.
 */
public class DeviceBleHelper {

    private static volatile DeviceBleHelper instance;
    private DeviceNetConfigBle deviceNetConfigBle;

    private DeviceBleHelper() {
    }

    public static DeviceBleHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceBleHelper.class) {
                if (instance == null) {
                    instance = new DeviceBleHelper();
                }
            }
        }
        return instance;
    }

    public synchronized DeviceNetConfigBle getDeviceNetConfigBle() {
        if (deviceNetConfigBle == null) {
            deviceNetConfigBle = new DeviceNetConfigBle();
        }
        return deviceNetConfigBle;
    }
}
