package com.fenrofen.device.picdoorbell

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dormelin.ppsplayer.FenrofenIotDeviceStatusListener
import com.fenrofen.sdk.FenrofenIotController
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.utils.SdkUtils

/**
 * State of a picture doorbell for its home screen: battery (raw value, thousands digit 1 =
 * charging), whether it can be woken for a preview, and its IoT online state (2 = deep dormancy).
 */
class PicDoorBellViewModel : ViewModel() {
    lateinit var device: CameraInfo

    val isSupportPreview = MutableLiveData<Boolean>()
    val batteryLevel = MutableLiveData<Int>()

    /** The online state the IoT channel last reported for this doorbell. */
    var deviceOnlineState: Int = 0

    private val statusListener = FenrofenIotDeviceStatusListener { map ->
        val sn = SdkUtils.formatSn(device.snNum)
        map?.get(sn)?.let { deviceOnlineState = it }
        map?.get("batteryPercent")?.let { percent ->
            val charging = map["chargeStatus"] == 1
            batteryLevel.value = (if (charging) 1000 else 0) + percent
        }
    }

    fun getData() {
        FenrofenUser.getInstance().cameraInfo = device
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(statusListener)
        FenrofenUser.getInstance().getDeviceParams(device, object : IGetDeviceParamsCallback {
            override fun onSuccess(params: DeviceParams?) {
                if (params == null) return
                batteryLevel.value = (if (params.chargeStatus == 1) 1000 else 0) + params.batteryPercent
                isSupportPreview.value = params.remoteAwakeAvailable == 1
            }

            override fun onFailed(code: Int, msg: String?) {
                isSupportPreview.value = FenrofenUser.getInstance().cachedDeviceParams?.remoteAwakeAvailable == 1
            }
        })
    }

    override fun onCleared() {
        FenrofenIotController.getInstance().setFenrofenIotDeviceStatusListener(null)
        super.onCleared()
    }
}
