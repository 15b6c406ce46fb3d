/*
 * Registers one broadcast receiver for connectivity changes and turns each broadcast into a
 * NetInfo for the listener. The receiver is held in one static field. Because start first calls
 * stop, calling start again replaces the earlier receiver rather than adding a second one. stop
 * must get a Context the receiver was registered with, or nothing is unregistered.
 */
package com.dormelin.weeye.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches connectivity changes and reports the new network state to one listener.
 */
public class NetObserver {
    public interface onNetChangedListener {
        void onNetChanged(NetInfo netInfo);
    }

    public static class NetInfo {
        public boolean connected;
        public String typeName;

        NetInfo(boolean connected, String typeName) {
            this.connected = connected;
            this.typeName = typeName;
        }

        @Override
        public String toString() {
            return "NetInfo{connected=" + connected + ", type=" + typeName + "}";
        }
    }

    private static BroadcastReceiver receiver;

    public static void start(Context context, onNetChangedListener listener) {
        stop(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                // With no ConnectivityManager or no active network, the report is disconnected
                // with type "NONE".
                NetInfo netInfo = new NetInfo(info != null && info.isConnected(), info == null ? "NONE" : info.getTypeName());
                if (listener != null) {
                    listener.onNetChanged(netInfo);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void stop(Context context) {
        if (receiver != null) {
            // An IllegalArgumentException, as when the receiver is not registered with this
            // context, is swallowed and the field is still cleared.
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }
}
