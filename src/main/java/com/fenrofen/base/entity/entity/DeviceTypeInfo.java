/*
 * Serializable holder of three values for one device type: an int image id, a display name and an
 * int type code. Each is read and written through a plain getter and setter with no checks.
 */
package com.fenrofen.base.entity.entity;

import java.io.Serializable;
import java.util.List;

/** A device kind shown in a pick list. */
public class DeviceTypeInfo implements Serializable {
    private int deviceImageId;
    private String deviceTypeName;
    private int deviceType;

    /**
     * The no-argument constructor leaves both ints at 0 and the name null until the setters run.
     */
    public DeviceTypeInfo() {
    }

    public int getDeviceImageId() {
        return deviceImageId;
    }

    public void setDeviceImageId(int deviceImageId) {
        this.deviceImageId = deviceImageId;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }



}
