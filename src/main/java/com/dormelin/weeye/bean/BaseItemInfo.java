/*
 * A plain mutable holder for one selectable row, with a getter and a setter per field and no
 * checks. Fields that are never set keep Java defaults: 0 for type and iconRes, null for name, des
 * and tag, and false for check.
 */
package com.dormelin.weeye.bean;

/**
 * One selectable row (e.g. a payment method): type code, shown name, optional description, icon,
 * optional tag and checked state.
 */
public class BaseItemInfo {
    private int type;
    private String name;
    private String des;
    private int iconRes;
    private String tag;
    /**
     * Only stored here; setCheck on one row leaves every other row as it was.
     */
    private boolean check;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
