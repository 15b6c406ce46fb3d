/*
 * Delivers refresh information, or a failure code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IGetRefreshInfoCallback {
    void onSuccess(RefreshInfo info);
    void onFailed(int code, String msg);
}
