package com.fenrofen.base.util;

import android.os.Build;

/** Which phone maker's system the app runs on (some need extra notification settings). */
public class RomUtil {

    private RomUtil() {
    }

    private static boolean maker(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        return maker("oppo") || maker("realme") || maker("oneplus");
    }

    public static boolean isVivo() {
        return maker("vivo") || maker("iqoo");
    }
}
