/*
 * Serializable holder of four strings. Each stays null until its setter stores the given value,
 * and no field is checked or derived from another.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CustomerInfo implements Serializable {
    private String brand;
    private String cloudType;
    private String customerId;
    /**
     * CustomerAckMsg.getAckMsg takes woNo as its own argument rather than reading it from this
     * class.
     */
    private String woNo;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWoNo() {
        return woNo;
    }

    public void setWoNo(String woNo) {
        this.woNo = woNo;
    }
}
