/*
 * Holds the chime-binding screen state for one device. The caller sets deviceId and deviceType,
 * then getBindInfo loads the candidates through FenrofenUser and checks the bound one.
 * changeSelected moves the check mark, preBindDevice sends the checked row, and unBindDevice
 * removes a row's binding. Every step compares against preBindDeviceId, and each successful cloud
 * reply resets bindChanged to false.
 */
package com.fenrofen.device.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.device.R
import com.fenrofen.device.common.entity.IoTBindDevice
import com.fenrofen.device.common.entity.IoTBindInfo
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.google.gson.Gson

/**
 * The chimes this device can ring (cloud): which one it is bound to, the user's pick, binding to
 * the pick and unbinding.
 */
class IoTDeviceBindViewModel : ViewModel() {
    var deviceId: String? = null
    var deviceType: Int = -1
    var device: CameraInfo? = null

    /** The chime the device is bound to now (null when none). */
    var preBindDeviceId: String? = null

    val dataList = MutableLiveData<List<IoTBindDevice?>>()

    /** True while the pick differs from the bound chime (the OK button shows). */
    val bindChanged = MutableLiveData(false)

    fun getBindInfo() {
        FenrofenUser.getInstance().getIoTBindInfo(deviceId, deviceType, object : IStringResultCallback {
            override fun onSuccess(result: String?) {
                // Malformed JSON gives a null info, which ends in an empty list rather than an
                // error toast.
                val info = try {
                    Gson().fromJson(result, IoTBindInfo::class.java)
                } catch (e: RuntimeException) {
                    null
                }
                // An empty id counts as no binding, the same as a missing one.
                preBindDeviceId = info?.preBindDeviceId?.takeIf { it.isNotEmpty() }
                val list = ArrayList<IoTBindDevice?>()
                info?.devices?.forEach {
                    it.selected = it.deviceId == preBindDeviceId
                    list.add(it)
                }
                dataList.value = list
                bindChanged.value = false
            }

            override fun onError(code: Int, msg: String?) {
                dataList.value = null
                CommonUtils.showToast(R.string.toast_fail)
            }
        })
    }

    fun changeSelected(position: Int) {
        val list = dataList.value ?: return
        // Out-of-range positions are ignored; otherwise only the picked row stays checked. For
        // example, with bound id "A" and rows [A, B], picking 1 sets bindChanged true and picking
        // 0 sets it false.
        if (position < 0 || position >= list.size) return
        list.forEachIndexed { index, bean -> bean?.selected = index == position }
        // The same list instance is set again so observers redraw after the in-place change.
        dataList.value = list
        bindChanged.value = list[position]?.deviceId != preBindDeviceId
    }

    fun preBindDevice() {
        // Nothing is sent when no row is checked.
        val chosen = dataList.value?.firstOrNull { it?.selected == true } ?: return
        FenrofenUser.getInstance().preBindIoTDevice(deviceId, chosen.deviceId, object : IResultCallback {
            override fun onSuccess() {
                preBindDeviceId = chosen.deviceId
                bindChanged.value = false
                CommonUtils.showToast(R.string.toast_set_success)
            }

            override fun onError(code: Int, msg: String?) {
                CommonUtils.showToast(R.string.toast_setting_fail)
            }
        })
    }

    fun unBindDevice(position: Int) {
        val list = dataList.value ?: return
        val bean = list.getOrNull(position) ?: return
        FenrofenUser.getInstance().unBindIoTDevice(deviceId, bean.deviceId, object : IResultCallback {
            override fun onSuccess() {
                // Success clears the binding whichever row it was, and unchecks only that row.
                preBindDeviceId = null
                bean.selected = false
                dataList.value = list
                bindChanged.value = false
                CommonUtils.showToast(R.string.toast_operation_success)
            }

            override fun onError(code: Int, msg: String?) {
                CommonUtils.showToast(R.string.toast_fail)
            }
        })
    }
}
