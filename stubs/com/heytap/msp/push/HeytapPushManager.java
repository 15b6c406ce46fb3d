// Stand-in for the HeyTap (OPPO) push SDK (com.heytap.msp.push).
package com.heytap.msp.push;

import android.util.Log;

/**
 * Vendor push service. This app is not registered with it, so every request is refused with
 * "not registered".
 */
public class HeytapPushManager {
    private static final String TAG = "HeytapPushManager";
    public static final int ERROR_NOT_REGISTERED = -2;

    public static boolean isSupportPush() {
        return false;
    }

    /** Asks the vendor service to show its notification permission prompt. */
    public static int requestNotificationPermission() {
        Log.i(TAG, "requestNotificationPermission: not registered");
        return ERROR_NOT_REGISTERED;
    }
}
