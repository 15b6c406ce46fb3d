package com.fenrofen.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dormelin.DeviceSdkContext;
import com.fenrofen.sdk.common.ServerType;

/**
 * The SDK's server setting. apiServer is the base address of the cloud API and of the hosted
 * pages; it comes from the app's server setting (SharedPreferences "sp_common" / "base_url",
 * written by the SetServer screen), else the default of that screen (ServerType.OFFICIAL_GLOBAL).
 */
public class FenrofenSmartSdk {
    static final String SP_NAME = "sp_common";
    static final String SP_KEY_BASE_URL = "base_url";

    public static String apiServer = loadApiServer();

    static String loadApiServer() {
        String url = null;
        Context context = DeviceSdkContext.getInstance().getContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            url = sp.getString(SP_KEY_BASE_URL, null);
        }
        if (url == null || url.isEmpty()) {
            url = ServerType.OFFICIAL_GLOBAL;
        }
        return trim(url);
    }

    static String trim(String url) {
        if (url == null) {
            return "";
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
