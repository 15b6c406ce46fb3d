package com.dormelin.weeye.view.activity.setting

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.entity.app_bean.SettingItemInfo
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.AiModel
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback
import org.json.JSONArray

/**
 * Smart (AI) detection settings of the current camera: master switch, per-object switches, detection frame,
 * sensitivity and the arming period. Every result is posted as BaseData carrying the value that was sent.
 */
class SetViewModel : ViewModel() {

    class DeploymentBean(var startTime: String, var endTime: String)

    lateinit var cameraInfo: CameraInfo

    val cacheDeviceParams: DeviceParams?
        get() = FenrofenUser.getInstance().cachedDeviceParams

    val setDeploumentTimeData = MutableLiveData<BaseData<String?>>()
    val setSmartDetData = MutableLiveData<BaseData<Int?>>()
    val setSmartDetFrameData = MutableLiveData<BaseData<Int?>>()
    val setSmartDetSensitivityData = MutableLiveData<BaseData<SettingItemInfo?>>()
    val setSmartDetModelData = MutableLiveData<BaseData<Int?>>()

    /**
     * The camera comes from the "cameraInfo" extra, else the SDK's current camera (the arming-time page is started
     * without extras).
     */
    fun initData(bundle: Bundle?) {
        val info = bundle?.getSerializable("cameraInfo") as CameraInfo?
        cameraInfo = info ?: FenrofenUser.getInstance().cameraInfo
    }

    /**
     * The device keeps the period as [{"start_time":"HH:mm","stop_time":"HH:mm"}]; only the first entry is used.
     */
    fun getDeploymentBean(json: String?): DeploymentBean? {
        if (json.isNullOrEmpty()) return null
        return try {
            val array = JSONArray(json)
            if (array.length() == 0) return null
            val obj = array.getJSONObject(0)
            DeploymentBean(obj.optString("start_time"), obj.optString("stop_time"))
        } catch (e: Exception) {
            null
        }
    }

    fun getDeploymentTime(json: String?): String {
        val bean = getDeploymentBean(json) ?: return ""
        return "${bean.startTime}-${bean.endTime}"
    }

    private fun <T> callback(data: MutableLiveData<BaseData<T?>>, value: T?, tag: String? = null): ISetDeviceParamsCallback {
        return object : ISetDeviceParamsCallback {
            override fun onSuccess() {
                val result = BaseData<T?>(value)
                if (tag != null) result.tag = tag
                data.value = result
            }

            override fun onFailed(code: Int, msg: String?) {
                val result = BaseData<T?>(value, code, msg)
                if (tag != null) result.tag = tag
                data.value = result
            }
        }
    }

    fun setDeploymentTime(json: String) {
        FenrofenUser.getInstance().setSmartDetDeploymentTime(json, callback(setDeploumentTimeData, json))
    }

    fun setSmartDetEnable(value: Int) {
        FenrofenUser.getInstance().setSmartDetEnable(value, callback(setSmartDetData, value))
    }

    fun setSmartDetFrameEnable(value: Int) {
        FenrofenUser.getInstance().setSmartDetFrameEnable(value, callback(setSmartDetFrameData, value))
    }

    fun setSmartDetModelEnable(model: AiModel, value: Int) {
        FenrofenUser.getInstance().setSmartDetModelEnable(model, value, callback(setSmartDetModelData, value, model.stringType))
    }

    fun setSmartDetSensitivity(item: SettingItemInfo?) {
        if (item == null) return
        FenrofenUser.getInstance().setSmartDetSensitivity(item.value, callback(setSmartDetSensitivityData, item))
    }
}
