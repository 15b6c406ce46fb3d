/*
 * Serializable base record for a device: a numeric type id, a name, a serial number and the tp and
 * ttp fields. CameraInfo extends it, and CameraInfo.isChime reads devTypeID through getDevTypeID.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class BaseDeviceInfo implements Serializable {
    /**
     * Defaults to 0, which CameraInfo.isChime treats as not a chime.
     */
    private int devTypeID;
    private String deviceName;
    private String snNum;
    private String tp;
    private int ttp;

    public int getDevTypeID() {
        return devTypeID;
    }

    public void setDevTypeID(int devTypeID) {
        this.devTypeID = devTypeID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public int getTtp() {
        return ttp;
    }

    public void setTtp(int ttp) {
        this.ttp = ttp;
    }
}
