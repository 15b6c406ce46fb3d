package com.fenrofen.sdk.http;

/**
 * Receives the answer of a request on the main thread: the parsed response and the HTTP status
 * (0 when no answer came).
 */
public class StringCallback {
    public interface OnResponse {
        void onResponse(ResponseData data, int httpCode);
    }

    private final OnResponse onResponse;

    public StringCallback(OnResponse onResponse) {
        this.onResponse = onResponse;
    }

    public void onResponse(ResponseData data, int httpCode) {
        if (onResponse != null) {
            onResponse.onResponse(data, httpCode);
        }
    }
}
