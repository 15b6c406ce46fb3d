/*
 * Wraps a single list of Devices entries, which stays null until setDevices stores one.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class DeviceData implements Serializable {
    private List<Devices> devices;

    public List<Devices> getDevices() {
        return devices;
    }

    public void setDevices(List<Devices> devices) {
        this.devices = devices;
    }
}
