package com.fenrofen.base.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Dates as the lists show them. */
public class CommonDateUtils {

    private CommonDateUtils() {
    }

    /** A file time as "yyyy-MM-dd". */
    public static String paserTimeToYMD(Context context, long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** The time of the last refresh, shown by pull-to-refresh ("yyyy-MM-dd HH:mm"). */
    public static String getRefreshDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
