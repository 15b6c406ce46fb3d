package com.dormelin.weeye.view;

/**
 * Tells the message square whether the current list page can be edited (has items).
 */
public interface EditableCallback {
    void callback(boolean editable);
}
