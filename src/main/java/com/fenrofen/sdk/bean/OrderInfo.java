/*
 * Carries one order's data through plain getters and setters: order number, devices bound, create
 * and pay dates as strings, currency symbol, plan type, amount paid, payment URL, service end
 * time, service and storage times, subscription flag and pay status. There is no logic or checking
 * here, so each getter returns exactly what was last set, and ints, longs and booleans default to
 * 0 or false while objects stay null.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {
    private String orderNum;
    private int bindDeviceNum;
    private String createDate;
    private String currencySymbol;
    private String mealType;
    private int packageAiType;
    private String payDate;
    /**
     * BigDecimal keeps amounts such as 9.99 exact where a double would round; arithmetic on it has
     * to go through BigDecimal methods, and it is null until set.
     */
    private BigDecimal payMoney;
    private String payUrl;
    /**
     * A long number, unlike the string dates above, so it can be compared numerically without
     * parsing; 0 when never set.
     */
    private long serverEndTime;
    private int serverTime;
    private int storageTime;
    private boolean subscription;
    /**
     * Plain int code with no constants defined in this class, so its meaning comes from whoever
     * fills it; 0 before the setter runs.
     */
    private int payStatus;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getBindDeviceNum() {
        return bindDeviceNum;
    }

    public void setBindDeviceNum(int bindDeviceNum) {
        this.bindDeviceNum = bindDeviceNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public int getPackageAiType() {
        return packageAiType;
    }

    public void setPackageAiType(int packageAiType) {
        this.packageAiType = packageAiType;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * BigDecimal is immutable, so returning the stored instance lets no caller change this order's
     * amount through it.
     */
    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public long getServerEndTime() {
        return serverEndTime;
    }

    public void setServerEndTime(long serverEndTime) {
        this.serverEndTime = serverEndTime;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
