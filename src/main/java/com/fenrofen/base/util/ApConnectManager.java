package com.fenrofen.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.sdk.bean.DeviceWifiListBean;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.HotspotClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to a camera through its own hotspot ("STRN_" + serial) while the phone is joined to it:
 * reads the networks the camera sees, sends the home network and password (over the HTTP and the
 * TCP channel of the configuration protocol) and asks why a configuration failed. Also joins the
 * phone to the hotspot and back to the home network.
 * <p>
 * The camera's address on its hotspot is a setting: the system properties {@code device.ap.host}
 * (default 127.0.0.1, the device stand-in on this machine) and {@code device.ap.port} (the
 * protocol runs in Java, HotspotClient; the native client DeviceNetConfigNet does not load here).
 */
public class ApConnectManager {

    public static final String AP_PREFIX = "STRN_";
    /** Interval of the callers' "is the phone on the hotspot yet" polling, in ms. */
    public final long COUNT_INTERVAL = 1000;
    /** How long joining a network may take. */
    private static final long CONNECT_TIMEOUT_MS = 20000;

    private final Context context;
    private final WifiConnectHelper wifiHelper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean connecting;
    /** The network the phone was on before it joined a hotspot. */
    private static String homeSsid;

    public ApConnectManager(Context context) {
        this.context = context.getApplicationContext();
        this.wifiHelper = new WifiConnectHelper(context);
        rememberHome();
    }

    private void rememberHome() {
        String current = wifiHelper.getCurrentSsid();
        if (!TextUtils.isEmpty(current) && !current.startsWith(AP_PREFIX)) {
            homeSsid = current;
        }
    }

    public static String getDeviceHost() {
        return HotspotClient.host();
    }

    /** The channels to the camera open per request (HotspotClient); nothing to open here. */
    public void start() {
    }

    public void stop() {
        connecting = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** "STRN_" + the scanned serial. */
    public String getApName(GetScanCodeDeviceStatus status) {
        String name = AP_PREFIX + "XXXXXXXXX";
        if (status != null && !TextUtils.isEmpty(status.getSn())) {
            name = AP_PREFIX + status.getSn();
        }
        return name;
    }

    /** True when the phone is on some camera's hotspot. */
    public boolean setApConnect() {
        return wifiHelper.getCurrentSsid().startsWith(AP_PREFIX);
    }

    /** True when the phone is on the given hotspot. */
    public boolean setApConnect(String apName) {
        return !TextUtils.isEmpty(apName) && apName.equals(wifiHelper.getCurrentSsid());
    }

    /** True while a join started here is still waiting. */
    public boolean isConnecting() {
        return connecting;
    }

    /** Joins the phone to the camera's (open) hotspot; onFailed("-1") when it does not work. */
    public void startConnectAp(String apName, FenrofenDeviceListener listener) {
        joinNetwork(apName, null, listener);
    }

    /** Same as {@link #startConnectAp}. */
    public void setConnectAp(String apName, FenrofenDeviceListener listener) {
        joinNetwork(apName, null, listener);
    }

    /** Puts the phone back on the home network. */
    public void setConnectWifi(String ssid, String pwd, FenrofenDeviceListener listener) {
        joinNetwork(ssid, pwd, listener);
    }

    /** Puts the phone back on the network it was on before it joined the hotspot. */
    public void setConnectWifi(FenrofenDeviceListener listener) {
        joinNetwork(homeSsid, null, listener);
    }

    private void joinNetwork(String ssid, String pwd, FenrofenDeviceListener listener) {
        if (TextUtils.isEmpty(ssid)) {
            if (listener != null) {
                listener.onFailed("-1");
            }
            return;
        }
        if (ssid.equals(wifiHelper.getCurrentSsid())) {
            if (listener != null) {
                listener.onSuccess(ssid);
            }
            return;
        }
        rememberHome();
        connecting = true;
        wifiHelper.openWifi();
        boolean asked = wifiHelper.connectSaved(ssid);
        if (!asked) {
            int type = TextUtils.isEmpty(pwd) ? WifiConnectHelper.TYPE_NO_PASSWORD : WifiConnectHelper.TYPE_WPA;
            asked = wifiHelper.addNetwork(wifiHelper.CreateWifiInfo(ssid, pwd, type));
        }
        if (!asked) {
            connecting = false;
            if (listener != null) {
                listener.onFailed("-1");
            }
            return;
        }
        final long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!connecting) {
                    return;
                }
                if (ssid.equals(wifiHelper.getCurrentSsid())) {
                    connecting = false;
                    if (listener != null) {
                        listener.onSuccess(ssid);
                    }
                } else if (System.currentTimeMillis() > deadline) {
                    connecting = false;
                    if (listener != null) {
                        listener.onFailed("-1");
                    }
                } else {
                    handler.postDelayed(this, COUNT_INTERVAL);
                }
            }
        }, COUNT_INTERVAL);
    }

    /** The networks the camera sees, as a JSON list ([{"s":ssid,...}]); "500" means reset needed. */
    public void getWifiList(FenrofenDeviceListener listener) {
        HotspotClient.request(HotspotClient.GET_NEAR_WIFI, null, listener);
    }

    /** Drops nameless and repeated networks, keeping the first (strongest) of each name. */
    public List<DeviceWifiListBean> dealWifiList(List<DeviceWifiListBean> list) {
        Map<String, DeviceWifiListBean> byName = new LinkedHashMap<>();
        if (list != null) {
            for (DeviceWifiListBean bean : list) {
                if (bean == null || TextUtils.isEmpty(bean.getS())) {
                    continue;
                }
                if (!byName.containsKey(bean.getS())) {
                    byName.put(bean.getS(), bean);
                }
            }
        }
        return new ArrayList<>(byName.values());
    }

    /** Sends the home network over the HTTP channel. */
    public void setWifiInfoHttp(String ssid, String pwd, boolean isSecret, FenrofenDeviceListener listener) {
        HotspotClient.request(HotspotClient.SEND_WIFI_AND_BIND, bindInfo(ssid, pwd, isSecret), listener);
    }

    /** Sends the home network over the TCP channel; onFailed("500") means the camera must be reset. */
    public void setWifiInfoTCP(String ssid, String pwd, boolean isSecret, FenrofenDeviceListener listener) {
        HotspotClient.request(HotspotClient.SEND_WIFI_AND_BIND, bindInfo(ssid, pwd, isSecret), listener);
    }

    /** Asks the camera for the code of its last configuration failure. */
    public void getFailCause(FenrofenDeviceListener listener) {
        HotspotClient.request(HotspotClient.GET_AP_ERROR_CODE, null, listener);
    }

    private String bindInfo(String ssid, String pwd, boolean isSecret) {
        JSONObject json = new JSONObject();
        try {
            json.put("s", ssid == null ? "" : ssid);
            json.put("p", pwd == null ? "" : pwd);
            json.put("e", isSecret ? 1 : 0);
            String token = Preference.getPreference().getToken();
            json.put("t", token == null ? "" : token);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
