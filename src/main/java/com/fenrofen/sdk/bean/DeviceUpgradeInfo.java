/*
 * Carries one upgrade offer for a device: protocol and new-version strings, description text, a
 * numeric status, a download location and a force flag, each kept as its setter received it.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class DeviceUpgradeInfo implements Serializable {
    private String appProtocolVer;
    /**
     * Versions are strings, so String.compareTo orders them character by character.
     * "1.10".compareTo("1.9") is negative and puts 1.10 first, so numeric ordering needs the parts
     * parsed.
     */
    private String newVersion;
    private String upgradeDescription;
    private int upgradeStatus;
    private String upgradeUrl;
    /**
     * Reads false when not set.
     */
    private boolean forceUpgrade;

    public String getAppProtocolVer() {
        return appProtocolVer;
    }

    public void setAppProtocolVer(String appProtocolVer) {
        this.appProtocolVer = appProtocolVer;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getUpgradeDescription() {
        return upgradeDescription;
    }

    public void setUpgradeDescription(String upgradeDescription) {
        this.upgradeDescription = upgradeDescription;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
