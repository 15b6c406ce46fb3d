package com.fenrofen.base.peferences;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers which one-time guides (per page name) the user has already seen. */
public class PromptSharedPreferences {
    private static final String NAME = "prompt_guide";

    /** Marks the guide as shown; returns true when it was stored. */
    public boolean saveSharedPreferences(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.edit().putString(key, value).commit();
    }

    /** True when the guide of this page has already been shown. */
    public boolean takeSharedPreferences(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null) != null;
    }
}
