/*
 * Holds two CameraInfo lists, allList and chimes.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FenrofenDevice implements Serializable {
    /**
     * Both lists start empty, so the getters return non-null unless a setter stored null. The
     * getters hand back the live list, so adding to it changes this object.
     */
    private List<CameraInfo> allList = new ArrayList<>();
    private List<CameraInfo> chimes = new ArrayList<>();

    public List<CameraInfo> getAllList() {
        return allList;
    }

    public void setAllList(List<CameraInfo> allList) {
        this.allList = allList;
    }

    public List<CameraInfo> getChimes() {
        return chimes;
    }

    public void setChimes(List<CameraInfo> chimes) {
        this.chimes = chimes;
    }
}
