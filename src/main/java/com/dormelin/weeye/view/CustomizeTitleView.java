/*
 * A tab title for the MagicIndicator navigator: bold text with fixed padding and a background
 * shape, whose colour changes when the tab is selected or deselected. The scroll progress
 * callbacks do nothing, so the look changes only on a select or deselect, not while the pager is
 * swiping.
 */
package com.dormelin.weeye.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CustomizeTitleView extends TextView implements IPagerTitleView {
    public CustomizeTitleView(Context context, String title) {
        super(context);
        setText(title);
        setPadding(getResources().getDimensionPixelSize(R.dimen.customizetitle_left_padding),
                getResources().getDimensionPixelSize(R.dimen.customizetitle_top_padding),
                getResources().getDimensionPixelSize(R.dimen.customizetitle_right_padding),
                getResources().getDimensionPixelSize(R.dimen.customizetitle_bottom_padding));
        // The background drawable is shared across all tabs. setSelected in the callbacks below
        // sets the selected state, which a state-list background can use to draw itself
        // differently.
        setBackground(context.getDrawable(R.drawable.shape_bg_title));
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The colour is read from resources each time, with a null theme, so theme attributes are
        // not resolved.
        setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_onSelected, null));
        setSelected(true);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_onDeselected, null));
        setSelected(false);
    }

}
