/*
 * Delivers alarm messages together with their camera record, or an error code and message.
 */
package com.fenrofen.sdk.callback;

import java.util.List;
import com.fenrofen.sdk.bean.*;

public interface IDeviceAlarmMessagesCallback {
    void onSuccess(List<DeviceAlarmMessage> list, CameraInfo cameraInfo);
    void onError(int code, String msg);
}
