/*
 * An auto-complete text field that paints a small gray cross near its right edge while it is
 * focused and holds text. Lifting a finger over that end clears the text. showClear gates both the
 * drawing and the hit test, so the cross can be touched only while it is shown.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** An account field with suggestions and a small "x" at its right end that clears it. */
public class ClearAutoCompleteEditText extends AppCompatAutoCompleteTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClearAutoCompleteEditText(Context context) {
        this(context, null);
    }

    public ClearAutoCompleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public ClearAutoCompleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF999999);
        paint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        // Suggestions are requested after a single typed character.
        setThreshold(1);
    }

    private float clearSize() {
        return 16 * getResources().getDisplayMetrics().density;
    }

    private boolean showClear() {
        return isFocused() && getText() != null && getText().length() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && showClear()
                && event.getX() > getWidth() - getPaddingRight() - clearSize() * 1.5f) {
            setText("");
            // Returning true keeps the lifting touch from also reaching the text view.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClear()) {
            float s = clearSize() / 2;
            // getScrollX is added because the canvas follows the text's scroll; the cross center
            // sits s to the left of the padding edge.
            float cx = getScrollX() + getWidth() - getPaddingRight() - s;
            float cy = getHeight() / 2f;
            canvas.drawLine(cx - s / 2, cy - s / 2, cx + s / 2, cy + s / 2, paint);
            canvas.drawLine(cx - s / 2, cy + s / 2, cx + s / 2, cy - s / 2, paint);
        }
    }
}
