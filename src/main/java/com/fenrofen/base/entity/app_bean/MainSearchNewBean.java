/*
 * Serializable flag with an id, recording whether there is something new and which explore id it
 * refers to, with plain accessors.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** Whether the explore page has something new. */
public class MainSearchNewBean implements Serializable {
    private boolean hasNewExplore;
    private String exploreID;

    /**
     * Leaves the flag false and the id null until set.
     */
    public MainSearchNewBean() {
    }

    public boolean isHasNewExplore() {
        return hasNewExplore;
    }

    public void setHasNewExplore(boolean hasNewExplore) {
        this.hasNewExplore = hasNewExplore;
    }

    public String getExploreID() {
        return exploreID;
    }

    public void setExploreID(String exploreID) {
        this.exploreID = exploreID;
    }



}
