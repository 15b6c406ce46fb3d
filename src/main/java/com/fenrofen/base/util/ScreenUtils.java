/*
 * Both sizes come in pixels from the DisplayMetrics of the given context's resources.
 */
package com.fenrofen.base.util;

import android.content.Context;

/** Screen width in pixels. */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
