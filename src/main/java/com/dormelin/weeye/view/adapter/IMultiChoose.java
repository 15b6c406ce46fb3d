package com.dormelin.weeye.view.adapter;

/**
 * Adapter that can switch its rows to multi-choose (checkbox) mode.
 */
public interface IMultiChoose {
    boolean enableMultiChoose();

    void enableMultiChoose(boolean enable);
}
