/*
 * Process-wide string store in the "sp_util" preferences file, built once from the first context's
 * application context. Contexts passed in later are ignored.
 */
package com.fenrofen.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Small string store (the chosen language and similar); a missing key reads as "". */
public class SpUtil {

    private static SpUtil instance;
    private final SharedPreferences sp;

    private SpUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtil(context);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }
}
