package com.dormelin.weeye;

/**
 * Click callback of a ClickIntentLayout; canvasId names the layout that was tapped.
 */
public interface OnLayoutClickListener {
    void onClick(String canvasId);
}
