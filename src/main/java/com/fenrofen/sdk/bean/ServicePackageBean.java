/*
 * Describes one service package: ids for the package, its product and a discount product; regular
 * and discount prices with currency symbol and code; and plan settings such as device count,
 * storage type and time, pay type, package type and subscription state. Discount data is spread
 * over two flags, a discount string and an original package id, and the validity span is a start
 * and end time as longs. All fields go through plain accessors with no checks, and a mutable check
 * flag sits beside the server data.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ServicePackageBean implements Serializable {
    private String id;
    /**
     * productId and discountProductId are separate fields with no link enforced here; the class
     * never picks one over the other.
     */
    private String productId;
    private String discountProductId;
    /**
     * money and discountMoney are independent BigDecimals: nothing checks that the discount is
     * lower or even present, so either may be null.
     */
    private BigDecimal money;
    private BigDecimal discountMoney;
    /**
     * Symbol and code are stored apart and never checked against each other.
     */
    private String currencySymbol;
    private String currencyCode;
    private String clientId;
    private int bindDeviceNum;
    private String mealType;
    private int storageType;
    private int storageTime;
    private int payType;
    private int packageType;
    /**
     * subscribe is a flag and subState an int code; neither is derived from the other.
     */
    private boolean subscribe;
    private int subState;
    /**
     * Two discount flags kept side by side; setting one leaves the other untouched.
     */
    private boolean discountSale;
    private boolean discountSaleNew;
    /**
     * Text rather than a number, so using it in arithmetic needs parsing first.
     */
    private String discount;
    /**
     * Id of another package as text; the class does not resolve it.
     */
    private String originalPackageId;
    /**
     * startTime and endTime have no ordering check, so an end before the start is stored as given.
     */
    private long startTime;
    private long endTime;
    /**
     * A mutable boolean unrelated to the server fields; only setCheck changes it.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDiscountProductId() {
        return discountProductId;
    }

    public void setDiscountProductId(String discountProductId) {
        this.discountProductId = discountProductId;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getDiscountMoney() {
        return discountMoney;
    }

    public void setDiscountMoney(BigDecimal discountMoney) {
        this.discountMoney = discountMoney;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public int getBindDeviceNum() {
        return bindDeviceNum;
    }

    public void setBindDeviceNum(int bindDeviceNum) {
        this.bindDeviceNum = bindDeviceNum;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public int getStorageType() {
        return storageType;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

    public int getStorageTime() {
        return storageTime;
    }

    public void setStorageTime(int storageTime) {
        this.storageTime = storageTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public int getSubState() {
        return subState;
    }

    public void setSubState(int subState) {
        this.subState = subState;
    }

    public boolean isDiscountSale() {
        return discountSale;
    }

    public void setDiscountSale(boolean discountSale) {
        this.discountSale = discountSale;
    }

    public boolean isDiscountSaleNew() {
        return discountSaleNew;
    }

    public void setDiscountSaleNew(boolean discountSaleNew) {
        this.discountSaleNew = discountSaleNew;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOriginalPackageId() {
        return originalPackageId;
    }

    public void setOriginalPackageId(String originalPackageId) {
        this.originalPackageId = originalPackageId;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
