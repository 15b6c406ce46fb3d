/*
 * Wraps a list of Advert objects; the list is null until set and is kept by reference, not copied.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class AdvertList implements Serializable {
    private List<Advert> advertList;

    public List<Advert> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<Advert> advertList) {
        this.advertList = advertList;
    }
}
