/*
 * Keeps one shared OkHttp client with fixed timeouts and a main-thread Handler; PostRequest sends
 * its calls through this client and delivers answers through the handler. Calls can be cancelled
 * by tag or all at once.
 */
package com.fenrofen.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry of the small HTTP layer over OkHttp: builds form POST requests, keeps the client and
 * cancels requests by tag.
 */
public class OkGo {
    private static OkGo instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkGo() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two first callers on different threads cannot build two clients.
     */
    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /** Cancels every queued or running request carrying this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both queued and running calls are gathered, so a tagged request is cancelled whether or
        // not it has started.
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            // Matched with equals, so an equal tag object cancels too, not only the same instance.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
