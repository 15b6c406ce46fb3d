/*
 * Adds a filled background to the font-changing pager title, using one drawable while the title is
 * selected and another while it is not.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;

import com.dormelin.weeye.R;

public class ColorBgPagerTitleView extends ColorFontPagerTitleView {

    public ColorBgPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // The background is set after super, so the text changes are applied first.
        setBackgroundResource(R.drawable.shape_circle_fill_main_n);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setBackgroundResource(R.drawable.shape_circle_fill_gray_e6e7ea);
    }
}
