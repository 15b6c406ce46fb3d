/*
 * Wraps a list of ServiceOrderInfo records; the list is null until set and is stored by reference.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class AllDeviceServiceInfo implements Serializable {
    private List<ServiceOrderInfo> orderList;

    public List<ServiceOrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<ServiceOrderInfo> orderList) {
        this.orderList = orderList;
    }
}
