/*
 * A text field that paints a small gray cross near its right edge while it is focused and holds
 * text, and empties itself when a finger lifts over that end. A text watcher invalidates the view
 * on each change, so the cross appears with the first character and vanishes when the text is
 * gone. The same showClear check gates both drawing and touch.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** A text field with a small "x" at its right end (while it has text) that clears it. */
public class ClearEditText extends AppCompatEditText {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF999999);
        // 1.5 dp, the same stroke width as the auto-complete field.
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Redraws so onDraw checks showClear again for the new text.
                invalidate();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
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
            // Consuming the lift keeps the field from also handling the touch as a cursor tap.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showClear()) {
            // Half of clearSize; each arm spans s/2 on either side of the center, so the cross is
            // 8 dp square.
            float s = clearSize() / 2;
            float cx = getScrollX() + getWidth() - getPaddingRight() - s;
            float cy = getHeight() / 2f;
            canvas.drawLine(cx - s / 2, cy - s / 2, cx + s / 2, cy + s / 2, paint);
            canvas.drawLine(cx - s / 2, cy + s / 2, cx + s / 2, cy - s / 2, paint);
        }
    }
}
