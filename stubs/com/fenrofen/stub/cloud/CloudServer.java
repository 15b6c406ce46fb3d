// Stand-in for the cloud server: a plain HTTP server on 127.0.0.1 that keeps its state in memory.
package com.fenrofen.stub.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Answers the SDK's form posts to {@code /ppstrongs/<name>.action} with JSON: resultCode 1001 and
 * the payload on success, another code and an errorMessage otherwise. The endpoints work on
 * {@link CloudState}; each one is a {@link Endpoint} registered by name.
 */
public final class CloudServer {
    /** One endpoint: the form parameters in, the answer out (resultCode 1001 is added when absent). */
    public interface Endpoint {
        JsonObject answer(Request request) throws CloudError;
    }

    /** A refused request: its result code and message. */
    public static final class CloudError extends Exception {
        final int code;

        public CloudError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its endpoint name, its parameters and the signed-in user (null when public). */
    public static final class Request {
        public final String name;
        public final Map<String, String> params;
        public CloudState.Account account;

        Request(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        public String param(String key) throws CloudError {
            String value = params.get(key);
            if (value == null) {
                throw new CloudError(CloudState.PARAM_ERROR, "missing parameter " + key);
            }
            return value;
        }

        public String param(String key, String fallback) {
            String value = params.get(key);
            return value == null ? fallback : value;
        }

        /** A list parameter sent as JSON text (["12","13"] or [12,13]); empty when absent or blank. */
        public java.util.List<String> listParam(String key) throws CloudError {
            java.util.List<String> list = new java.util.ArrayList<>();
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                return list;
            }
            try {
                for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(value).getAsJsonArray()) {
                    list.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                }
            } catch (RuntimeException e) {
                throw new CloudError(CloudState.PARAM_ERROR, "bad list " + key);
            }
            return list;
        }

        public int intParam(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final CloudState state = new CloudState();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Boolean> publicEndpoints = new HashMap<>();
    private HttpServer server;
    private java.util.concurrent.ExecutorService executor;
    private static volatile CloudServer running;

    /** The stand-in started last in this process (null before start), e.g. for the push stand-in. */
    public static CloudServer running() {
        return running;
    }

    public CloudServer() {
        CloudEndpoints.register(this);
    }

    public CloudState state() {
        return state;
    }

    /** Registers an endpoint that needs a valid token. */
    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Registers an endpoint that answers without a token (sign-in, registration, codes). */
    public void onPublic(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
        publicEndpoints.put(name, true);
    }

    /** Starts on 127.0.0.1 at a free port; returns the base address for FenrofenSmartSdk.apiServer. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ppstrongs/", this::serve);
        server.createContext("/cloud/", this::serveClip);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
        running = this;
        return baseUrl();
    }

    /**
     * Runs the stand-in alone: {@code CloudServer [account password]} seeds the demo account and
     * its devices (CloudState.seedDemo) when given, then prints the base address.
     */
    public static void main(String[] args) throws IOException, CloudError {
        CloudServer server = new CloudServer();
        if (args.length >= 2) {
            server.state().seedDemo(args[0], args[1]);
        }
        System.out.println(server.start());
    }

    public String baseUrl() {
        return server == null ? "http://127.0.0.1" : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring("/ppstrongs/".length()).replace(".action", "");
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if ("deviceImage".equals(name)) {
            serveImage(exchange, params.get("sn"));
            return;
        }
        if ("headIcon".equals(name)) {
            serveHeadIcon(exchange, params.get("userID"));
            return;
        }
        if ("firmware".equals(name)) {
            serveFirmware(exchange);
            return;
        }
        String headerToken = exchange.getRequestHeaders().getFirst("token");
        if ((params.get("token") == null || params.get("token").isEmpty()) && headerToken != null) {
            params.put("token", headerToken);
        }
        JsonObject answer = handle(name, params);
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs one endpoint as the HTTP handler does (also used directly by tests of the stand-in). */
    public JsonObject handle(String name, Map<String, String> params) {
        Request request = new Request(name, params);
        JsonObject answer;
        try {
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new CloudError(CloudState.UNKNOWN_ENDPOINT, "unknown endpoint " + name);
            }
            synchronized (state) {
                if (!publicEndpoints.containsKey(name)) {
                    request.account = state.accountByToken(params.get("token"));
                    if (request.account == null) {
                        throw new CloudError(CloudState.TOKEN_INVALID, "token invalid");
                    }
                }
                answer = endpoint.answer(request);
            }
            if (answer == null) {
                answer = new JsonObject();
            }
            if (!answer.has("resultCode")) {
                answer.addProperty("resultCode", CloudState.SUCCESS);
            }
        } catch (CloudError e) {
            answer = new JsonObject();
            answer.addProperty("resultCode", e.code);
            answer.addProperty("errorMessage", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new JsonObject();
            answer.addProperty("resultCode", CloudState.SERVER_ERROR);
            answer.addProperty("errorMessage", String.valueOf(e));
        }
        return answer;
    }

    /** Cloud clips of alarm events by path (/cloud/<sn>/<name>). */
    private final Map<String, byte[]> clips = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps a device's cloud clip and answers its address (the videoUrl of an alarm message). */
    public String addClip(String sn, String name, byte[] data) {
        String path = "/cloud/" + sn + "/" + name;
        clips.put(path, data);
        return baseUrl() + path;
    }

    /** A cloud clip as the phone downloads or streams it (404 when none). */
    private void serveClip(HttpExchange exchange) throws IOException {
        byte[] body = clips.get(exchange.getRequestURI().getPath());
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The product picture of a device: a small PNG coloured after its serial. */
    private void serveImage(HttpExchange exchange, String sn) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = (sn == null ? 0 : sn.hashCode()) | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        byte[] body = png.toByteArray();
        exchange.getResponseHeaders().add("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The firmware file at the upgradeUrl that checkNewFirmwareForDev answers (40,000 bytes). */
    private void serveFirmware(HttpExchange exchange) throws IOException {
        byte[] body = new byte[40_000];
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The picture a user uploaded as head icon (404 when none). */
    private void serveHeadIcon(HttpExchange exchange, String userID) throws IOException {
        byte[] body;
        synchronized (state) {
            try {
                body = state.headIcons.get(Long.parseLong(userID));
            } catch (RuntimeException e) {
                body = null;
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
