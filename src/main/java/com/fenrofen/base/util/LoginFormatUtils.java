package com.fenrofen.base.util;

import android.text.TextUtils;

/** Checks on what the user typed as an account. */
public class LoginFormatUtils {

    private LoginFormatUtils() {
    }

    public static boolean isEmail(String str) {
        return !TextUtils.isEmpty(str) && str.matches("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    }

    public static boolean isNumeric(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }
}
