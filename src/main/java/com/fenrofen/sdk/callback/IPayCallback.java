/*
 * Delivers the order record of a payment, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IPayCallback {
    void onSuccess(OrderInfo orderInfo);
    void onError(int code, String msg);
}
