/*
 * Supplies a tab strip's titles and its selection marker for a MagicIndicator CommonNavigator. The
 * tab count and each tab's text come from the titles array passed in, so position i shows
 * titles[i]. Each title fades between a normal and a selected color as the selection moves. A tap
 * on a title is only reported to an optional listener with its position; switching pages is left
 * to that listener.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import com.fenrofen.base.util.DisplayUtil;
import com.dormelin.weeye.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PlayBackNavigationAdapter extends CommonNavigatorAdapter {

    private String[] titles;

    public PlayBackNavigationAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The array must be non-null; its length is the number of tabs built.
        return titles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_dialog_cloud_free_text));
        colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_main));
        colorTransitionPagerTitleView.setTextSize(14);
        colorTransitionPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        colorTransitionPagerTitleView.setText(titles[position]);
        // Tapping only notifies the listener; with none set, the tap has no effect.
        colorTransitionPagerTitleView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTitleClick(position);
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Builds a rounded, filled marker behind the selected title, with radius and padding
        // converted from dp to pixels for the given context.
        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
        indicator.setFillColor(Color.parseColor("#2E14BEB4"));
        indicator.setRoundRadius(DisplayUtil.dip2px(context, 8));
        indicator.setHorizontalPadding(DisplayUtil.dip2px(context, 12));
        indicator.setVerticalPadding(DisplayUtil.dip2px(context, 6));
        return indicator;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int position);
    }

    private OnTitleClickListener listener;

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }
}
