package com.fenrofen.base.util.utils;

import com.fenrofen.base.app.FenrofenApplication;

import java.io.File;
import java.util.Locale;

/** Where cloud clips are cached while and after they download, and clip time labels. */
public class CloudVideoCacheUtil {

    private CloudVideoCacheUtil() {
    }

    private static File dir() {
        File dir = new File(FenrofenApplication.getInstance().getCacheDir(), "cloud_video");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The finished clip of a device's event. */
    public static String getCachePath(String sn, String date) {
        return new File(dir(), name(sn, date) + ".mp4").getAbsolutePath();
    }

    /** The clip while it is downloading. */
    public static String getTempPath(String sn, String date) {
        return new File(dir(), name(sn, date) + ".tmp").getAbsolutePath();
    }

    private static String name(String sn, String date) {
        return (sn + "_" + date).replaceAll("[^A-Za-z0-9_\\-]", "_");
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour up. */
    public static String secondToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
