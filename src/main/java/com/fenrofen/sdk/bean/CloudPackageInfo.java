/*
 * Serializable container of ten lists: one of SubscriptionStatus entries and nine of
 * ServicePackageBean entries. By name, the nine split into an all list plus event and continue
 * groups, each with subscribe, month, quarter and year variants. Every list starts as an empty
 * ArrayList, so a fresh instance returns empty lists rather than null. The class never fills or
 * cross-checks the lists. Whatever code builds it decides which packages go where, and nothing
 * here keeps allPackageList in step with the grouped lists.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudPackageInfo implements Serializable {
    /**
     * Setters replace the list reference outright, so passing null makes the matching getter
     * return null afterwards. The default empty list only covers instances whose setter is never
     * called.
     */
    private List<ServicePackageBean> allPackageList = new ArrayList<>();
    private List<SubscriptionStatus> subscriptionStatusList = new ArrayList<>();
    private List<ServicePackageBean> eventSubscribeList = new ArrayList<>();
    private List<ServicePackageBean> eventMonthList = new ArrayList<>();
    private List<ServicePackageBean> eventQuarterList = new ArrayList<>();
    private List<ServicePackageBean> eventYearList = new ArrayList<>();
    private List<ServicePackageBean> continueSubscribeList = new ArrayList<>();
    private List<ServicePackageBean> continueMonthList = new ArrayList<>();
    private List<ServicePackageBean> continueQuarterList = new ArrayList<>();
    private List<ServicePackageBean> continueYearList = new ArrayList<>();

    /**
     * Getters return the live list, not a copy. Adding to the result changes what this object
     * holds and what any other holder of the same reference sees.
     */
    public List<ServicePackageBean> getAllPackageList() {
        return allPackageList;
    }

    /**
     * The given list is stored as it is, so later changes the caller makes to it are visible here
     * too.
     */
    public void setAllPackageList(List<ServicePackageBean> allPackageList) {
        this.allPackageList = allPackageList;
    }

    public List<SubscriptionStatus> getSubscriptionStatusList() {
        return subscriptionStatusList;
    }

    public void setSubscriptionStatusList(List<SubscriptionStatus> subscriptionStatusList) {
        this.subscriptionStatusList = subscriptionStatusList;
    }

    public List<ServicePackageBean> getEventSubscribeList() {
        return eventSubscribeList;
    }

    public void setEventSubscribeList(List<ServicePackageBean> eventSubscribeList) {
        this.eventSubscribeList = eventSubscribeList;
    }

    public List<ServicePackageBean> getEventMonthList() {
        return eventMonthList;
    }

    public void setEventMonthList(List<ServicePackageBean> eventMonthList) {
        this.eventMonthList = eventMonthList;
    }

    public List<ServicePackageBean> getEventQuarterList() {
        return eventQuarterList;
    }

    public void setEventQuarterList(List<ServicePackageBean> eventQuarterList) {
        this.eventQuarterList = eventQuarterList;
    }

    public List<ServicePackageBean> getEventYearList() {
        return eventYearList;
    }

    public void setEventYearList(List<ServicePackageBean> eventYearList) {
        this.eventYearList = eventYearList;
    }

    public List<ServicePackageBean> getContinueSubscribeList() {
        return continueSubscribeList;
    }

    public void setContinueSubscribeList(List<ServicePackageBean> continueSubscribeList) {
        this.continueSubscribeList = continueSubscribeList;
    }

    public List<ServicePackageBean> getContinueMonthList() {
        return continueMonthList;
    }

    public void setContinueMonthList(List<ServicePackageBean> continueMonthList) {
        this.continueMonthList = continueMonthList;
    }

    public List<ServicePackageBean> getContinueQuarterList() {
        return continueQuarterList;
    }

    public void setContinueQuarterList(List<ServicePackageBean> continueQuarterList) {
        this.continueQuarterList = continueQuarterList;
    }

    public List<ServicePackageBean> getContinueYearList() {
        return continueYearList;
    }

    public void setContinueYearList(List<ServicePackageBean> continueYearList) {
        this.continueYearList = continueYearList;
    }
}
