/*
 * Shows a choice screen for a camera. It reads the device ID, serial, type ID and CameraInfo from
 * the launching intent, then shows one or both of two rows depending on the camera's rly value.
 * Tapping the add row opens JingleBindActivity, and tapping the connect row opens
 * IoTDeviceBindActivity. Both get the same bundle of the four values, under the keys the second
 * screen reads back. onCreate fills the fields in initData before initView, because initView
 * copies them into that bundle.
 */
package com.fenrofen.device.common

import android.os.Bundle
import android.view.View
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.device.R
import com.fenrofen.device.databinding.ActivityIotAddAndConnectBinding
import com.fenrofen.device.jingle.ui.JingleBindActivity
import com.fenrofen.sdk.bean.CameraInfo

class IoTAddAndConnectActivity : BaseActivity() {
    private lateinit var binding: ActivityIotAddAndConnectBinding
    var deviceId: String? = null
    var sn: String? = null
    var deviceTypeId: Int? = null
    var device: CameraInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIotAddAndConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        deviceId = intent?.getStringExtra("deviceID")
        sn = intent?.getStringExtra("snNum")
        // When the intent carries no deviceTypeID extra, the type defaults to 4.
        deviceTypeId = intent?.getIntExtra("deviceTypeID", 4)
        device = intent?.getSerializableExtra("cameraInfo") as CameraInfo
    }

    override fun initView() {
        super.initView()
        setTitleResId(R.string.device_setting_bind_device)
        // Built once and shared by both click listeners, so reassigning the fields afterwards does
        // not change what the next screen receives.
        val map = Bundle()
        map.putString("deviceID", deviceId)
        map.putString("snNum", sn)
        map.putInt("deviceTypeID", deviceTypeId!!)
        map.putSerializable("cameraInfo", device)
        device?.let {
            // rly 0 shows only the connect row, 1 only the add row and 2 both rows; any other
            // value, or a null device, leaves the visibility set in the layout.
            when (it.rly) {
                0 -> {
                    binding.rlDeviceJingleAdd.visibility = View.GONE
                    binding.rlDeviceJingleConnect.visibility = View.VISIBLE
                }
                1 -> {
                    binding.rlDeviceJingleAdd.visibility = View.VISIBLE
                    binding.rlDeviceJingleConnect.visibility = View.GONE
                }
                2 -> {
                    binding.rlDeviceJingleAdd.visibility = View.VISIBLE
                    binding.rlDeviceJingleConnect.visibility = View.VISIBLE
                }
            }
        }
        binding.rlDeviceJingleAdd.setOnClickListener {
            start2Activity(
                JingleBindActivity::class.java,
                map
            )
        }
        binding.rlDeviceJingleConnect.setOnClickListener {
            start2Activity(
                IoTDeviceBindActivity::class.java,
                map
            )
        }
    }
}
