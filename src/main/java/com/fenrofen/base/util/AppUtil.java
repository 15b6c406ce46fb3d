package com.fenrofen.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

/** Small general helpers: null/number checks, dp conversion, app name, view snapshots. */
public class AppUtil {

    private AppUtil() {
    }

    /** True for null, empty or the text "null". */
    public static boolean isNull(String str) {
        return str == null || str.trim().isEmpty() || "null".equalsIgnoreCase(str.trim());
    }

    /** True for null or empty. */
    public static boolean isNull2(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean containNumber(String str) {
        return str != null && str.matches(".*\\d.*");
    }

    /** Parses an int; 0 when the text is not a number. */
    public static int toInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(pm);
        return label == null ? "" : label.toString();
    }

    /** Puts the "2.4GHz only" note into a text that has a %s for it. */
    public static String dealGhz(String text) {
        if (text == null) {
            return "";
        }
        return text.contains("%s") ? String.format(text, "2.4GHz") : text;
    }

    /** Draws a view into a bitmap of its size. */
    public static Bitmap createViewBitmap(View view) {
        int w = Math.max(1, view.getWidth());
        int h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
