/*
 * Adapts CircleIndicator to a looping ViewPager whose adapter holds one extra copy page at each
 * end. The dot count is the adapter count minus 2, and every raw pager position is mapped to a dot
 * index before the base class draws it. setViewPager must be called first: it stores the pager,
 * builds the dots and attaches the internal page listener, and setOnPageChangeListener throws
 * until then. The caller registers the observer from getDataSetObserver on the adapter, so the
 * dots are rebuilt when the real page count changes.
 */
package com.dormelin.weeye.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Objects;

import me.relex.circleindicator.CircleIndicator;

public class LoopCircleIndicator extends CircleIndicator {

    /**
     * Null until setViewPager is called; every other method reads the pager from here.
     */
    private ViewPager mViewpager;

    public LoopCircleIndicator(Context context) {
        super(context);
    }

    public LoopCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoopCircleIndicator(Context context,
                               AttributeSet attrs,
                               int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.mViewpager = viewPager;
        // With a null pager or adapter, the pager is still stored, but no dots are built and no
        // listener is attached.
        if (mViewpager == null || mViewpager.getAdapter() == null) {
            return;
        }
        // Resetting to -1 means no earlier dot is treated as selected when the dots are rebuilt.
        mLastPosition = -1;
        createIndicators();
        // Removing the listener before adding it keeps repeated setViewPager calls from
        // registering it twice.
        mViewpager.removeOnPageChangeListener(mInternalPageChangeListener);
        mViewpager.addOnPageChangeListener(mInternalPageChangeListener);
        // Selects the dot for the pager's current item straight away, without waiting for a page
        // change.
        mInternalPageChangeListener.onPageSelected(getCurrentPosition());
    }

    private void createIndicators(){
        PagerAdapter adapter = mViewpager.getAdapter();
        // The two copy pages get no dots; an adapter with 5 items gives 3 dots.
        int count = adapter == null ? 0 : adapter.getCount() - 2;
        createIndicators(count, getCurrentPosition());
    }

    /**
     * 用于适配器变化时回调View更新
     * @return DataSetObserver
     */
    @Override
    public DataSetObserver getDataSetObserver() {
        // Returns the internal observer, so data changes reach the dot rebuild logic below.
        return mInternalDataSetObserver;
    }

    /**
     * 必须使用 setViewPager 后才可以使用。
     * 因为需要处理 position 值
     * @param listener
     */
    @Deprecated
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Throws a NullPointerException with this message if setViewPager has not been called. The
        // listener receives raw pager positions, including the two copy pages.
        Objects.requireNonNull(mViewpager, "can not find Viewpager , setViewPager first");
        mViewpager.removeOnPageChangeListener(listener);
        mViewpager.addOnPageChangeListener(listener);
    }

    /**
     * 处理ViewPager复用 item是解决复用的方法，所以会添加两个无用对象
     *
     * @param position
     * @return
     */
    private int getCurrentPosition(int position) {
        // Trace with 5 items, where pages 1 to 3 are real: position 0 becomes 3, which is dot 2;
        // position 4 becomes 1, which is dot 0; position 2 is dot 1. A null adapter gives -1.
        PagerAdapter adapter = mViewpager.getAdapter();
        if (adapter == null) {
            position = 0;
        } else if (position == 0) {
            position = adapter.getCount() - 2;
        } else if (position == adapter.getCount() - 1) {
            position = 1;
        }
        return position - 1;
    }

    /**
     * position 为Indicator起始位置
     * @return
     */
    private int getCurrentPosition() {
        // Maps the pager's current item, the same way as for positions that come from page
        // changes.
        int position = mViewpager.getCurrentItem();
        return getCurrentPosition(position);
    }

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener =
            new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position,
                                           float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // An empty adapter has nothing to select, so the change is ignored.
                    if (mViewpager.getAdapter() == null
                            || mViewpager.getAdapter().getCount() <= 0) {
                        return;
                    }
                    // The raw position is mapped first, so a copy page lights the dot of the real
                    // page it mirrors.
                    animatePageSelected(getCurrentPosition(position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

            };
    private final DataSetObserver mInternalDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if (mViewpager == null) {
                return;
            }

            // Same count formula as createIndicators: the adapter count minus the two copy pages.
            int newCount = (mViewpager.getAdapter() != null) ?
                    mViewpager.getAdapter().getCount() - 2 : 0;
            int currentCount = getChildCount();
            // The dots are rebuilt only when the real page count differs from the number of child
            // dots.
            if (newCount == currentCount) {
                // No change
                return;
            } else if (mLastPosition < newCount) {
                mLastPosition = getCurrentPosition();
            } else {
                mLastPosition = -1;
            }

            createIndicators();
        }
    };
}
