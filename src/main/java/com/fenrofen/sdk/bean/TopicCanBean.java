/*
 * Wraps a single status string behind a getter and setter; it is null until set and never parsed
 * here.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class TopicCanBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
