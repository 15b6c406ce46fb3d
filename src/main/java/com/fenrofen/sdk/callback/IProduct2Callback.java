/*
 * Delivers product kinds, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IProduct2Callback {
    void onSuccess(ProductKinds productKinds);
    void onError(int code, String msg);
}
