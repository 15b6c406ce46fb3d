// Device stand-in: the hotspot ("STRN_" + serial) of a camera in configuration mode, answering the configuration protocol on this machine.
package com.fenrofen.stub.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A camera reset into hotspot mode. It listens at the hotspot address the app uses (system
 * property {@code device.ap.host}, 127.0.0.1 here) on a free port, which it publishes as
 * {@code device.ap.port}. One JSON line per request, one per answer:
 * {"cmd":200012} → {"cmd":200013,"code":200,"data":"[{\"s\":ssid,\"rssi\":level,\"security\":wpa}]"} (networks in reach);
 * {"cmd":200014,"data":"{\"s\":ssid,\"p\":pwd,\"t\":token}"} → code 200, then the camera leaves
 * its hotspot, joins that network and reports the token to the cloud (StandInDevice.joinHomeWifi);
 * {"cmd":200016} → data: the outcome of the last join ("0" joined, else joinHomeWifi's code, e.g. 2021 wrong password).
 * While the camera must be reset first (setNeedsReset), every answer has code 500.
 */
public final class HotspotServer {
    private static HotspotServer open;

    public final String sn;
    private final ServerSocket socket;
    private volatile boolean needsReset;
    private volatile String lastJoin = "";

    private HotspotServer(String sn) throws IOException {
        this.sn = sn;
        socket = new ServerSocket(0, 10, InetAddress.getByName(System.getProperty("device.ap.host", "127.0.0.1")));
        System.setProperty("device.ap.port", String.valueOf(socket.getLocalPort()));
        Thread t = new Thread(this::serve, "hotspot-" + sn);
        t.setDaemon(true);
        t.start();
    }

    /** The camera with this serial opens its hotspot (closing one opened before). */
    public static synchronized HotspotServer open(String sn) throws IOException {
        close();
        open = new HotspotServer(sn);
        return open;
    }

    public static synchronized void close() {
        if (open != null) {
            try {
                open.socket.close();
            } catch (IOException ignored) {
            }
            open = null;
        }
    }

    /** The camera answers 500 (reset needed) until this is cleared. */
    public void setNeedsReset(boolean needsReset) {
        this.needsReset = needsReset;
    }

    /** The outcome of the last network join ("" before any). */
    public String lastJoin() {
        return lastJoin;
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String line = in.readLine();
                JsonObject answer = answer(line == null ? new JsonObject() : JsonParser.parseString(line).getAsJsonObject());
                OutputStream out = client.getOutputStream();
                out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (Exception e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private JsonObject answer(JsonObject request) {
        int cmd = request.has("cmd") ? request.get("cmd").getAsInt() : 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("cmd", cmd + 1);
        if (needsReset) {
            answer.addProperty("code", 500);
            return answer;
        }
        StandInDevice device = StandInDevice.of(sn);
        switch (cmd) {
            case 200012: {
                JsonArray list = new JsonArray();
                for (Map<String, Object> w : device.scanWifi()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("s", String.valueOf(w.get("ssid")));
                    o.addProperty("rssi", ((Number) w.get("level")).intValue());
                    o.addProperty("security", ((Number) w.get("wpa")).intValue());
                    list.add(o);
                }
                answer.addProperty("code", 200);
                answer.addProperty("data", list.toString());
                return answer;
            }
            case 200014: {
                JsonObject info = JsonParser.parseString(request.get("data").getAsString()).getAsJsonObject();
                String ssid = info.has("s") ? info.get("s").getAsString() : "";
                String pwd = info.has("p") ? info.get("p").getAsString() : "";
                String token = info.has("t") ? info.get("t").getAsString() : "";
                int state = device.joinHomeWifi(ssid, pwd, token, 0);
                lastJoin = state == 200 ? "0" : String.valueOf(state);
                answer.addProperty("code", 200);
                answer.addProperty("data", "{\"result\":0}");
                return answer;
            }
            case 200016:
                answer.addProperty("code", 200);
                answer.addProperty("data", lastJoin);
                return answer;
            default:
                answer.addProperty("code", 404);
                return answer;
        }
    }
}
