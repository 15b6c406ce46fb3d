package com.dormelin.weeye.view;

/**
 * Reports whether at least one row of a multi-select list is selected.
 */
public interface OnSelectListener {
    void onExistSelected(boolean exist);
}
