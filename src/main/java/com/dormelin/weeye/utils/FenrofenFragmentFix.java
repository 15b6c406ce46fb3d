package com.dormelin.weeye.utils;

import android.view.View;

/**
 * Full-screen fragments inside a pager: lets the root draw under the status bar without the pager
 * adding the system-window padding a second time.
 */
public class FenrofenFragmentFix {
    public static void handleFullScreenFragmentInViewPager(View root) {
        if (root == null) {
            return;
        }
        root.setFitsSystemWindows(false);
        root.setPadding(root.getPaddingLeft(), 0, root.getPaddingRight(), root.getPaddingBottom());
    }
}
