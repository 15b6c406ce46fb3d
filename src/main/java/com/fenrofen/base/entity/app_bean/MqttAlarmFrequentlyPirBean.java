/*
 * Serializable payload holding the same four strings as MqttAlarmFrequentlyBean in a different
 * field order: message id, device name, serial and device id.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Push: a PIR device alarms too often. */
public class MqttAlarmFrequentlyPirBean implements Serializable {
    private String msgid;
    private String deviceName;
    private String snNum;
    private String deviceID;

    /**
     * This is the only constructor, so every field stays null until it is set and readers must
     * null-check.
     */
    public MqttAlarmFrequentlyPirBean() {
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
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

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }



}
