package com.fenrofen.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Small helpers shared by the SDK.
 */
public class BaseUtils {

    /** Decodes Base64 text into a UTF-8 string; text that is not Base64 comes back as "". */
    public static String getDecodeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
