/*
 * Builds a new TextView on each call for every guide bubble: 15sp text with 12dp padding on all
 * four sides (36 px at density 3), over fixed text and background colours.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.widget.TextView;

/** The look of the guide bubbles. */
final class GuideViews {

    private GuideViews() {
    }

    static TextView bubble(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFFFFFFFF);
        tv.setTextSize(15);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setBackgroundColor(0xCC2B7CE9);
        return tv;
    }
}
