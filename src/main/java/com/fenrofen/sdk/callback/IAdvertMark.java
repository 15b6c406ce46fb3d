/*
 * Reports marking an advert: a text result, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface IAdvertMark {
    void onSuccess(String result);
    void onError(int code, String msg);
}
