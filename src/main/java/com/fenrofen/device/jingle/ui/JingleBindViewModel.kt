package com.fenrofen.device.jingle.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.device.R
import com.fenrofen.device.common.entity.DeviceToBind
import com.fenrofen.device.jingle.JingleUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The doorbells bound to a chime (cloud): list, delete the chosen ones, reload after a bind. */
class JingleBindViewModel : ViewModel() {
    var deviceId: String? = null
    var sn: String? = null
    var device: CameraInfo? = null

    /** The rows; the adapter shows this very list. */
    val dataList = ArrayList<DeviceToBind>()

    /** True while nothing is chosen for deletion. */
    val noChosenData = MutableLiveData(true)

    /** The rows chosen for deletion; every change updates noChosenData. */
    val chosenList: MutableList<DeviceToBind> = object : ArrayList<DeviceToBind>() {
        override fun add(element: DeviceToBind): Boolean {
            val added = super.add(element)
            noChosenData.value = isEmpty()
            return added
        }

        override fun remove(element: DeviceToBind): Boolean {
            val removed = super.remove(element)
            noChosenData.value = isEmpty()
            return removed
        }

        override fun clear() {
            super.clear()
            noChosenData.value = true
        }
    }

    val dataChanged = MutableLiveData<Any>()
    val noData = MutableLiveData<Boolean>()
    private val inEdit = MutableLiveData(false)

    fun isInEdit(): MutableLiveData<Boolean> = inEdit

    fun getData() {
        FenrofenUser.getInstance().getJingleBindDevices(deviceId, object : IStringResultCallback {
            override fun onSuccess(result: String?) {
                val list: List<DeviceToBind>? = try {
                    Gson().fromJson(result, object : TypeToken<List<DeviceToBind>>() {}.type)
                } catch (e: RuntimeException) {
                    null
                }
                dataList.clear()
                list?.forEach {
                    dataList.add(it.copy(selected = false))
                    // seen now: no longer new
                    JingleUtil.saveJingleHasNewBindDevice(it.sn, false)
                }
                dataChanged.value = Any()
                noData.value = dataList.isEmpty()
            }

            override fun onError(code: Int, msg: String?) {
                dataChanged.value = Any()
                noData.value = dataList.isEmpty()
                CommonUtils.showToast(R.string.toast_fail)
            }
        })
    }

    fun deleteBoundDevices(list: List<DeviceToBind>) {
        // the caller clears the list right after, so keep the serials now
        val sns = list.map { it.sn }
        if (sns.isEmpty()) return
        FenrofenUser.getInstance().deleteJingleBindDevices(deviceId, sns, object : IResultCallback {
            override fun onSuccess() {
                CommonUtils.showToast(R.string.toast_operation_success)
                getData()
            }

            override fun onError(code: Int, msg: String?) {
                CommonUtils.showToast(R.string.toast_fail)
            }
        })
    }

    /** A doorbell was paired: reload the list. */
    fun bindOk() {
        getData()
    }
}
