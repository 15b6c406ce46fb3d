package com.fenrofen.base.entity.app_bean;

/** A list item that can be selected in multi-select (edit) mode. */
public class BaseMultiSelectBean<E> {
    public E data;
    public boolean isSelected;

    public BaseMultiSelectBean() {
    }

    public BaseMultiSelectBean(E data) {
        this.data = data;
    }

    public E getData() {
        return data;
    }

    public void setData(E data) {
        this.data = data;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
