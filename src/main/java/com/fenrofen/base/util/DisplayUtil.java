/*
 * Converts between dp, sp and pixels, reads the screen width and orientation, and sets status bar
 * flags on a window. Every method is static and stateless, so they can be called in any order. The
 * unit conversions scale by the current display metrics and round to the nearest pixel.
 */
package com.fenrofen.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Screen sizes and unit conversion. */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel rather than down: at density
     * 2.75, 10 dp gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getDisplayPxWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Lays the content under the status bar (full screen), keeping the bar itself. */
    public static void setFullScreenWithStatusBar(Window window, boolean lightStatusBar) {
        // These flags replace the decor view's current visibility flags instead of adding to them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colour 0 is fully transparent, so the content laid out under the bar shows through
            // it.
            window.setStatusBarColor(0);
        }
    }

    /** Dark status bar icons on a light bar. */
    public static void statusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORs into the current flags, so flags set earlier, such as the full-screen layout
            // ones, are kept; below M nothing changes.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
