/*
 * Delivers the list of bindable service devices, or an error code.
 */
package com.fenrofen.sdk.callback;

import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface ICanBindDeviceCallback {
    void onSuccess(List<ServiceDevice> list);
    void onError(int code, String msg);
}
