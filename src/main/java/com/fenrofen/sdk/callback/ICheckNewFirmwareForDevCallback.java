/*
 * Delivers firmware upgrade information for a device, or an error code.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.*;

public interface ICheckNewFirmwareForDevCallback {
    void onSuccess(DeviceUpgradeInfo info);
    void onError(int code, String msg);
}
