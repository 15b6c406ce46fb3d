/*
 * Serializable option holding a string label, an int value and a check flag that callers change
 * through setCheck.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** A named int choice with a checked mark (option lists). */
public class KeyValue implements Serializable {
    private String key;
    private int value;
    private boolean check;

    /**
     * Leaves key null, value at 0 and check false.
     */
    public KeyValue() {
    }

    /**
     * Sets all three fields at once, including the initial checked state.
     */
    public KeyValue(String key, int value, boolean check) {
        this.key = key;
        this.value = value;
        this.check = check;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }



}
