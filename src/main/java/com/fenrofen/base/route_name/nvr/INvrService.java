/*
 * Callers look this interface up as an ARouter provider by PATH. They then use it to fetch an
 * NVR's parameters asynchronously and to turn those parameters into a list of CameraInfo entries.
 */
package com.fenrofen.base.route_name.nvr;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;

import java.util.List;

/** NVR service of the device module, reached through ARouter at "/device/nvr/service/get". */
public interface INvrService extends IProvider {
    /**
     * The lookup path must match the path the implementing provider registers under.
     */
    String PATH = "/device/nvr/service/get";

    /**
     * The result arrives through the callback rather than a return value.
     */
    void requestNvrParams(CameraInfo cameraInfo, IGetDeviceParamsCallback callback);

    List<CameraInfo> dealChannelList(Context context, DeviceParams deviceParams, CameraInfo cameraInfo);
}
