package com.dormelin.weeye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dormelin.weeye.CommonClickForClickIntentLayout;

/**
 * Layout that forwards its taps to the main drawer click listener (if one is registered); the
 * canvas id passed on is the view's tag, or "" when it has none.
 */
public class ClickIntentLayout extends FrameLayout implements View.OnClickListener {
    public ClickIntentLayout(Context context) {
        this(context, null);
    }

    public ClickIntentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickIntentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonClickForClickIntentLayout.mainDrawerClickListener != null) {
            Object tag = getTag();
            CommonClickForClickIntentLayout.mainDrawerClickListener.onClick(tag == null ? "" : String.valueOf(tag));
        }
    }
}
