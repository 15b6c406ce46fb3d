/*
 * Describes a device for a service: id, name, serial number, a check flag, and separate bind and
 * unbind status codes, all behind getters and setters. The check flag is separate from the status
 * codes and changes only through setCheck. bindStatus and unbindStatus are independent ints with
 * no constants defined here, so setting one never changes the other.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class ServiceDevice implements Serializable {
    private String deviceId;
    private String deviceName;
    private String snNum;
    private boolean check;
    private int bindStatus;
    private int unbindStatus;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getUnbindStatus() {
        return unbindStatus;
    }

    public void setUnbindStatus(int unbindStatus) {
        this.unbindStatus = unbindStatus;
    }
}
