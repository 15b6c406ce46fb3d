package com.fenrofen.base.util;

/** Drops a second tap that comes within half a second of the previous one. */
public class NoDoubleClickUtil {

    private static final long MIN_INTERVAL = 500;
    private static long lastClickTime;

    private NoDoubleClickUtil() {
    }

    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean tooSoon = now - lastClickTime < MIN_INTERVAL;
        if (!tooSoon) {
            lastClickTime = now;
        }
        return tooSoon;
    }
}
