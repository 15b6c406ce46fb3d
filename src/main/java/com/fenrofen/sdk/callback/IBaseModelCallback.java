/*
 * Generic outcome: a value of type T, or a failure code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IBaseModelCallback<T> {
    void onSuccess(T t);
    void onFailed(int code, String msg);
}
