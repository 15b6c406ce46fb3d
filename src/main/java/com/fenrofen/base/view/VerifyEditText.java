/*
 * Turns an EditText into a six-box code entry. The constructor limits input to six numeric
 * characters and replaces the normal look with custom drawing. onDraw paints one box per position
 * with the typed digits centred inside. A text watcher redraws on every edit and passes the whole
 * code to the listener whenever the text is six characters long.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A field for a verification code of six digits, drawn as six boxes. When the last digit is
 * typed the input-complete listener gets the code.
 */
public class VerifyEditText extends AppCompatEditText {

    public interface InputCompleteListener {
        void inputComplete(VerifyEditText view, String code);
    }

    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private InputCompleteListener listener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default keeps the usual editable, focusable text-field
        // behaviour.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter drops input beyond six characters, so normal edits never push the length past
        // LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        boxPaint.setColor(0xFF999999);
        textPaint.setColor(0xFF000000);
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires on every change that leaves six characters, including a replaced digit or
                // a setText of a full code, so the listener may be called more than once.
                if (s.length() == LENGTH && listener != null) {
                    listener.inputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Default 300×48 dp unless the parent's spec decides.
        setMeasuredDimension(resolveSize((int) (300 * d), widthMeasureSpec), resolveSize((int) (48 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text is never painted; the boxes are
        // the whole display.
        float gap = 8 * getResources().getDisplayMetrics().density;
        // The square's side is the smaller of the height minus both strokes and the width share
        // after five gaps: at 300×48 px with an 8 px gap and 2 px stroke, min(44, 260/6 ≈ 43.3) =
        // 43.3.
        float size = Math.min(getHeight() - 2 * boxPaint.getStrokeWidth(), (getWidth() - gap * (LENGTH - 1)) / LENGTH);
        // Centres the row of boxes; in that example startX is 0 and top is about 2.3.
        float startX = (getWidth() - size * LENGTH - gap * (LENGTH - 1)) / 2;
        float top = (getHeight() - size) / 2;
        CharSequence text = getText() == null ? "" : getText();
        textPaint.setTextSize(size * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            float left = startX + i * (size + gap);
            box.set(left, top, left + size, top + size);
            // The box at index text length, the next one to fill, is highlighted; with all six
            // filled none is.
            boxPaint.setColor(i == text.length() ? 0xFF2B7CE9 : 0xFF999999);
            canvas.drawRoundRect(box, size / 8, size / 8, boxPaint);
            if (i < text.length()) {
                // Shifting the baseline by minus the mean of ascent and descent centres the glyph
                // vertically in the box.
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(),
                        box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }
}
