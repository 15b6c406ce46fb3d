/*
 * Carries one service order: an order number, time values, binding counts, two lists of
 * ServiceDevice, package and price fields, and the IDs of bound devices. It is a plain
 * Serializable holder whose accessors only read or replace fields. The constructor and a field
 * initializer make the three lists start empty rather than null, but every list setter can replace
 * them with null. Counts such as bindedNum are not derived from the lists, so keeping them
 * consistent is up to whoever fills the object.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization also writes the list elements, so it works only if the ServiceDevice objects
 * in the lists are serializable themselves.
 */
public class ServiceOrderInfo implements Serializable {
    private String orderNum;
    /**
     * Held as int, unlike startTime and endTime, which are long.
     */
    private int serverTime;
    private int unlimited;

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public int getUnlimited() {
        return unlimited;
    }

    public void setUnlimited(int unlimited) {
        this.unlimited = unlimited;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Declared after the accessors that use them; Java allows this, and both start at 0 until set.
     */
    private long startTime;
    private long endTime;
    /**
     * Independent of bindedDeviceList: adding two devices to the list still leaves getBindedNum at
     * 0 until setBindedNum is called.
     */
    private int bindedNum;
    private int bindDeviceNum;
    private List<ServiceDevice> bindedDeviceList;
    private List<ServiceDevice> deviceList;
    private int packageType;
    private String mealType;  //套餐名称
    private String trafficPackage; // 套餐大小
    private int quantity;//套餐数量
    /**
     * Kept as a String together with a separate currency symbol; no arithmetic is done on it here.
     */
    private String money;
    private String currencySymbol;
    private int isSubPackage;
    /**
     * Initialized at declaration, unlike the two ServiceDevice lists, which the constructor sets.
     */
    private List<Long> bindDeviceIDList = new ArrayList<>();
    private int storageType;
    private String mealQuantity;
    private int trialDays;

    /**
     * Starting both lists empty lets callers add entries without a null check, so new
     * ServiceOrderInfo().getDeviceList().size() is 0.
     */
    public ServiceOrderInfo() {
        this.bindedDeviceList = new ArrayList<ServiceDevice>();
        this.deviceList = new ArrayList<ServiceDevice>();
    }
    public int getBindedNum() {
        return bindedNum;
    }

    public void setBindedNum(int bindedNum) {
        this.bindedNum = bindedNum;
    }

    public int getBindDeviceNum() {
        return bindDeviceNum;
    }

    /**
     * Stores its argument in bindDeviceNum regardless of the parameter's name.
     */
    public void setBindDeviceNum(int cameraNum) {
        this.bindDeviceNum = cameraNum;
    }
    /**
     * Returns the live list, so additions made by the caller change this order's state directly.
     */
    public List<ServiceDevice> getBindedDeviceList() {
        return bindedDeviceList;
    }

    public void setBindedDeviceList(List<ServiceDevice> bindedDeviceList) {
        this.bindedDeviceList = bindedDeviceList;
    }

    public List<ServiceDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<ServiceDevice> deviceList) {
        this.deviceList = deviceList;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public String getTrafficPackage() {
        return trafficPackage;
    }

    public void setTrafficPackage(String trafficPackage) {
        this.trafficPackage = trafficPackage;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public int getIsSubPackage() {
        return isSubPackage;
    }

    public void setIsSubPackage(int isSubPackage) {
        this.isSubPackage = isSubPackage;
    }

    public List<Long> getBindDeviceIDList() {
        return bindDeviceIDList;
    }

    public void setBindDeviceIDList(List<Long> bindDeviceIDList) {
        this.bindDeviceIDList = bindDeviceIDList;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public String getMealQuantity() {
        return mealQuantity;
    }

    public void setMealQuantity(String mealQuantity) {
        this.mealQuantity = mealQuantity;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }
}
