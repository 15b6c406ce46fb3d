package com.fenrofen.sdk;

import android.content.Context;

import com.dormelin.DeviceSdkContext;
import com.fenrofen.sdk.http.OkGo;

/**
 * SDK entry: context, the server address and cancelling requests.
 */
public class FenrofenSdk {
    private static final FenrofenSdk INSTANCE = new FenrofenSdk();

    private FenrofenSdk() {
    }

    public static FenrofenSdk getInstance() {
        return INSTANCE;
    }

    /** Keeps the context and re-reads the server setting. */
    public void init(Context context) {
        DeviceSdkContext.getInstance().setContext(context);
        String url = FenrofenSmartSdk.loadApiServer();
        if (!url.isEmpty()) {
            setPrivateCloudUrl(url);
        }
    }

    /** Points the SDK at another cloud server (the SetServer screen). */
    public void setPrivateCloudUrl(String url) {
        FenrofenSmartSdk.apiServer = FenrofenSmartSdk.trim(url);
        UserRequestManager.apiUrl = url;
        FenrofenDeviceController.setSearchUrl(FenrofenSmartSdk.apiServer + "/ppstrongs/");
    }

    public void cancelRequestByTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    public void cancelAllRequest() {
        OkGo.getInstance().cancelAll();
    }
}
