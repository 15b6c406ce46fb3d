/*
 * Serializable holder of a Wi-Fi network's ssid and password plus two integers, wpa and level,
 * with plain getters and setters that store whatever they are given, null included.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class WifiBean implements Serializable {
    private String ssid;
    private String pwd;
    private int wpa;
    private int level;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getWpa() {
        return wpa;
    }

    public void setWpa(int wpa) {
        this.wpa = wpa;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
