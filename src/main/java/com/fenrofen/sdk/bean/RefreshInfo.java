/*
 * Groups three int readings (light status, siren timeout and Wi-Fi strength) behind getters and
 * setters; each is 0 until set, and no range is checked, so any int is stored as given.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class RefreshInfo implements Serializable {
    private int lightStatus;
    private int sirenTimeout;
    private int wifiStrength;

    public int getLightStatus() {
        return lightStatus;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public int getSirenTimeout() {
        return sirenTimeout;
    }

    public void setSirenTimeout(int sirenTimeout) {
        this.sirenTimeout = sirenTimeout;
    }

    public int getWifiStrength() {
        return wifiStrength;
    }

    public void setWifiStrength(int wifiStrength) {
        this.wifiStrength = wifiStrength;
    }
}
