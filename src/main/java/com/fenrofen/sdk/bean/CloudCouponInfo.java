/*
 * Serializable holder for one coupon string, which stays null until setCoupon stores it.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudCouponInfo implements Serializable {
    private String coupon;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
