package com.fenrofen.sdk.bean.iot;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * A device on the IoT platform; bindDeviceID is the device it is linked to (e.g. a chime's
 * camera). Status comes from CameraInfo.
 */
public class NewIoTDeviceInfo extends CameraInfo {
    private String bindDeviceID;

    public String getBindDeviceID() {
        return bindDeviceID;
    }

    public void setBindDeviceID(String bindDeviceID) {
        this.bindDeviceID = bindDeviceID;
    }
}
