package com.dormelin.weeye.utils;

import android.text.TextUtils;

/**
 * Name given to a family the user never named: the owner's name followed by "'s home".
 */
public class DefaultFamilyNameCreator {
    public static String getDefaultFamilyName(String ownerName) {
        if (TextUtils.isEmpty(ownerName)) {
            return "Home";
        }
        return ownerName + "'s home";
    }
}
