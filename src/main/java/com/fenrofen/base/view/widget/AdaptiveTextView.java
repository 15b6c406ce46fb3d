/*
 * Keeps a one-line text inside its width by shrinking the font. The size in effect when the
 * constructor runs is stored as the ceiling. Whenever the size or the text changes, fit measures
 * the text with a copy of the paint and steps the size down 1 px at a time until it fits or
 * reaches the 8 sp floor. Because each fit starts again from the ceiling, the text grows back once
 * it is shorter.
 */
package com.fenrofen.base.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** A one-line text that shrinks its font (down to 8sp) until it fits its width. */
public class AdaptiveTextView extends AppCompatTextView {

    private float maxTextSize;

    public AdaptiveTextView(Context context) {
        this(context, null);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read once. Later shrinking lowers getTextSize but never this ceiling.
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        int avail = width - getPaddingLeft() - getPaddingRight();
        // Zero width happens before layout. A zero ceiling happens when the superclass constructor
        // calls onTextChanged before this field is assigned.
        if (avail <= 0 || maxTextSize <= 0) {
            return;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        // Trial sizes go to a copy, so the view's own paint changes only when the final size is
        // applied.
        Paint p = new Paint(getPaint());
        float size = maxTextSize;
        String text = getText().toString();
        p.setTextSize(size);
        // The loop stops at the first size that fits or is not above the floor, which can land up
        // to 1 px below 8 sp.
        while (size > min && p.measureText(text) > avail) {
            size -= 1;
            p.setTextSize(size);
        }
        // Applying an unchanged size is skipped, because setTextSize lays the view out again.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
