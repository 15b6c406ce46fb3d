package com.fenrofen.base.util;

import android.os.Handler;
import android.os.Looper;

import com.fenrofen.base.app.FenrofenApplication;
import com.fenrofen.base.common.Preference;
import com.fenrofen.sdk.UserRequestManager;
import com.fenrofen.sdk.bean.AppUpdateVersion1;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.utils.SdkUtils;

/**
 * The app's configuration (feature switches, languages). This build carries its configuration
 * in its resources (read by {@link CustomUiManager}); loading it asks the cloud for the newest app
 * version (kept in {@link Preference} for the version check) and always succeeds.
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
        String version = SdkUtils.getAppVersionName(FenrofenApplication.getInstance());
        UserRequestManager.getInstance().getAppUpdateVersion("30", version, new IBaseModelCallback<AppUpdateVersion1>() {
            @Override
            public void onSuccess(AppUpdateVersion1 latest) {
                if (latest != null && latest.getVersion() != null && !latest.getVersion().isEmpty()) {
                    Preference.getPreference().setmVersionInfo(new Preference.VersionInfo(versionCode(latest.getVersion()), latest.getVersion()));
                }
                done(callback);
            }

            @Override
            public void onFailed(int code, String msg) {
                done(callback);
            }
        });
    }

    private void done(AppConfigCallback callback) {
        handler.post(() -> {
            callback.onSuccess();
            callback.downloadLanguageComplete();
        });
    }

    /** "5.2.6" gives 526, the version code the build gives that name. */
    static int versionCode(String versionName) {
        try {
            return Integer.parseInt(versionName.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
