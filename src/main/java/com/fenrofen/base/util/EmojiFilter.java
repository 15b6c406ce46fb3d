/*
 * Reports whether a string contains a code point from a fixed set of symbol ranges, joiners and
 * variation selectors.
 */
package com.fenrofen.base.util;

/** Finds emoji in a text (device names may not contain them). */
public class EmojiFilter {

    private EmojiFilter() {
    }

    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        // Steps by code point, not by char, so a surrogate pair is tested as one value and its
        // halves are never tested alone.
        for (int i = 0; i < source.length(); ) {
            int cp = source.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0x200D || cp == 0xFE0F
                || (cp >= 0xE000 && cp <= 0xF8FF);
    }
}
