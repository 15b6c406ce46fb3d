/*
 * Immutable record of one Wi-Fi network that a device lists over BLE: its name, a security code
 * and its signal strength, with the name as its text form.
 */
package com.fenrofen.sdk.ble;

import java.io.Serializable;
import java.util.Objects;

/**
 * A Wi-Fi network seen by the device during a BLE Wi-Fi scan.
 */
public class DeviceWifi implements Serializable {
    private final String ssid;
    private final int security;
    private final int rssi;

    public DeviceWifi(String ssid, int security, int rssi) {
        this.ssid = ssid;
        this.security = security;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSecurity() {
        return security;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DeviceWifi)) return false;
        DeviceWifi that = (DeviceWifi) o;
        // Rssi is left out, so one network seen at -45 and again at -60 counts once in a set,
        // which keeps the entry added first.
        return security == that.security && Objects.equals(ssid, that.ssid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssid, security);
    }

    @Override
    public String toString() {
        return ssid;
    }
}
