/*
 * Runs a device network-configuration session through native code. newConfigurator builds an
 * instance for a host and port, start opens a native session and keeps its positive handle in
 * nativeIndex, and the request methods send command codes on that handle with a listener for the
 * reply. commonCallback passes native events to the single registered CommonCallback on the main
 * thread. stop closes the session and resets the handle, after which requests fail through the
 * listener.
 */
package com.dormelin.utils;

import android.util.Log;

import com.dormelin.ppsplayer.CameraPlayerListener;

public class DeviceNetConfigNet {

    public static final int PPS_TCP_PORT = 8091;

    public static String PPS_TCP_IP = System.getProperty("device.ap.host", "192.168.0.1");

    public static final int WAY_HTTP = 0;
    public static final int WAY_TCP = 1;

    /**
     * Requests and responses come in pairs, each response code being its request code plus one,
     * e.g. 200012 and 200013.
     */
    public static final int PPS_GET_NEAR_WIFI_INFO_REQ = 200012;
    public static final int PPS_GET_NEAR_WIFI_INFO_RSP = 200013;
    public static final int PPS_SEND_WIFI_AND_BIND_REQ = 200014;
    public static final int PPS_SEND_WIFI_AND_BIND_RSP = 200015;
    public static final int PPS_GET_AP_ERROR_CODE_REQ = 200016;
    public static final int PPS_GET_AP_ERROR_CODE_RSP = 200017;

    /**
     * Any value of 0 or less means no session; only a positive handle returned by the native start
     * is stored.
     */
    private int nativeIndex = -1;

    private String ip;
    private int port;

    private CommonCallback callback;

    public static DeviceNetConfigNet newConfigurator(int way, String ip, int port) {

        // Only the two WAY_ constants are accepted; any other value throws before an instance is
        // made.
        if (way != WAY_HTTP && way != WAY_TCP) {
            throw new IllegalArgumentException("not support way! " + way);
        }
        DeviceNetConfigNet net = new DeviceNetConfigNet(ip, port);
        net.init();
        return net;
    }

    DeviceNetConfigNet(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    private void init() {

    }

    /**
     * Events are dropped when no session is open. The check is repeated inside the posted Runnable
     * because stop may reset nativeIndex between posting and running, and events arriving after
     * that must not reach the callback.
     */
    private void commonCallback(final int cmd, final int grp, final String content, final byte[] data) {
        if (nativeIndex <= 0) {
            return;
        }
        FenrofenExecutors.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (nativeIndex <= 0) {
                    return;
                }
                if (callback != null) {
                    callback.callback(cmd, grp, content, data);
                }
            }
        });
    }

    /**
     * Only one callback is held; registering another replaces it, and unregisterCallback clears it
     * whatever argument is passed.
     */
    public void registerCallback(CommonCallback callback) {
        this.callback = callback;
    }

    public void unregisterCallback(CommonCallback callback) {
        this.callback = null;
    }

    /**
     * Calling start while a session is open does nothing. If the native start returns 0 or less,
     * nativeIndex stays unset and later requests report "no connect!".
     */
    public void start() {

        if (nativeIndex > 0) {
            return;
        }
        int index = start(ip, port);
        if (index > 0) {
            nativeIndex = index;
        }
    }

    public void stop() {
        if (nativeIndex > 0) {
            stop(nativeIndex);
            nativeIndex = -1;
        }
    }

    /**
     * Without a session nothing is sent and the listener gets an immediate failure; a null
     * listener is simply skipped.
     */
    public void commonRequest(int cmd, byte[] data, int len,CameraPlayerListener listener){
        if (nativeIndex > 0) {
            nativeCommonRequest(nativeIndex,cmd, data, len,listener);
        }else {
            if (listener!=null){
                listener.PPFailureError("no connect!");
            }
        }
    }

    public void requestDeviceWifiList(CameraPlayerListener listener){
        commonRequest(PPS_GET_NEAR_WIFI_INFO_REQ,null,0,listener);
    }

    public void requestDeviceBind(String wifiInfo,CameraPlayerListener listener){
        // The string is encoded with the platform default charset, which is UTF-8 on Android; a
        // null wifiInfo throws NullPointerException.
        commonRequest(PPS_SEND_WIFI_AND_BIND_REQ,wifiInfo.getBytes(),wifiInfo.getBytes().length,listener);
    }
    
    public void requestDeviceFail(CameraPlayerListener listener){
        commonRequest(PPS_GET_AP_ERROR_CODE_REQ,null,0,listener);
    }

    private native int start(String ip, int port);

    private native int nativeCommonRequest(int nativeIndex,int metType, byte[] sendData, int sendLen,CameraPlayerListener listener);

    private native int stop(int nativeIndex);

    public interface CommonCallback {
        void callback(int cmd, int grp, String content, byte[] data);
    }

    public interface StateCallback {
        void onStateChanged(boolean isSuccess);
    }

    static {
        // Same load list as fenrofenLog, so this class works on its own. Loading a library that is
        // already loaded in the same class loader does nothing.
        try {
            System.loadLibrary("hv");
            System.loadLibrary("ppr");
            System.loadLibrary("curl");

            System.loadLibrary("mrav");

            System.loadLibrary("IOTCAPIs");
            System.loadLibrary("AVAPIs");
            System.loadLibrary("PPCS_API");
            System.loadLibrary("ppsdk");

            System.loadLibrary("webrtc_apms");
            System.loadLibrary("remix");
            System.loadLibrary("soundtouch");
            System.loadLibrary("ppsaudio");

            System.loadLibrary("gpac");
            System.loadLibrary("faac");

            System.loadLibrary("mrplayer");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("deviceConfigNet", "static initializer: " + e.getMessage());
            System.out.println("loadLibrary failed:" + e.getMessage());
        }
    }
}
