/*
 * Public-field serializable record, built in one call through a static factory.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

/**
 * Acknowledgement of a customer-service message sent back over the IoT channel.
 */
public class CustomerAckMsg implements Serializable {
    public String msgid;
    public String brand;
    public String woNo;
    public int status;

    /**
     * Stores the int from status.getStatus() rather than the MsgStatus itself, so the field holds
     * a plain number. A null status throws NullPointerException here.
     */
    public static CustomerAckMsg getAckMsg(String msgid, String brand, String woNo, MsgStatus status) {
        CustomerAckMsg ackMsg = new CustomerAckMsg();
        ackMsg.msgid = msgid;
        ackMsg.brand = brand;
        ackMsg.woNo = woNo;
        ackMsg.status = status.getStatus();
        return ackMsg;
    }
}
