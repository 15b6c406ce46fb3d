/*
 * Serializable choice row holding a name, an int value, an int enable field and two description
 * strings.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** One row of a settings choice list: shown name and the value sent to the device. */
public class SettingItemInfo implements Serializable {
    private String name;
    private int value;
    /**
     * This is an int rather than a boolean; the class gives no meaning to any value and it starts
     * at 0.
     */
    private int enable;
    private String des;
    private String des2;

    public SettingItemInfo() {
    }

    /**
     * Leaves enable at 0 and both descriptions null.
     */
    public SettingItemInfo(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }



}
