/*
 * A LinearLayout that can stand in as the indicator's measurable title and pass every title
 * callback and content-bound query to its first child. It does this only when that child is a
 * ColorFontPagerTitleView, so the child can sit inside a layout with extra views. When there is no
 * such child, the callbacks do nothing and the getters return 0.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ColorFontPagerTitleViewGroup extends LinearLayout implements IMeasurablePagerTitleView {
	public ColorFontPagerTitleViewGroup(Context context) {
		super(context, (AttributeSet) null);
	}

	/**
	 * getChildAt gives null when there are no children, and instanceof then fails, so an empty
	 * group returns null.
	 */
	private ColorFontPagerTitleView getRealView() {
		View view = getChildAt(0);
		if (view instanceof ColorFontPagerTitleView) {
			return (ColorFontPagerTitleView) view;
		}
		return null;
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	@Override
	public void onSelected(int index, int totalCount) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.onSelected(index, totalCount);
			// Setting the child's selected state lets selector-based drawables or colours on it
			// follow the pager.
			realView.setSelected(true);
		}
	}

	@Override
	public void onDeselected(int index, int totalCount) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.onDeselected(index, totalCount);
			realView.setSelected(false);
		}
	}

	@Override
	public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.onLeave(index, totalCount, leavePercent, leftToRight);
		}
	}

	@Override
	public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.onEnter(index, totalCount, enterPercent, leftToRight);
		}
	}

	/**
	 * The bounds are the child's own content bounds, passed back without change.
	 */
	@Override
	public int getContentLeft() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getContentLeft();
		}
		return 0;
	}

	@Override
	public int getContentTop() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getContentTop();
		}
		return 0;
	}

	@Override
	public int getContentRight() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getContentRight();
		}
		return 0;
	}

	@Override
	public int getContentBottom() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getContentBottom();
		}
		return 0;
	}

	/**
	 * Without a child this returns 0, which as a colour int is fully transparent.
	 */
	public int getSelectedColor() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getSelectedColor();
		}
		return 0;
	}

	/**
	 * The colour is stored only on the child, so a call made before the child is added has no
	 * effect.
	 */
	public void setSelectedColor(int selectedColor) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.setSelectedColor(selectedColor);
		}
	}

	public int getNormalColor() {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			return realView.getNormalColor();
		}
		return 0;
	}

	public void setNormalColor(int normalColor) {
		ColorFontPagerTitleView realView = getRealView();
		if (realView != null) {
			realView.setNormalColor(normalColor);
		}
	}
}
