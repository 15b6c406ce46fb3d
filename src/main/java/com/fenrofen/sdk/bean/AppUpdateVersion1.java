/*
 * Serializable holder for an app update notice: version string, download address, description and
 * a force-update number. It has no logic and keeps each value as set.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class AppUpdateVersion1 implements Serializable {
    private String version;
    private String url;
    private String description;
    /**
     * An int, not a boolean, so any number may arrive here; this class does not interpret it.
     */
    private int forceUpdate;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
