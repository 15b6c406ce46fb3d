/*
 * Turns the stored language code into a Locale and pushes it into the context's resource
 * configuration, so strings loaded afterwards from those resources follow it.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Applies the language chosen in the app ("default" or empty: the phone's language). */
public class LanguageUtil {

    private LanguageUtil() {
    }

    /** "zh-HK" → zh_HK, "pt-rBR" → pt_BR, "de" → de. */
    public static Locale toLocale(String type) {
        if (TextUtils.isEmpty(type) || "default".equals(type)) {
            return Locale.getDefault();
        }
        // Only the first two parts are used. "ru-RU" keeps RU, because the startsWith check is
        // case-sensitive and drops only a lowercase r.
        String[] parts = type.split("-");
        if (parts.length > 1 && !parts[1].isEmpty()) {
            String country = parts[1].startsWith("r") ? parts[1].substring(1) : parts[1];
            return new Locale(parts[0], country);
        }
        return new Locale(parts[0]);
    }

    public static void setAppLanguage(Context context) {
        // SpUtil returns "" for a missing key, and toLocale maps that to the phone's language.
        String type = SpUtil.getInstance(context).getString("language");
        Locale locale = toLocale(type);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);
    }
}
