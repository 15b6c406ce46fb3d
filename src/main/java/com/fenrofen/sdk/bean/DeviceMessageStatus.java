/*
 * Holds one device status message: an account, the device's numeric ID, UUID, name and serial, a
 * channel and an event code. Each setter stores its value unchanged and each getter returns it.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceMessageStatus implements Serializable {
    private String userAccount;
    /**
     * Kept as an int here, while DevicesWithNewestMsg keeps channel as text that may be empty.
     * Matching the two needs parsing, and an empty string has no int value.
     */
    private int channel;
    private long deviceID;
    private String deviceName;
    private String deviceUUID;
    private int evt;
    private String snNum;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public long getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(long deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public int getEvt() {
        return evt;
    }

    public void setEvt(int evt) {
        this.evt = evt;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }
}
