package com.fenrofen.base.util.utils;

import android.content.Context;

/** dp to pixels (the picture-doorbell screens' copy). */
public class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
