/*
 * Pairs a product id with an int status code through getters and setters; no status values are
 * defined here, and status is 0 until set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class SubscriptionStatus implements Serializable {
    private String productId;
    private int status;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
