/*
 * Serializable list of packages, each a nested PackageListDTO. Each package holds a subscribe
 * flag, two product ids, a price and a discount price as BigDecimal, a currency symbol and code, a
 * discount flag, an id, a pay type, a name and a flow string. The list is null until
 * setPackageList runs.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** 4G data packages offered for a device. */
public class TrafficPacketBean implements Serializable {
    private List<PackageListDTO> packageList;

    public List<PackageListDTO> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<PackageListDTO> packageList) {
        this.packageList = packageList;
    }

    /**
     * Static nested, so it serializes with no outer instance, and its BigDecimal amounts are
     * Serializable too.
     */
    public static class PackageListDTO implements Serializable {
        private boolean subscribe;
        private String productId;
        /**
         * Kept separately from productId, and the class does not check either one.
         */
        private String discountProductIdNew;
        /**
         * BigDecimal keeps the amount exact, so 9.99 stays 9.99 rather than the nearest double.
         * Compare amounts with compareTo, because equals also compares scale and treats 9.9 and
         * 9.90 as different.
         */
        private java.math.BigDecimal money;
        /**
         * Stays null until set, and the class does not tie it to discountSale.
         */
        private java.math.BigDecimal discountMoney;
        private String currencySymbol;
        private boolean discountSale;
        private String id;
        /**
         * Kept as a plain int that is given no meaning here.
         */
        private int payType;
        private String currencyCode;
        private String name;
        /**
         * Held as a string and not parsed into a number.
         */
        private String flow;

        public boolean isSubscribe() {
            return subscribe;
        }

        public void setSubscribe(boolean subscribe) {
            this.subscribe = subscribe;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getDiscountProductIdNew() {
            return discountProductIdNew;
        }

        public void setDiscountProductIdNew(String discountProductIdNew) {
            this.discountProductIdNew = discountProductIdNew;
        }

        public java.math.BigDecimal getMoney() {
            return money;
        }

        public void setMoney(java.math.BigDecimal money) {
            this.money = money;
        }

        public java.math.BigDecimal getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(java.math.BigDecimal discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public boolean isDiscountSale() {
            return discountSale;
        }

        public void setDiscountSale(boolean discountSale) {
            this.discountSale = discountSale;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlow() {
            return flow;
        }

        public void setFlow(String flow) {
            this.flow = flow;
        }
    }
}
