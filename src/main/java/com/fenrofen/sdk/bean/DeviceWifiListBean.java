/*
 * Holds one scanned network entry. It is built either empty, for fields to be filled one by one,
 * or in one step through the three-argument constructor.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/** One network a camera sees: s = its name (SSID), with signal strength and security (0 = open). */
public class DeviceWifiListBean implements Serializable {
    private String s;
    private int rssi;
    private int security;

    /**
     * Leaves s null and both ints 0, so an entry built this way and never filled reads as an open
     * network.
     */
    public DeviceWifiListBean() {
    }

    public DeviceWifiListBean(String s, int rssi, int security) {
        this.s = s;
        this.rssi = rssi;
        this.security = security;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getSecurity() {
        return security;
    }

    public void setSecurity(int security) {
        this.security = security;
    }
}
