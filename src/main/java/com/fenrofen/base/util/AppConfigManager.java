package com.fenrofen.base.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's configuration (feature switches, languages). This build carries its configuration
 * in its resources (read by {@link CustomUiManager}), so loading it always succeeds at once.
 */
public class AppConfigManager {

    public abstract static class AppConfigCallback {
        /** The configuration is ready. */
        public void onSuccess() {
        }

        /** The configuration could not be loaded. */
        public void onFailed() {
        }

        /** Language texts of the configuration are ready. */
        public void downloadLanguageComplete() {
        }
    }

    private static AppConfigManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppConfigManager() {
    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public void getConfigurations(AppConfigCallback callback) {
        if (callback == null) {
            return;
        }
        handler.post(() -> {
            callback.onSuccess();
            callback.downloadLanguageComplete();
        });
    }
}
