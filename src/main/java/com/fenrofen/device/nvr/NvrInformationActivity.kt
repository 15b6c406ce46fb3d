/*
 * Works out which device and channel to show from the extras, falling back to FenrofenUser's
 * current camera and its channel. The fixed fields are filled from CameraInfo at once. Firmware
 * version, IP and MAC come later from NvrServiceImpl.requestParams, and every value goes through
 * text, which shows "--" for a missing one.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.device.R
import com.fenrofen.device.nvr.util.NvrDeviceUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback

/**
 * Information of an NVR (or of one of its channels): name, serial, owner, time zone, channel,
 * Wi-Fi signal, address and firmware. Extras (all optional): "cameraInfo", "wifiStrength",
 * "channelId"; without them the device is FenrofenUser's current camera.
 */
class NvrInformationActivity : BaseActivity() {
    private var cameraInfo: CameraInfo? = null
    private var wifiStrength = -1
    private var channelId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nvr_information)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        val extras = intent?.extras
        // as? binds before ?:, so a missing extra or one that is not a CameraInfo falls back to
        // the current camera.
        cameraInfo = extras?.getSerializable("cameraInfo") as? CameraInfo ?: FenrofenUser.getInstance().cameraInfo
        wifiStrength = extras?.getInt("wifiStrength", -1) ?: -1
        // Fallback order: the channelId extra, then the camera's nvrChannelId, then 0. 0 means the
        // NVR itself, shown with no channel row.
        channelId = (extras?.getSerializable("channelId") as? Int) ?: (cameraInfo?.nvrChannelId ?: 0)
    }

    override fun initView() {
        super.initView()
        val info = cameraInfo
        setTitle(NvrDeviceUtil.getNvrOrBaseStr(info?.devTypeID, getString(R.string.device_setting_info)))
        if (info == null) return
        // A channel (id above 0) is named by CommonUtils from the camera, while the NVR itself
        // uses its device name.
        text(R.id.tv_device_name, if (channelId > 0) CommonUtils.getNvrChannelName(this, info) else info.deviceName)
        text(R.id.tv_sn, info.snNum)
        text(R.id.tv_owner, info.userAccount)
        // Only a null time zone falls back to region; an empty one shows "--".
        text(R.id.tv_time_zone, info.timeZone ?: info.region)
        if (channelId > 0) {
            text(R.id.tv_channel, channelId.toString())
        } else {
            findViewById<View>(R.id.layout_channel).visibility = View.GONE
        }
        // The default of -1 hides the row, while 75 shows "75%".
        if (wifiStrength >= 0) {
            text(R.id.tv_wifi_strength, "$wifiStrength%")
        } else {
            findViewById<View>(R.id.layout_wifi_strength).visibility = View.GONE
        }
        NvrServiceImpl.requestParams(info, object : IGetDeviceParamsCallback {
            override fun onSuccess(deviceParams: DeviceParams?) {
                if (isFinishing || deviceParams == null) return
                text(R.id.tv_version, deviceParams.firmwareVersion)
                text(R.id.tv_ip, deviceParams.ip)
                text(R.id.tv_mac, deviceParams.mac)
            }

            // A failed request leaves these three fields as the layout has them.
            override fun onFailed(code: Int, msg: String?) {
            }
        })
    }

    private fun text(id: Int, value: String?) {
        findViewById<TextView>(id).text = if (value.isNullOrEmpty()) "--" else value
    }
}
