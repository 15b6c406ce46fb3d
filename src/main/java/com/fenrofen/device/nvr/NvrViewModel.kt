/*
 * Wraps each FenrofenUser call the NVR settings screen needs, so that its answer lands in a
 * LiveData the screen observes, and each result LiveData is set true on success and false on
 * failure. The device starts as FenrofenUser's current camera, read when the view model is built.
 * initData replaces both it and the current camera when the bundle holds a CameraInfo. The LED,
 * anti-jamming, all-alarm and reboot calls pass no device argument, while alarm push, delete and
 * the firmware check use cameraInfo's own IDs.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.bean.DeviceUpgradeInfo
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback

/**
 * Settings of an NVR / base station. The device is the one given in the extras ("cameraInfo") or,
 * when the screen was opened without extras, FenrofenUser's current camera (set by the opener).
 */
class NvrViewModel : ViewModel() {
    var cameraInfo: CameraInfo? = FenrofenUser.getInstance().cameraInfo

    /**
     * Public and writable, unlike the results below, which are exposed read-only through their
     * getters.
     */
    val hasNewVersion = MutableLiveData<Boolean>()

    private val switchAlarmPushSuccess = MutableLiveData<Boolean>()
    private val switchLedSuccess = MutableLiveData<Boolean>()
    private val switchAntiJammingSuccess = MutableLiveData<Boolean>()
    private val switchAllAlarmSuccess = MutableLiveData<Boolean>()
    private val rebootNvrNeutralSuccess = MutableLiveData<Boolean>()
    private val deleteNvrNeutralSuccess = MutableLiveData<Boolean>()

    fun isSwitchAlarmPushSuccess(): LiveData<Boolean> = switchAlarmPushSuccess
    fun isSwitchLedSuccess(): LiveData<Boolean> = switchLedSuccess
    fun isSwitchAntiJammingSuccess(): LiveData<Boolean> = switchAntiJammingSuccess
    fun isSwitchAllAlarmSuccess(): LiveData<Boolean> = switchAllAlarmSuccess
    fun isRebootNvrNeutralSuccess(): LiveData<Boolean> = rebootNvrNeutralSuccess
    fun isDeleteNvrNeutralSuccess(): LiveData<Boolean> = deleteNvrNeutralSuccess

    fun initData(bundle: Bundle) {
        (bundle.getSerializable("cameraInfo") as? CameraInfo)?.let {
            cameraInfo = it
            FenrofenUser.getInstance().cameraInfo = it
        }
    }

    /** The NVR's parameters (null when it cannot be read). */
    fun requestNvrParams(): LiveData<DeviceParams?> {
        // A new LiveData is made for each call, so observers must use the returned instance;
        // setValue in the callbacks only works on the main thread.
        val data = MutableLiveData<DeviceParams?>()
        NvrServiceImpl.requestParams(cameraInfo, object : IGetDeviceParamsCallback {
            override fun onSuccess(deviceParams: DeviceParams?) {
                data.value = deviceParams
            }

            override fun onFailed(code: Int, msg: String?) {
                data.value = null
            }
        })
        return data
    }

    /** Asks the cloud for newer firmware than the NVR runs (red dot). */
    fun checkNewFirmware() {
        val info = cameraInfo ?: return
        // Prefers the firmware version in the cached parameters and falls back to the version
        // stored in the device info.
        val current = FenrofenUser.getInstance().cachedDeviceParams?.firmwareVersion ?: info.deviceVersionID
        FenrofenUser.getInstance().checkNewFirmwareForDev(current, info.snNum, info.tp, object : ICheckNewFirmwareForDevCallback {
            override fun onSuccess(upgradeInfo: DeviceUpgradeInfo?) {
                val newVersion = upgradeInfo?.newVersion
                // Any non-empty version that differs from current counts as new, whether it is
                // higher or lower, and a null or empty version gives false.
                hasNewVersion.value = !newVersion.isNullOrEmpty() && newVersion != current
            }

            override fun onError(code: Int, msg: String?) {
                hasNewVersion.value = false
            }
        })
    }

    /** closePush: 1 turns alarm push off, 0 on. */
    fun switchAlarmPush(closePush: Int) {
        val info = cameraInfo ?: return
        FenrofenUser.getInstance().setDeviceClosePush(info.deviceID, closePush, object : IResultCallback {
            override fun onSuccess() {
                // The local device info is updated only on success, so it keeps matching the
                // device without a reload.
                info.closePush = closePush
                switchAlarmPushSuccess.value = true
            }

            override fun onError(code: Int, msg: String?) {
                switchAlarmPushSuccess.value = false
            }
        })
    }

    fun switchLed(value: Int) {
        FenrofenUser.getInstance().setLedEnable(value, result(switchLedSuccess))
    }

    fun switchAntiJamming(value: Int) {
        FenrofenUser.getInstance().setAntiJamming(value, result(switchAntiJammingSuccess))
    }

    fun switchNvrAllAlarm(value: Int) {
        FenrofenUser.getInstance().setAllAlarmsEnable(value, result(switchAllAlarmSuccess))
    }

    fun rebootNvrNvrNeutral() {
        FenrofenUser.getInstance().rebootDevice(result(rebootNvrNeutralSuccess))
    }

    fun deleteNvrNvrNeutral() {
        // Without a device, nothing is sent and the delete result LiveData gets no value.
        val info = cameraInfo ?: return
        FenrofenUser.getInstance().deleteDevice(info.deviceID, object : IResultCallback {
            override fun onSuccess() {
                deleteNvrNeutralSuccess.value = true
            }

            override fun onError(code: Int, msg: String?) {
                deleteNvrNeutralSuccess.value = false
            }
        })
    }

    /**
     * Shared by the calls that take a set-params callback; it maps their two answers onto the
     * given LiveData.
     */
    private fun result(target: MutableLiveData<Boolean>) = object : ISetDeviceParamsCallback {
        override fun onSuccess() {
            target.value = true
        }

        override fun onFailed(errorCode: Int, errorMsg: String?) {
            target.value = false
        }
    }
}
