/*
 * Serializable string pair with a check flag, set through constructors or setters.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** A string key/value pair with a checked mark. */
public class StringKeyValue implements Serializable {
    private String key;
    private String value;
    private boolean check;

    public StringKeyValue() {
    }

    /**
     * Leaves check false, and callers mark the pair later through setCheck.
     */
    public StringKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }



}
