/*
 * Plain serializable holder for one advert: an id, an image address, a jump address, a state
 * string and two timing numbers. It has no logic; every getter returns the field as last set, and
 * nothing is checked or converted. Strings start as null and numbers as 0 until their setters run.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class Advert implements Serializable {
    private String id;
    private String imageUrl;
    private String jumpUrl;
    private String state;
    /**
     * Kept as a long with no unit conversion; 0 until set.
     */
    private long endTime;
    /**
     * An int with no range check; 0 until set, which reads the same as an explicit 0.
     */
    private int stayTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }
}
