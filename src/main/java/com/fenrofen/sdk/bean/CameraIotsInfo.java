/*
 * Mutable serializable holder for an int type code, two string identifiers and a list of strings.
 * Each accessor reads or writes one field directly, with no checks.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraIotsInfo implements Serializable {
    private int iotType;
    private String thingName;
    private String sn;
    /**
     * Stays null until setDpGetParas runs. The getter returns this same list, so changes made
     * through it show up here.
     */
    private ArrayList<String> dpGetParas;

    public int getIotType() {
        return iotType;
    }

    public void setIotType(int iotType) {
        this.iotType = iotType;
    }

    public String getThingName() {
        return thingName;
    }

    public void setThingName(String thingName) {
        this.thingName = thingName;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public ArrayList<String> getDpGetParas() {
        return dpGetParas;
    }

    public void setDpGetParas(ArrayList<String> dpGetParas) {
        this.dpGetParas = dpGetParas;
    }
}
