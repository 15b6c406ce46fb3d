// Stand-in for EasyNavigation (com.next.easynavigation).
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.fenrofen.base.R;
import com.next.easynavigation.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar over a ViewPager of fragments. Each tab is an icon (tab_icon_iv) above a title
 * (tab_text_tv), with an extra image (tab_img, hidden) and a red hint dot. Built by the chained
 * setters followed by build().
 */
public class EasyNavigationBar extends LinearLayout {
    public interface OnTabClickListener {
        /** Return true to keep the tab from being selected. */
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    public interface OnTabClickViewListener {
        void onTabSelectEvent(View view, int position);

        void onTabUnSelected(View view, int position);
    }

    private final PagerView viewPager;
    private final View line;
    private final LinearLayout tabBar;
    private final List<View> tabViews = new ArrayList<>();
    private final List<View> hintPoints = new ArrayList<>();

    private String[] titleItems = new String[0];
    private int[] normalIconItems = new int[0];
    private int[] selectIconItems = new int[0];
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int iconSize = 22;
    private int tabTextSize = 12;
    private int navigationHeight = 60;
    private int selectTextColor = Color.parseColor("#333333");
    private int normalTextColor = Color.parseColor("#666666");
    private int lineColor = Color.parseColor("#f7f7f7");
    private int lineHeight = 1;
    private int centerLayoutRule;
    private boolean canScroll;
    private int currentPosition = -1;
    private OnTabClickListener onTabClickListener;
    private OnTabClickViewListener onTabClickViewListener;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new PagerView(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Icon size in dp. */
    public EasyNavigationBar iconSize(int iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    /** Title size in sp. */
    public EasyNavigationBar tabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
        return this;
    }

    /** Height of the tab bar in dp. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar lineColor(int lineColor) {
        this.lineColor = lineColor;
        return this;
    }

    /** Height of the line above the bar in px. */
    public EasyNavigationBar lineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    /**
     * This stub stores the rule but build() never reads it and adds no center button, whereas the
     * library uses this rule to place its center button.
     */
    public EasyNavigationBar centerLayoutRule(int centerLayoutRule) {
        this.centerLayoutRule = centerLayoutRule;
        return this;
    }

    /** false: pages change only through the tabs, not by swiping. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        this.canScroll = canScroll;
        return this;
    }

    public void setBottomPadding(int bottomPadding) {
        tabBar.setPadding(tabBar.getPaddingLeft(), tabBar.getPaddingTop(), tabBar.getPaddingRight(), bottomPadding);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    public void setOnTabClickViewListener(OnTabClickViewListener listener) {
        this.onTabClickViewListener = listener;
    }

    public EasyNavigationBar build() {
        line.setBackgroundColor(lineColor);
        line.getLayoutParams().height = lineHeight;
        tabBar.removeAllViews();
        tabViews.clear();
        hintPoints.clear();
        int count = normalIconItems.length;
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setId(R.id.tab_icon_iv);
            icon.setImageResource(normalIconItems[i]);
            content.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView text = new TextView(getContext());
            text.setId(R.id.tab_text_tv);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
            text.setTextColor(normalTextColor);
            text.setGravity(Gravity.CENTER);
            if (i < titleItems.length) {
                text.setText(titleItems[i]);
            } else {
                text.setVisibility(GONE);
            }
            content.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tab.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView image = new ImageView(getContext());
            image.setId(R.id.tab_img);
            image.setVisibility(GONE);
            FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(dp(iconSize), dp(4));
            imageLp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            tab.addView(image, imageLp);
            View hint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            hint.setBackground(dot);
            hint.setVisibility(GONE);
            FrameLayout.LayoutParams hintLp = new FrameLayout.LayoutParams(dp(8), dp(8));
            hintLp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            hintLp.leftMargin = dp(iconSize) / 2;
            hintLp.topMargin = dp(4);
            tab.addView(hint, hintLp);
            tab.setOnClickListener(v -> onTabClicked(v, position));
            tabBar.addView(tab, new LayoutParams(0, dp(navigationHeight), 1));
            tabViews.add(tab);
            hintPoints.add(hint);
        }
        viewPager.canScroll = canScroll;
        if (fragmentManager != null) {
            viewPager.setAdapter(new ViewPagerAdapter(fragmentManager, fragmentList));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(viewPager.getCurrentItem());
        return this;
    }

    private void onTabClicked(View view, int position) {
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        selectTab(position, false);
    }

    public void selectTab(int position, boolean smoothScroll) {
        selectTab(position, smoothScroll, false);
    }

    /** Shows the page of a tab; with notify the tab listener hears about it as if tapped. */
    public void selectTab(int position, boolean smoothScroll, boolean notify) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        if (notify && onTabClickListener != null) {
            onTabClickListener.onTabSelectEvent(tabViews.get(position), position);
        }
        viewPager.setCurrentItem(position, smoothScroll);
        showSelected(position);
    }

    private void showSelected(int position) {
        if (position == currentPosition || position < 0 || position >= tabViews.size()) {
            return;
        }
        int previous = currentPosition;
        currentPosition = position;
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == position;
            ImageView icon = tab.findViewById(R.id.tab_icon_iv);
            TextView text = tab.findViewById(R.id.tab_text_tv);
            int[] icons = selected ? selectIconItems : normalIconItems;
            if (i < icons.length) {
                icon.setImageResource(icons[i]);
            }
            text.setTextColor(selected ? selectTextColor : normalTextColor);
        }
        if (onTabClickViewListener != null) {
            if (previous >= 0) {
                onTabClickViewListener.onTabUnSelected(tabViews.get(previous), previous);
            }
            onTabClickViewListener.onTabSelectEvent(tabViews.get(position), position);
        }
    }

    /** Replaces the icon of a tab, selected or normal. */
    public void updateNavigationIcon(int position, boolean isNormal, int iconRes) {
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        int[] icons = isNormal ? normalIconItems : selectIconItems;
        if (position < icons.length) {
            icons[position] = iconRes;
        }
        boolean selected = position == currentPosition;
        if (selected != isNormal) {
            ((ImageView) tabViews.get(position).findViewById(R.id.tab_icon_iv)).setImageResource(iconRes);
        }
    }

    /** Shows or hides the red dot of a tab. */
    public void setHintPoint(int position, boolean isShow) {
        if (position < 0 || position >= hintPoints.size()) {
            return;
        }
        hintPoints.get(position).setVisibility(isShow ? VISIBLE : GONE);
    }

    private static class PagerView extends ViewPager {
        boolean canScroll = true;

        PagerView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
