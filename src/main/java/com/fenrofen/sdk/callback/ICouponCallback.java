/*
 * Delivers cloud coupon information, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ICouponCallback {
    void onSuccess(CloudCouponInfo info);
    void onError(int code, String msg);
}
