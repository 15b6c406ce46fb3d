package com.fenrofen.base.util;

/** Whether the app keeps its push connection running in the background (the "keep alive" setting). */
public class KeepUtils {

    private KeepUtils() {
    }

    public static boolean isKeepAlive() {
        return PreferenceUtils.getInstance().getForceKeepAlive();
    }
}
