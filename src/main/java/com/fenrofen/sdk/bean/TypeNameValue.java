/*
 * Pairs a name and a value string with a list of DeviceData details; ProductKinds holds a list of
 * these. The detail list is stored and returned by reference and is null until set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class TypeNameValue implements Serializable {
    private String name;
    private String value;
    private List<DeviceData> detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<DeviceData> getDetail() {
        return detail;
    }

    public void setDetail(List<DeviceData> detail) {
        this.detail = detail;
    }
}
