package com.fenrofen.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

/**
 * The phone's Wi-Fi: switching it on, joining a network (home router or a device's hotspot) and
 * following network changes.
 */
public class WifiConnectHelper {

    /** Security types for {@link #CreateWifiInfo}: 1 open, 2 WEP, 3 WPA/WPA2. */
    public static final int TYPE_NO_PASSWORD = 1;
    public static final int TYPE_WEP = 2;
    public static final int TYPE_WPA = 3;

    private final Context context;
    private final WifiManager wifiManager;
    private BroadcastReceiver wifiReceiver;

    public WifiConnectHelper(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public void openWifi() {
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /** The SSID the phone is on, without quotes ("" when none). */
    public String getCurrentSsid() {
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return "";
        }
        String ssid = wifiManager.getConnectionInfo().getSSID();
        if (ssid == null || "<unknown ssid>".equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** A network configuration for the SSID; {@code type} is one of the TYPE_ constants. */
    public WifiConfiguration CreateWifiInfo(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_NO_PASSWORD || TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == TYPE_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        return config;
    }

    /** Adds the network and asks the phone to join it. */
    public boolean addNetwork(WifiConfiguration config) {
        if (wifiManager == null) {
            return false;
        }
        int id = wifiManager.addNetwork(config);
        if (id < 0) {
            return false;
        }
        return wifiManager.enableNetwork(id, true);
    }

    /** Joins a network the phone already knows; false when it does not know it. */
    public boolean connectSaved(String ssid) {
        if (wifiManager == null || wifiManager.getConfiguredNetworks() == null) {
            return false;
        }
        for (WifiConfiguration c : wifiManager.getConfiguredNetworks()) {
            if (("\"" + ssid + "\"").equals(c.SSID) || ssid.equals(c.SSID)) {
                return wifiManager.enableNetwork(c.networkId, true);
            }
        }
        return false;
    }

    /** Listens for Wi-Fi changes (so the lists can refresh when the phone changes network). */
    public void registerWifiChange() {
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onWifiChanged(getCurrentSsid());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.registerReceiver(wifiReceiver, filter);
    }

    public void unRegisterWifiChange() {
        if (wifiReceiver != null) {
            try {
                context.unregisterReceiver(wifiReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            wifiReceiver = null;
        }
    }

    /** Called on every Wi-Fi change with the current SSID. */
    protected void onWifiChanged(String ssid) {
    }
}
