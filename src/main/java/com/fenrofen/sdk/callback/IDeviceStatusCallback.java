/*
 * Delivers camera records as an ArrayList, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import java.util.ArrayList;
import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface IDeviceStatusCallback {
    void onSuccess(ArrayList<CameraInfo> list);
    void onError(int code, String msg);
}
