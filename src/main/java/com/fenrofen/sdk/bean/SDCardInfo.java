/*
 * Reports storage card state through getters and setters: total and remaining capacity, a status
 * code and a format progress value.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class SDCardInfo implements Serializable {
    /**
     * Both capacities are text, so comparing or subtracting them needs parsing first.
     */
    private String sdCapacity;
    private String sdRemainingCapacity;
    private int sdStatus;
    /**
     * Stored as given with no bounds check, so nothing here keeps it within 0 to 100.
     */
    private int formatPercent;

    public String getSdCapacity() {
        return sdCapacity;
    }

    public void setSdCapacity(String sdCapacity) {
        this.sdCapacity = sdCapacity;
    }

    public String getSdRemainingCapacity() {
        return sdRemainingCapacity;
    }

    public void setSdRemainingCapacity(String sdRemainingCapacity) {
        this.sdRemainingCapacity = sdRemainingCapacity;
    }

    public int getSdStatus() {
        return sdStatus;
    }

    public void setSdStatus(int sdStatus) {
        this.sdStatus = sdStatus;
    }

    public int getFormatPercent() {
        return formatPercent;
    }

    public void setFormatPercent(int formatPercent) {
        this.formatPercent = formatPercent;
    }
}
