/*
 * Builds a form-encoded POST from ordered params and headers, sends it on OkGo's shared client and
 * posts the parsed reply to the main thread as a ResponseData. Each failure becomes
 * CODE_NETWORK_ERROR with httpCode 0 or the HTTP status, and a cancelled call delivers nothing.
 */
package com.fenrofen.sdk.http.request;

import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.json.BaseJSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A form POST. execute() sends it on OkHttp's threads and hands the answer to the callback on
 * the main thread. A cancelled request gets no answer.
 */
public class PostRequest {
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Form fields go out in insertion order; putting a key again keeps its place but takes the new
     * value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public PostRequest headers(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public PostRequest params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void execute(final StringCallback callback) {
        final OkGo okGo = OkGo.getInstance();
        Request request;
        // Request.Builder.url throws IllegalArgumentException for text that is not an http or
        // https URL, such as one without a scheme; the catch turns that into an error answer.
        try {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            Request.Builder builder = new Request.Builder().url(url).post(body.build());
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // Entries with a null key or value are skipped; header() replaces an earlier value
                // for the same name.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            if (tag != null) {
                // This tag is what OkGo.cancelTag compares against.
                builder.tag(tag);
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            // no usable server address
            deliver(okGo, callback, new ResponseData(ResponseData.CODE_NETWORK_ERROR, null, null, e.getMessage()), 0);
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls end here silently, so the callback never runs.
                if (call.isCanceled()) {
                    return;
                }
                deliver(okGo, callback, new ResponseData(ResponseData.CODE_NETWORK_ERROR, null, null, String.valueOf(e.getMessage())), 0);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text = null;
                int httpCode = response.code();
                try (ResponseBody body = response.body()) {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    text = null;
                }
                // Checked after the body is read, so a call cancelled during the read is dropped
                // too.
                if (call.isCanceled()) {
                    return;
                }
                // The status does not decide success: a 500 with a JSON body is still parsed, and
                // only resultCode counts.
                deliver(okGo, callback, parse(text, httpCode), httpCode);
            }
        });
    }

    /**
     * Examples: {"resultCode":1001} gives a success; JSON without resultCode gives -1 with its
     * errorMessage; an empty body with status 502 gives -1 and "http 502"; text that is not JSON
     * gives -1 with "bad answer: ..." and no parsed answer.
     */
    static ResponseData parse(String text, int httpCode) {
        if (text == null || text.isEmpty()) {
            return new ResponseData(ResponseData.CODE_NETWORK_ERROR, text, null, "http " + httpCode);
        }
        try {
            BaseJSONObject json = new BaseJSONObject(text);
            int code = json.optInt("resultCode", ResponseData.CODE_NETWORK_ERROR);
            String message = json.optString("errorMessage", "");
            return new ResponseData(code, text, json, message);
        } catch (Exception e) {
            return new ResponseData(ResponseData.CODE_NETWORK_ERROR, text, null, "bad answer: " + e.getMessage());
        }
    }

    private static void deliver(OkGo okGo, final StringCallback callback, final ResponseData data, final int httpCode) {
        // Every outcome, including the immediate error for a bad URL, reaches the callback through
        // the main looper and never inline.
        okGo.getMainHandler().post(() -> callback.onResponse(data, httpCode));
    }
}
