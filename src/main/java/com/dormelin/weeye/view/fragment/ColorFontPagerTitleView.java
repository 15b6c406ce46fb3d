/*
 * A pager title whose text colour always blends between the normal and selected colours as the
 * user scrolls. Its text size either follows the scroll or jumps to the selected or normal size on
 * selection, depending on isSizeCanChangedByScroll. It can also turn the selected title bold. The
 * sizes start at 18 and 14 and are passed to setTextSize, which reads them as sp.
 */
package com.dormelin.weeye.view.fragment;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ColorFontPagerTitleView extends ColorTransitionPagerTitleView {

    private float selectedSize;
    private float normalSize;
    /**
     * When true, onEnter and onLeave move the size during a scroll, and onSelected and
     * onDeselected leave it alone. When false, the size only jumps when the selection changes.
     */
    private boolean isSizeCanChangedByScroll;
    /**
     * The typeface is switched only while this is true, so turning it off does not reset a title
     * that is already bold.
     */
    private boolean isSelectedTxtBold;

    public ColorFontPagerTitleView(Context context) {
        super(context);
        selectedSize = 18;
        normalSize = 14;
        isSelectedTxtBold = false;
    }

    public void setSelectedTxtBold(boolean selectedTxtBold) {
        isSelectedTxtBold = selectedTxtBold;
    }

    public void setSizeCanChangedByScroll(boolean sizeCanChangedByScroll) {
        isSizeCanChangedByScroll = sizeCanChangedByScroll;
    }

    public void setSelectedSpSize(int selectedSpSize) {
        this.selectedSize = selectedSpSize;
    }

    public void setNormalSpSize(int normalSpSize) {
        this.normalSize = normalSpSize;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (isSizeCanChangedByScroll) {
            // The size scales with 1 - leavePercent, so it shrinks as the title is left. For
            // example, with 18 and 14 and leavePercent 0.25, the size is 4 * 0.75 + 14 = 17.
            setTextSize(calcSize(selectedSize, normalSize, 1 - leavePercent));
        }
        // The colour changes whatever the size setting, going from the selected colour at 0 to the
        // normal colour at 1.
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (isSizeCanChangedByScroll) {
            setTextSize(calcSize(selectedSize, normalSize,  enterPercent));
        }
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (!isSizeCanChangedByScroll) {
            // The base class's onSelected is not called, so only the size and typeface changes
            // here apply.
            setTextSize(selectedSize);
        }
        if (isSelectedTxtBold) {
            getPaint().setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (!isSizeCanChangedByScroll) {
            setTextSize(normalSize);
        }
        if (isSelectedTxtBold) {
            getPaint().setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        }
    }

    private float calcSize(float startSize, float endSize, float percent) {
        // This is linear interpolation that gives endSize at 0 and startSize at 1. For example, 18
        // and 14 at 0.25 give 4 * 0.25 + 14 = 15.
        return (startSize - endSize) * percent + endSize;
    }
}
