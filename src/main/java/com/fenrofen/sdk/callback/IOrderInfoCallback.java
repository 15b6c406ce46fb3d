/*
 * Delivers a list of order records, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;
import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface IOrderInfoCallback {
    void onSuccess(ArrayList<OrderInfo> list);
    void onError(int code, String msg);
}
