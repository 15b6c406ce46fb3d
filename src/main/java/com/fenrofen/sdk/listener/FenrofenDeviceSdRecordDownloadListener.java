/*
 * Reports an SD-card recording download as progress values, or as a failure code with a message.
 */
package com.fenrofen.sdk.listener;

import com.fenrofen.sdk.bean.*;

public interface FenrofenDeviceSdRecordDownloadListener {
    void onSuccess(int progress);
    void onFailed(int code, String msg);
}
