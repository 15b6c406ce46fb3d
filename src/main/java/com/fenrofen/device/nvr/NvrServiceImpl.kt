package com.fenrofen.device.nvr

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider
import com.fenrofen.base.route_name.nvr.INvrService
import com.fenrofen.device.nvr.util.NvrDeviceUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback

/** The NVR service other modules reach through ARouter: reads an NVR's parameters, builds its channel list. */
@Route(path = "/device/nvr/service/get")
class NvrServiceImpl : INvrService, IProvider {

    override fun init(context: Context?) {
    }

    override fun requestNvrParams(cameraInfo: CameraInfo?, callback: IGetDeviceParamsCallback?) {
        requestParams(cameraInfo, callback)
    }

    override fun dealChannelList(context: Context?, deviceParams: DeviceParams?, cameraInfo: CameraInfo?): List<CameraInfo> {
        return NvrDeviceUtil.dealChannelList(context!!, deviceParams, cameraInfo)
    }

    companion object {
        /** Reads the NVR's parameters from the device (they also become the cached ones). */
        fun requestParams(cameraInfo: CameraInfo?, callback: IGetDeviceParamsCallback?) {
            val cb = callback ?: return
            if (cameraInfo == null) {
                FenrofenUser.getInstance().getDeviceParams(cb)
            } else {
                FenrofenUser.getInstance().getDeviceParams(cameraInfo, cb)
            }
        }
    }
}
