/*
 * Serializable holder for what is known about a scanned code: serial, model, owner nickname and
 * account, type name, command, status, type id, license id, mode, and Wi-Fi and BLE identifiers.
 * Model, nickName, userAccount, deviceTypeName and deviceMode have setters. wifiName, bleMac,
 * bleName and ssid have no setters, and in this code only the nine-argument constructor assigns
 * them.
 */
package com.fenrofen.base.entity.add_device;

import java.io.Serializable;

/** Server answer about a scanned device code (bound status, owner, model); travels as extra "SCAN_DEVICE_STATUS". */
public class GetScanCodeDeviceStatus implements Serializable {
    private String sn;
    private String model;
    private String nickName;
    private String userAccount;
    private String deviceTypeName;
    private String cmd;
    /**
     * Kept as a plain int, and the class checks it against no fixed set of values.
     */
    private int status;
    private int devTypeID;
    private String licenseID;
    private int deviceMode;
    private String wifiName;
    private String bleMac;
    private String bleName;
    private String ssid;

    /**
     * Leaves every field null or 0, so the four Wi-Fi and BLE getters then return null.
     */
    public GetScanCodeDeviceStatus() {
    }

    /** A status made on the phone (no server answer): the code's SN and Wi-Fi/BLE names, status -1. */
    public GetScanCodeDeviceStatus(String sn, String wifiName, String bleMac, String bleName, String ssid, String cmd, int status, int devTypeID, String licenseID) {
        // This constructor leaves model, nickName, userAccount and deviceTypeName null and
        // deviceMode at 0. Those fields can be filled afterwards only through their setters.
        this.sn = sn;
        this.wifiName = wifiName;
        this.bleMac = bleMac;
        this.bleName = bleName;
        this.ssid = ssid;
        this.cmd = cmd;
        this.status = status;
        this.devTypeID = devTypeID;
        this.licenseID = licenseID;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDevTypeID() {
        return devTypeID;
    }

    public void setDevTypeID(int devTypeID) {
        this.devTypeID = devTypeID;
    }

    public String getLicenseID() {
        return licenseID;
    }

    public void setLicenseID(String licenseID) {
        this.licenseID = licenseID;
    }

    public int getDeviceMode() {
        return deviceMode;
    }

    public void setDeviceMode(int deviceMode) {
        this.deviceMode = deviceMode;
    }

    /**
     * Returns null unless the nine-argument constructor set it, because the field has no setter.
     */
    public String getWifiName() {
        return wifiName;
    }

    public String getBleMac() {
        return bleMac;
    }

    public String getBleName() {
        return bleName;
    }

    public String getSsid() {
        return ssid;
    }
}
