/*
 * Three constructors build three kinds of row: one with a switch, one naming a target class and
 * one naming a route string, each with an id, a title and an int picture. Equality and hash both
 * use the id alone, so rows with the same id match in lists and sets even when their titles
 * differ.
 */
package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;

/** One row of a device settings list: an icon and title that opens a screen (class or route) or carries a switch. Equal by id. */
public class CameraSettingAddItemBean implements Serializable {
    private int id;
    private String title;
    private int picRes;
    private boolean showSwitch;
    private boolean switchValue;
    private Class<?> cls;
    /**
     * Defaults to an empty string, so rows built without a route still return a non-null value.
     * The setter, though, stores null as given.
     */
    private String routePager = "";
    private int requestCode;

    public CameraSettingAddItemBean() {
    }

    /**
     * Leaves cls null, routePager empty and requestCode at 0.
     */
    public CameraSettingAddItemBean(int id, String title, int picRes, boolean showSwitch, boolean switchValue) {
        this.id = id;
        this.title = title;
        this.picRes = picRes;
        this.showSwitch = showSwitch;
        this.switchValue = switchValue;
    }

    /**
     * Leaves showSwitch and switchValue false and routePager empty.
     */
    public CameraSettingAddItemBean(int id, String title, int picRes, Class<?> cls, int requestCode) {
        this.id = id;
        this.title = title;
        this.picRes = picRes;
        this.cls = cls;
        this.requestCode = requestCode;
    }

    public CameraSettingAddItemBean(int id, String title, int picRes, String routePager, int requestCode) {
        this.id = id;
        this.title = title;
        this.picRes = picRes;
        // Replaces null with an empty string, so passing null still gives an empty getRoutePager()
        // result. cls stays null.
        this.routePager = routePager == null ? "" : routePager;
        this.requestCode = requestCode;
    }

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public int getPicRes() { return picRes; }

    public void setPicRes(int picRes) { this.picRes = picRes; }

    public boolean isShowSwitch() { return showSwitch; }

    public void setShowSwitch(boolean showSwitch) { this.showSwitch = showSwitch; }

    public boolean isSwitchValue() { return switchValue; }

    public void setSwitchValue(boolean switchValue) { this.switchValue = switchValue; }

    /** Same as isSwitchValue; gives Kotlin callers the switchValue property. */
    public boolean getSwitchValue() { return switchValue; }

    public Class<?> getCls() { return cls; }

    public void setCls(Class<?> cls) { this.cls = cls; }

    public String getRoutePager() { return routePager; }

    public void setRoutePager(String routePager) { this.routePager = routePager; }

    public int getRequestCode() { return requestCode; }

    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraSettingAddItemBean)) return false;
        // Only the id is compared, so a row with id 5 titled A equals a row with id 5 titled B.
        return id == ((CameraSettingAddItemBean) o).id;
    }

    @Override
    public int hashCode() {
        // Using the id as the hash keeps it consistent with equals, since equal ids give equal
        // hashes.
        return id;
    }
}
