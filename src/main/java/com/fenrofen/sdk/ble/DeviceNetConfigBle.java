package com.fenrofen.sdk.ble;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.ble.MrNativeBleAd;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bluetooth LE network setup of a device. This is a device stand-in: the "radio" is the list of
 * stand-in devices nearby (by default one Bluetooth camera; setNearbyDevices feeds others in).
 * A scan reports them one by one and then finishes; a connection to one of them always succeeds;
 * Wi-Fi settings written to a device are kept for it, and the device then joins that network and
 * reports its binding token to the cloud (StandInDevice.joinHomeWifi). A trail camera (advert
 * "BBE") takes and reports the token while connecting instead.
 */
public class DeviceNetConfigBle {
    static final String AP_PASSWORD = "12345678";

    private static Application application;
    private static final List<FenrofenBleDevice> nearbyDevices = new ArrayList<>();
    private static final List<DeviceWifi> nearbyWifi = new ArrayList<>();
    /** Wi-Fi written to each device: serial -> {ssid, password, token}. */
    private static final Map<String, String[]> configuredWifi = new HashMap<>();

    static {
        nearbyDevices.add(new FenrofenBleDevice("LBCN123456789", "02:00:00:00:00:01", "123456789", 1,
                new MrNativeBleAd(1, "LBC".getBytes(StandardCharsets.US_ASCII))));
        nearbyWifi.add(new DeviceWifi("HomeWiFi", 3, -45));
        nearbyWifi.add(new DeviceWifi("HomeWiFi-5G", 3, -60));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FenrofenBleCallback> stateCallbacks = new ArrayList<>();
    private final FenrofenBleCommon fenrofenBleCommon = new FenrofenBleCommon(this);
    private int scanTimeoutMs = 10000;
    private boolean autoConnect;
    private FenrofenBleDevice device;
    private boolean connected;
    private boolean wifiScanning;

    public DeviceNetConfigBle() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Bluetooth is on (the stand-in radio is always available). */
    public static boolean bleEnable() {
        return true;
    }

    /** Replaces the stand-in devices that a scan can find. */
    public static synchronized void setNearbyDevices(List<FenrofenBleDevice> devices) {
        nearbyDevices.clear();
        nearbyDevices.addAll(devices);
    }

    /** The Wi-Fi settings last written to the device with this serial, or null. */
    public static synchronized String[] getConfiguredWifi(String sn) {
        return configuredWifi.get(sn);
    }

    static String apName(FenrofenBleDevice device) {
        return "STRN_" + device.getSn();
    }

    public void setScanDeviceTimeoutMs(int timeoutMs) {
        this.scanTimeoutMs = timeoutMs;
    }

    /** Reports every nearby device through scanning() and then all of them through finish(). */
    public void scanDevice(final DeviceScanCallback callback) {
        handler.removeCallbacksAndMessages(null);
        final List<FenrofenBleDevice> found;
        synchronized (DeviceNetConfigBle.class) {
            found = new ArrayList<>(nearbyDevices);
        }
        callback.onScanStarted(true);
        final Set<FenrofenBleDevice> reported = new LinkedHashSet<>();
        long step = Math.max(1, Math.min(500, scanTimeoutMs / (found.size() + 1)));
        for (int i = 0; i < found.size(); i++) {
            final FenrofenBleDevice item = found.get(i);
            handler.postDelayed(() -> {
                reported.add(item);
                callback.scanning(item);
            }, step * (i + 1));
        }
        handler.postDelayed(() -> callback.finish(reported), scanTimeoutMs);
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
    }

    public void registerStateCallback(FenrofenBleCallback callback) {
        if (callback != null && !stateCallbacks.contains(callback)) {
            stateCallbacks.add(callback);
        }
    }

    public void unregisterStateCallback(FenrofenBleCallback callback) {
        stateCallbacks.remove(callback);
    }

    public void enableAutoConnect(boolean enable) {
        this.autoConnect = enable;
    }

    public FenrofenBleDevice getDevice() {
        return device;
    }

    FenrofenBleDevice getConnectedDevice() {
        return connected ? device : null;
    }

    public FenrofenBleCommon getFenrofenBleCommon() {
        return fenrofenBleCommon;
    }

    /** Connects to a device; fails when it is not among the nearby devices. */
    public void startConnectByDevice(FenrofenBleDevice target, FenrofenBleCallback callback) {
        registerStateCallback(callback);
        this.device = target;
        final boolean inRange;
        synchronized (DeviceNetConfigBle.class) {
            inRange = target != null && (nearbyDevices.contains(target)
                    || nearbyDevices.stream().anyMatch(d -> d.getSn() != null && d.getSn().equals(target.getSn())));
        }
        handler.post(() -> {
            connected = inRange;
            if (inRange && isTrailCamera(target)) {
                handOverToken(target);
                return;
            }
            for (FenrofenBleCallback cb : new ArrayList<>(stateCallbacks)) {
                if (inRange) {
                    cb.connect();
                } else {
                    cb.failed("device not found");
                }
            }
        });
    }

    private static boolean isTrailCamera(FenrofenBleDevice device) {
        MrNativeBleAd ad = device.getAd();
        return ad != null && ad.getReserved() != null
                && new String(ad.getReserved(), StandardCharsets.US_ASCII).startsWith("BBE");
    }

    /**
     * A trail camera joins no home network: while connecting, the SDK gets the account's binding
     * token (type 16) and writes it to the camera, which reports it to the cloud (bound) and
     * answers it back through tokenCallback before the connection is reported.
     */
    private void handOverToken(final FenrofenBleDevice target) {
        com.fenrofen.sdk.FenrofenUser.getInstance().getToken(new com.fenrofen.sdk.callback.IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int leftTime, int smartSwitch) {
                handler.post(() -> {
                    com.fenrofen.stub.device.StandInDevice.of(target.getSn()).reportToken(token, 16);
                    for (FenrofenBleCallback cb : new ArrayList<>(stateCallbacks)) {
                        cb.tokenCallback(token);
                        cb.connect();
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                handler.post(() -> {
                    for (FenrofenBleCallback cb : new ArrayList<>(stateCallbacks)) {
                        cb.failed(msg);
                    }
                });
            }
        }, 16);
    }

    public void reconnect() {
        if (device != null) {
            startConnectByDevice(device, null);
        }
    }

    public void stopConnect() {
        if (!connected) {
            return;
        }
        connected = false;
        handler.post(() -> {
            for (FenrofenBleCallback cb : new ArrayList<>(stateCallbacks)) {
                cb.disconnect();
            }
        });
    }

    /** The connected device lists the Wi-Fi networks it can see. */
    public void startDeviceWifiScan(final FenrofenBleOpCallback opCallback, final DeviceWifiCallback wifiCallback) {
        if (!connected) {
            handler.post(() -> opCallback.onFail(-1, "not connected"));
            return;
        }
        wifiScanning = true;
        handler.post(() -> {
            opCallback.onSuccess();
            if (wifiScanning) {
                Set<DeviceWifi> wifis;
                synchronized (DeviceNetConfigBle.class) {
                    wifis = new LinkedHashSet<>(nearbyWifi);
                }
                wifiCallback.callback(wifis);
            }
        });
    }

    public void stopDeviceWifiScan() {
        wifiScanning = false;
    }

    /** Writes the home Wi-Fi and the binding token to the connected device. */
    public void setWifiInfo(String ssid, String pwd, String token, final FenrofenBleOpCallback callback) {
        final FenrofenBleDevice target = connected ? device : null;
        if (target != null) {
            synchronized (DeviceNetConfigBle.class) {
                configuredWifi.put(target.getSn(), new String[]{ssid, pwd, token});
            }
        }
        handler.post(() -> {
            if (target == null) {
                callback.onFail(-1, "not connected");
            } else {
                callback.onSuccess();
                com.fenrofen.stub.device.StandInDevice.of(target.getSn()).joinHomeWifi(ssid, pwd, token, 0);
                for (FenrofenBleCallback cb : new ArrayList<>(stateCallbacks)) {
                    cb.tokenCallback(token);
                }
            }
        });
    }
}
