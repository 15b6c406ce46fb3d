package com.dormelin.weeye.utils;

import com.fenrofen.sdk.utils.MMKVUtil;

/**
 * Remembers (per device id, in MMKV) which one-time tips were already shown in live view.
 */
public class TipRecord {
    private static final String LOW_BATTERY_10 = "tip_low_battery_10_";
    private static final String LOW_BATTERY_20 = "tip_low_battery_20_";
    private static final String BAD_WIFI = "tip_bad_wifi_signal_";

    public static boolean isLowBatteryTipShowed10(String deviceId) {
        return MMKVUtil.getDataBool(LOW_BATTERY_10 + deviceId);
    }

    public static void saveLowBatteryTipShowed10(String deviceId) {
        MMKVUtil.setData(LOW_BATTERY_10 + deviceId, true);
    }

    public static boolean isLowBatteryTipShowed20(String deviceId) {
        return MMKVUtil.getDataBool(LOW_BATTERY_20 + deviceId);
    }

    public static void saveLowBatteryTipShowed20(String deviceId) {
        MMKVUtil.setData(LOW_BATTERY_20 + deviceId, true);
    }

    /**
     * Returns whether the tip was shown before and records it as shown from now on.
     */
    public static boolean isBadWifiSignalTipShowed(String deviceId) {
        boolean showed = MMKVUtil.getDataBool(BAD_WIFI + deviceId);
        if (!showed) {
            MMKVUtil.setData(BAD_WIFI + deviceId, true);
        }
        return showed;
    }
}
