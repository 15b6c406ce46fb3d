package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceWifiListBean implements Serializable {
    private String s;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }
}
