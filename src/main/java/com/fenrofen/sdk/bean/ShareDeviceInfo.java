/*
 * Carries a device id and device name as strings through getters and setters; both are null until
 * set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ShareDeviceInfo implements Serializable {
    private String deviceID;
    private String deviceName;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
