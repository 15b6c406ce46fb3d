package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CustomerAckMsg;
import com.fenrofen.sdk.callback.IBaseModelCallback;
import com.fenrofen.sdk.http.RequestParams;
import com.google.gson.Gson;

/**
 * Sends IoT messages for the app; the customer-service read acks go to the cloud
 * (endpoint customerAck).
 */
public class FenrofenIotManager {
    private static final FenrofenIotManager INSTANCE = new FenrofenIotManager();

    private FenrofenIotManager() {
    }

    public static FenrofenIotManager getInstance() {
        return INSTANCE;
    }

    /** Acks a customer-service message: domain, brand and the ack body (JSON). */
    public void sendAck(String domain, String brand, CustomerAckMsg ackMsg, final IBaseModelCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("domain", domain);
        params.put("brand", brand);
        params.put("ack", new Gson().toJson(ackMsg));
        UserRequestManager.getInstance().request("customerAck", params, null, data -> {
            if (UserRequestManager.isOk(data)) {
                callback.onSuccess(UserRequestManager.dataString(data));
            } else {
                callback.onFailed(data.getResultCode(), UserRequestManager.errorMessage(data));
            }
        });
    }
}
