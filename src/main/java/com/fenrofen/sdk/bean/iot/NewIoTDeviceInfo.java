package com.fenrofen.sdk.bean.iot;

import java.io.Serializable;

public class NewIoTDeviceInfo implements Serializable {
    private String bindDeviceID;
    private int status;

    public String getBindDeviceID() {
        return bindDeviceID;
    }

    public void setBindDeviceID(String bindDeviceID) {
        this.bindDeviceID = bindDeviceID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
