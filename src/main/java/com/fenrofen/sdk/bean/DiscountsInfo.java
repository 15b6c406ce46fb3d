/*
 * Describes one discount offer: an id, a package type and protocol version, a start and end time,
 * the discount as text, and title, content and two link strings. All are stored and returned
 * unchanged.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DiscountsInfo implements Serializable {
    private String id;
    private int packageType;
    /**
     * An int here, while DeviceUpgradeInfo keeps its protocol version as a String, so comparing
     * the two needs a conversion.
     */
    private int appProtocolVersion;
    /**
     * Nothing checks that startTime precedes endTime, and both read 0 when unset, so an unset
     * window runs from 0 to 0.
     */
    private long startTime;
    private long endTime;
    /**
     * Text rather than a number, so arithmetic on it needs parsing first. A null or non-numeric
     * value makes Integer.parseInt or Double.parseDouble throw.
     */
    private String discount;
    private String title;
    private String content;
    private String url;
    private String bannerUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public int getAppProtocolVersion() {
        return appProtocolVersion;
    }

    public void setAppProtocolVersion(int appProtocolVersion) {
        this.appProtocolVersion = appProtocolVersion;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
}
