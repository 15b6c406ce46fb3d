/*
 * Serializable payload of four strings (message id, serial, device name and device id), each with
 * a getter and setter and no logic.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Push: a device alarms too often. */
public class MqttAlarmFrequentlyBean implements Serializable {
    private String msgid;
    private String snNum;
    private String deviceName;
    private String deviceID;

    /**
     * This is the only constructor, so every field stays null until it is set and readers must
     * null-check.
     */
    public MqttAlarmFrequentlyBean() {
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }



}
