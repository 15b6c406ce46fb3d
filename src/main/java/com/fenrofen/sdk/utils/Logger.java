package com.fenrofen.sdk.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used by the SDK and the app.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /** Logs the prefix followed by the message under one tag. */
    public static void i(String tag, String prefix, String msg) {
        Log.i(tag, prefix + msg);
    }
}
