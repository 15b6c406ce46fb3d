package com.dormelin;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the SDK parts that need one (logging, settings). Set by
 * FenrofenSdk.init; until then it asks the running process for its Application.
 */
public class DeviceSdkContext {
    private static final DeviceSdkContext INSTANCE = new DeviceSdkContext();

    private Context context;

    private DeviceSdkContext() {
    }

    public static DeviceSdkContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    context = (Application) app;
                }
            } catch (Exception ignored) {
                // no running application
            }
        }
        return context;
    }
}
