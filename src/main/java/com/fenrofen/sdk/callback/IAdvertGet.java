/*
 * Delivers a fetched advert list, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IAdvertGet {
    void onSuccess(AdvertList advertList);
    void onError(int code, String msg);
}
