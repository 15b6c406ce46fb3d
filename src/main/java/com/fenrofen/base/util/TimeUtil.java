package com.fenrofen.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats a time (milliseconds or seconds) with a pattern. */
public class TimeUtil {

    private TimeUtil() {
    }

    /** Date with year, e.g. "2024.03.07". */
    public static String toNYR(long time, String pattern) {
        return format(time, pattern);
    }

    /** Month and day, e.g. "03.07". */
    public static String toYR(long time, String pattern) {
        return format(time, pattern);
    }

    private static String format(long time, String pattern) {
        if (time > 0 && time < 100000000000L) {
            time *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
