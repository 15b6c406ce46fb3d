/*
 * Each call to request opens a fresh socket on its own daemon thread, so the caller is never
 * blocked and several requests can run at once. Calls share nothing except the main-thread
 * Handler. The host and port are read again from the system properties on every call, so a
 * property changed between calls applies to the next request.
 */
package com.fenrofen.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The configuration protocol with a camera through its hotspot, in Java: one JSON line
 * {"cmd":n,"data":...} to the camera at the hotspot address (system properties
 * {@code device.ap.host}, default 127.0.0.1, and {@code device.ap.port}, default 8091), one JSON
 * line back {"cmd":n+1,"code":200,"data":...}. Answers come on the main thread: onSuccess(data),
 * or onFailed(code) ("500" = the camera must be reset, "-1" = no camera answers).
 */
public final class HotspotClient {
    /**
     * Command numbers that callers pass as cmd to request.
     */
    public static final int GET_NEAR_WIFI = 200012;
    public static final int SEND_WIFI_AND_BIND = 200014;
    public static final int GET_AP_ERROR_CODE = 200016;

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread and never on the
     * worker.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HotspotClient() {
    }

    public static String host() {
        return System.getProperty("device.ap.host", "127.0.0.1");
    }

    public static int port() {
        // Integer.getInteger falls back to 8091 when the property is absent or is not a valid
        // integer.
        return Integer.getInteger("device.ap.port", 8091);
    }

    public static void request(final int cmd, final String data, final FenrofenDeviceListener listener) {
        Thread t = new Thread(() -> {
            String ok = null;
            String failed;
            try (Socket socket = new Socket()) {
                // The connect attempt may wait 3 s and each read 5 s, so a camera that stays
                // silent ends in "-1" after about 5 s.
                socket.connect(new InetSocketAddress(host(), port()), 3000);
                socket.setSoTimeout(5000);
                JsonObject request = new JsonObject();
                request.addProperty("cmd", cmd);
                if (data != null) {
                    // data is sent as a JSON string value, so a JSON payload travels escaped
                    // inside it, e.g. {"cmd":n,"data":"{\"a\":1}"}.
                    request.addProperty("data", data);
                }
                OutputStream out = socket.getOutputStream();
                // The newline ends the request, because the camera answers with exactly one line,
                // which readLine then takes.
                out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                String line = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
                JsonObject answer = JsonParser.parseString(line).getAsJsonObject();
                int code = answer.get("code").getAsInt();
                if (code == 200) {
                    // A 200 answer without data counts as success with "". data is read with
                    // getAsString, so a JSON object there throws and falls to "-1".
                    ok = answer.has("data") ? answer.get("data").getAsString() : "";
                    failed = null;
                } else {
                    failed = String.valueOf(code);
                }
            } catch (Exception e) {
                // Any exception on the way ends here: a refused connection, a timeout, or an
                // answer that is missing or cannot be parsed.
                failed = "-1";
            }
            final String result = ok;
            final String error = failed;
            if (listener != null) {
                // With a null listener the outcome is simply dropped, but the request has still
                // been sent.
                MAIN.post(() -> {
                    if (error == null) {
                        listener.onSuccess(result);
                    } else {
                        listener.onFailed(error);
                    }
                });
            }
        }, "hotspot-client");
        t.setDaemon(true);
        t.start();
    }
}
