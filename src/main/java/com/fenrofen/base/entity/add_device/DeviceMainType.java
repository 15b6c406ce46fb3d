/*
 * Serializable category entry holding an int type and a display name, with a no-argument
 * constructor and one that sets both.
 */
package com.fenrofen.base.entity.add_device;

import java.io.Serializable;
import java.util.List;

/** A main device category of the add-device picker. */
public class DeviceMainType implements Serializable {
    private int type;
    private String name;

    /**
     * Leaves type at 0 and name null until the setters run.
     */
    public DeviceMainType() {
    }

    public DeviceMainType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



}
