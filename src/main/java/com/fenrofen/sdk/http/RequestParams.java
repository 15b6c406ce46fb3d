package com.fenrofen.sdk.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one cloud request, kept in the order they were put.
 */
public class RequestParams {
    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams put(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
