package com.dormelin.weeye;

/**
 * Holder of the click handler shared by ClickIntentLayouts. MainActivity sets
 * mainDrawerClickListener (opens its drawer) and clears it in onDestroy.
 */
public class CommonClickForClickIntentLayout implements OnLayoutClickListener {
    public static CommonClickForClickIntentLayout mainDrawerClickListener;

    private final OnLayoutClickListener listener;

    public CommonClickForClickIntentLayout(OnLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(String canvasId) {
        if (listener != null) {
            listener.onClick(canvasId);
        }
    }
}
