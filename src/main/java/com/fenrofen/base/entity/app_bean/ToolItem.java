package com.fenrofen.base.entity.app_bean;

import java.io.Serializable;
import java.util.List;

/** One tool of a device card (tag picks the tool). */
public class ToolItem implements Serializable {
    private int tag;

    public ToolItem() {
    }

    public ToolItem(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }



}
