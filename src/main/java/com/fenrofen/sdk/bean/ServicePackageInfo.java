/*
 * Groups a list of regular packages and a list of discount packages with a discount-sale flag and
 * a discount expiry time held as a long.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServicePackageInfo implements Serializable {
    /**
     * Both lists start as empty ArrayLists, so a fresh object returns empty lists rather than
     * null; a setter can still replace either with null.
     */
    private List<ServicePackageBean> packageList = new ArrayList<>();
    private List<ServicePackageBean> discountsPackageList = new ArrayList<>();
    private boolean discountSale;
    private long discountExpirationDate;

    public List<ServicePackageBean> getPackageList() {
        return packageList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     */
    public void setPackageList(List<ServicePackageBean> packageList) {
        this.packageList = packageList;
    }

    public List<ServicePackageBean> getDiscountsPackageList() {
        return discountsPackageList;
    }

    public void setDiscountsPackageList(List<ServicePackageBean> discountsPackageList) {
        this.discountsPackageList = discountsPackageList;
    }

    public boolean getDiscountSale() {
        return discountSale;
    }

    public void setDiscountSale(boolean discountSale) {
        this.discountSale = discountSale;
    }

    public long getDiscountExpirationDate() {
        return discountExpirationDate;
    }

    public void setDiscountExpirationDate(long discountExpirationDate) {
        this.discountExpirationDate = discountExpirationDate;
    }
}
