package com.fenrofen.base.util;

/** Text checks. */
public class StringUtil {

    private StringUtil() {
    }

    /** True when the text has something other than spaces and is not "null". */
    public static boolean isNotNull(String str) {
        return str != null && !str.trim().isEmpty() && !"null".equalsIgnoreCase(str.trim());
    }
}
