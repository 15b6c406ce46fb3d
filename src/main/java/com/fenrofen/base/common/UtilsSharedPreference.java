/*
 * Keeps one string per SSID key in the private preferences file "wifi_info". savaWifiInfo writes
 * with apply, so reads see the value at once while the disk write happens in the background.
 */
package com.fenrofen.base.common;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers the Wi-Fi passwords the user typed while adding devices, keyed by SSID. */
public class UtilsSharedPreference {
    private static final String NAME = "wifi_info";
    private final SharedPreferences sp;

    public UtilsSharedPreference(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void savaWifiInfo(String ssid, String pwd) {
        sp.edit().putString(ssid, pwd).apply();
    }

    /**
     * Falls back to an empty string when nothing is stored under the key.
     */
    public String getWifipwd(String ssid) {
        return sp.getString(ssid, "");
    }

    public String getWifiPwd(String ssid, String defValue) {
        return sp.getString(ssid, defValue);
    }
}
