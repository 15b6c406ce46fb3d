/*
 * Adds one InputFilter after the filters the base EditText already has, so limits such as a
 * maximum length keep working. The filter walks typed or pasted text one code point at a time. It
 * drops each whitespace character and each one that EmojiFilter.containsEmoji reports.
 */
package com.fenrofen.base.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** A password field that refuses spaces and emoji. */
public class InputEditext extends AppCompatEditText {

    public InputEditext(Context context) {
        this(context, null);
    }

    public InputEditext(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InputEditext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InputFilter noSpaceNoEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                // Stepping by Character.charCount keeps a surrogate pair together, so a character
                // outside the basic plane is checked, and kept or dropped, as a whole.
                for (int i = start; i < end; ) {
                    int cp = Character.codePointAt(source, i);
                    int n = Character.charCount(cp);
                    String ch = source.subSequence(i, i + n).toString();
                    if (Character.isWhitespace(cp) || com.fenrofen.base.util.EmojiFilter.containsEmoji(ch)) {
                        changed = true;
                    } else {
                        sb.append(ch);
                    }
                    i += n;
                }
                // Null tells the framework to accept the input unchanged; otherwise only the kept
                // characters are inserted, e.g. pasting "ab c" inserts "abc".
                return changed ? sb.toString() : null;
            }
        };
        // Copying the current filters into a longer array appends this filter instead of replacing
        // any that were set before.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpaceNoEmoji;
        setFilters(filters);
    }
}
