package com.fenrofen.base.common;

import android.content.Context;

/** Process-wide context set by the application at start. */
public class CommonData {
    public static Context mNowContext;
}
