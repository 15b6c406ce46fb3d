/*
 * Serializable picker entry for one series, holding the main type it falls under, a display name,
 * an optional variant, an int image and a series id. It has plain fields with getters and setters.
 */
package com.fenrofen.base.entity.add_device;

import java.io.Serializable;
import java.util.List;

/** A device series of the add-device picker. */
public class DeviceDetailType implements Serializable {
    /**
     * Nothing here checks that mainType matches an existing category.
     */
    private int mainType;
    private String name;
    private String variant;
    private int img;
    private int seriesId;

    public DeviceDetailType() {
    }

    /**
     * Leaves variant null, so any code that shows the variant must allow for null.
     */
    public DeviceDetailType(int mainType, String name, int img, int seriesId) {
        this.mainType = mainType;
        this.name = name;
        this.img = img;
        this.seriesId = seriesId;
    }

    /**
     * This five-argument form sets every field, including variant.
     */
    public DeviceDetailType(int mainType, String name, String variant, int img, int seriesId) {
        this.mainType = mainType;
        this.name = name;
        this.variant = variant;
        this.img = img;
        this.seriesId = seriesId;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }



}
