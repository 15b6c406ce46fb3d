/*
 * Serializable payload holding a message id, push type, device name, force flag, countdown in
 * seconds, device id and device url. It has plain accessors.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Push: 4G data of a device runs low. */
public class TrafficAlarmBean implements Serializable {
    private String msgid;
    /**
     * Kept as a string whose values the class does not check.
     */
    private String pushType;
    private String deviceName;
    private boolean force;
    /**
     * Stored as given, and the class does not reject negative values.
     */
    private int countDownSecond;
    private String deviceID;
    /**
     * Held as a string that the class does not parse.
     */
    private String deviceUrl;

    /**
     * This is the only constructor, so strings stay null, force stays false and the countdown
     * stays 0 until set.
     */
    public TrafficAlarmBean() {
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getCountDownSecond() {
        return countDownSecond;
    }

    public void setCountDownSecond(int countDownSecond) {
        this.countDownSecond = countDownSecond;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }



}
