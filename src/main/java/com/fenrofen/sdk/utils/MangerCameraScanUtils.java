package com.fenrofen.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.listener.CameraSearchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Search for cameras on the local network. This is a device stand-in: the LAN holds the stand-in
 * devices (by default one wired camera; setLanDevices feeds others in). The search reports each
 * of them, ticks its progress once a second and finishes at the timeout.
 */
public class MangerCameraScanUtils {
    private static final List<CameraInfo> lanDevices = new ArrayList<>();

    static {
        CameraInfo wired = new CameraInfo();
        wired.setDeviceName("POE Camera");
        wired.setSnNum("987654321");
        wired.setDeviceID("987654321");
        wired.setDevTypeID(2);
        wired.setIp("127.0.0.1");
        wired.setWireDevice(true);
        wired.setWireConfigIp("127.0.0.1");
        lanDevices.add(wired);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraSearchListener listener;

    public MangerCameraScanUtils(Context context, String key, int type, CameraSearchListener listener, boolean wired) {
        this.listener = listener;
    }

    /** Replaces the stand-in devices that a search finds. */
    public static synchronized void setLanDevices(List<CameraInfo> devices) {
        lanDevices.clear();
        lanDevices.addAll(devices);
    }

    public void startSearchDevice(boolean repeat, int channel, final int timeoutMs, int requestCode) {
        handler.removeCallbacksAndMessages(null);
        final List<CameraInfo> found;
        synchronized (MangerCameraScanUtils.class) {
            found = new ArrayList<>(lanDevices);
        }
        for (int i = 0; i < found.size(); i++) {
            final CameraInfo info = found.get(i);
            handler.postDelayed(() -> listener.onCameraSearchDetected(info), 500L * (i + 1));
        }
        final int seconds = Math.max(1, timeoutMs / 1000);
        for (int s = 1; s <= seconds; s++) {
            final int progress = s * 100 / seconds;
            handler.postDelayed(() -> listener.onRefreshProgress(progress), s * 1000L);
        }
        handler.postDelayed(listener::onCameraSearchFinished, timeoutMs);
    }

    public void finish() {
        handler.removeCallbacksAndMessages(null);
    }
}
