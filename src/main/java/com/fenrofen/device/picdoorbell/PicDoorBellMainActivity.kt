/*
 * Runs a picture doorbell's home screen. The device's CameraInfo is read from the intent into the
 * view model, and then the view model is asked for its data. The view reads viewModel.device, so
 * it depends on that intent value being present. Settings, messages and preview each open another
 * screen with values taken from the device. Battery and preview-support values are observed from
 * the view model. The preview card's visibility is set both by an observer and in onResume, and
 * whichever runs last wins.
 */
package com.fenrofen.device.picdoorbell

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.fenrofen.base.base.activity.BaseViewBindingModelActivity
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.device.R
import com.fenrofen.device.databinding.ActivityPicDoorBellMainBinding
import com.fenrofen.sdk.FenrofenIotController
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceMessageStatus

class PicDoorBellMainActivity : BaseViewBindingModelActivity<ActivityPicDoorBellMainBinding, PicDoorBellViewModel>() {

    override fun getViewBinding(): ActivityPicDoorBellMainBinding{
        return ActivityPicDoorBellMainBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PicDoorBellViewModel {
        return viewModels<PicDoorBellViewModel>().value
    }


    override fun initData() {
        getIntentCameraInfo()

        // Runs only after getIntentCameraInfo, because an intent without the extra throws before
        // this line.
        viewModel.getData()
    }

    /**
     * Returns early once a non-null CameraInfo is stored. A missing intent, missing extra or null
     * value falls through to the exception, so the screen never runs without a device.
     */
    private fun getIntentCameraInfo(){

        intent?.also {
            (it.getSerializableExtra("cameraInfo") as CameraInfo?)?.apply {
                viewModel.device = this
                return
            }
        }
        throw IllegalArgumentException("序列化cameraInfo")
    }

    override fun initView() {

        setTitle(viewModel.device.deviceName)

        ivSubmit?.setImageResource(R.drawable.btn_camera_setting_2)
        ivSubmit?.visibility = View.VISIBLE
        // ivSubmit may be null, so each call is skipped when the view is absent.
        ivSubmit?.setOnClickListener {

            Bundle().apply {
                // The target screen reads the device under the "cameraInfo" key, so that key must
                // match.
                putSerializable("cameraInfo", viewModel.device)
            }.run {
                ARouterUtil.goActivity("/app/device/set/activity", this)
            }
        }

        viewBinding.cardMsg.setOnClickListener {

            Bundle().apply {
                // Builds the message screen's argument from device fields, converting deviceID to
                // Long.
                putSerializable("msgInfo", DeviceMessageStatus().apply {
                    deviceUUID = viewModel.device.deviceUUID
                    deviceID = viewModel.device.deviceID.toLong()
                    snNum = viewModel.device.snNum
                    userAccount = viewModel.device.userAccount
                    deviceName = viewModel.device.deviceName
                    channel = viewModel.device.nvrChannelId
                    evt = viewModel.device.evt
                })
            }.run {
                ARouterUtil.goActivity("/app/message/device", this)
            }

        }

        viewModel.isSupportPreview.observe(this) {

            viewBinding.cardPreview.visibility = if(it) View.VISIBLE else View.GONE
        }

        viewBinding.cardPreview.setOnClickListener {

            // When deviceOnlineState is 2, only a toast is shown and preview is not opened.
            if(viewModel.deviceOnlineState == 2){

                showToast(R.string.com_device_dormancy_deep)
                return@setOnClickListener
            }
            Bundle().apply {
                putSerializable("cameraInfo", viewModel.device)
            }.run {
                start2Activity(PicDoorBellPreviewActivity::class.java, this)
            }
        }

        viewModel.batteryLevel.observe(this) {

            // the thousands digit flags charging, the remainder is the percentage
            val isCharging = it / 1000 == 1
            val batteryLevel = it % 1000

            // Branches are checked in order, so each one covers the range up to its own bound. For
            // example, 1045 means charging at level 45, which fails the < 45 test and gets the
            // charging 60 icon. A value of 85 means not charging and gets the 80 icon.
            when {
                batteryLevel < 10 -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_10 else R.drawable.battery_ico_10)
                }

                batteryLevel < 20 -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_20 else R.drawable.battery_ico_20)
                }

                batteryLevel < 45 -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_40 else R.drawable.battery_ico_40)
                }

                batteryLevel < 70 -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_60 else R.drawable.battery_ico_60)
                }

                batteryLevel < 90 -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_80 else R.drawable.battery_ico_80)
                }

                else -> {
                    viewBinding.ivBatteryPercent
                        .setImageResource(if(isCharging) R.drawable.battery_ico_charging_100 else R.drawable.battery_ico_100)
                }
            }

            viewBinding.tvBatteryPercent.visibility = if(isCharging) View.GONE else View.VISIBLE
            viewBinding.tvBatteryPercent.text = "$batteryLevel%"

            // INVISIBLE keeps the warning's layout space, whereas GONE would collapse it.
            if (batteryLevel < 20 && !isCharging) {
                viewBinding.tvChargeWarning.visibility = View.VISIBLE
            } else {
                viewBinding.tvChargeWarning.visibility = View.INVISIBLE
            }
        }

        viewBinding.ivClose.setOnClickListener {

            // Hides the whole container. Later battery updates only toggle tvChargeWarning, so the
            // warning stays hidden after it is closed.
            viewBinding.llChargeWarning.visibility = View.GONE

        }


    }

    override fun onResume() {
        super.onResume()

        // Asks the SDK for fresh device status on every resume.
        FenrofenIotController.getInstance().queryDeviceStatus()

        // Cached SDK params are preferred over the params carried by the device. If both are null,
        // the preview card keeps whatever the isSupportPreview observer set.
        var deviceParams = FenrofenUser.getInstance().getCachedDeviceParams()

        if (deviceParams == null) {
            deviceParams = viewModel.device.deviceParams
        }

        if (deviceParams != null) {
            viewBinding.cardPreview.visibility = if (deviceParams.remoteAwakeAvailable == 1) View.VISIBLE else View.GONE
        }

    }
}
