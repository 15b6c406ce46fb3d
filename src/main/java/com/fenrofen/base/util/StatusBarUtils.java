package com.fenrofen.base.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and the space a title bar keeps for it. */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** Colours the status bar; {@code darkBar} means light icons on a dark bar. */
    public static void initStatusBar(Activity activity, View toolbarLayout, int colorRes, boolean darkBar) {
        Window window = activity.getWindow();
        int color = activity.getResources().getColor(colorRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(darkBar ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (toolbarLayout != null) {
            toolbarLayout.setBackgroundColor(color);
        }
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Gives a view the height of the status bar (a spacer above full-screen content). */
    public static void setStatusBarHeight2(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int h = getStatusBarHeight(view.getContext());
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        } else {
            lp.height = h;
        }
        view.setLayoutParams(lp);
    }
}
