/*
 * Serializable holder of four strings (customer id, woNo, brand and message id), each with a
 * getter and setter and no logic.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Customer-service session opened from an advert. */
public class GetCustomerAdverTransferBean implements Serializable {
    private String customerId;
    private String woNo;
    private String brand;
    private String msgId;

    /**
     * This is the only constructor, so every field stays null until it is set and readers must
     * check each one.
     */
    public GetCustomerAdverTransferBean() {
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }



}
