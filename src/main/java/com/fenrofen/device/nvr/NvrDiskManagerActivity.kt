/*
 * Shows the storage of FenrofenUser's current camera, labelled by NvrDeviceUtil from its type, and
 * offers a format behind a confirmation dialog. loadInfo fills status, capacity and free space
 * from one SD-card request. format shows a loading state, asks for the format and, once it
 * succeeds, calls loadInfo again so the new free space appears.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.device.R
import com.fenrofen.device.nvr.util.NvrDeviceUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.SDCardInfo
import com.fenrofen.sdk.callback.ISDCardInfoCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback

/** Storage of the NVR (disk; SD card for a base station, type 17): capacity, free space, format. */
class NvrDiskManagerActivity : BaseActivity() {
    private lateinit var tvStatus: TextView
    private lateinit var tvCapacity: TextView
    private lateinit var tvRemaining: TextView
    private lateinit var btnFormat: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nvr_disk_manager)
        initView()
    }

    override fun initView() {
        super.initView()
        // devTypeID is null when there is no current camera, and NvrDeviceUtil picks the label
        // from it.
        setTitle(NvrDeviceUtil.getDiskStr(this, FenrofenUser.getInstance().cameraInfo?.devTypeID))
        tvStatus = findViewById(R.id.tv_status)
        tvCapacity = findViewById(R.id.tv_capacity)
        tvRemaining = findViewById(R.id.tv_remaining_capacity)
        btnFormat = findViewById(R.id.btn_format)
        btnFormat.setOnClickListener {
            CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_setting_format),
                getString(R.string.com_ok), { dialog, _ ->
                    dialog.dismiss()
                    format()
                }, getString(R.string.com_cancel), { dialog, _ -> dialog.dismiss() }, true)
        }
        loadInfo()
    }

    private fun loadInfo() {
        FenrofenUser.getInstance().getSDCardInfo(object : ISDCardInfoCallback {
            override fun onSuccess(info: SDCardInfo?) {
                // A null answer or a closing screen leaves the views as they are.
                if (isFinishing || info == null) return
                // Status 0 means no storage: every figure shows "--" and formatting is disabled.
                // Any other status enables it.
                if (info.sdStatus == 0) {
                    tvStatus.setText(R.string.camera_setting_no_sdcard)
                    tvCapacity.text = "--"
                    tvRemaining.text = "--"
                    btnFormat.isEnabled = false
                } else {
                    tvStatus.text = NvrDeviceUtil.getDiskStr(this@NvrDiskManagerActivity, FenrofenUser.getInstance().cameraInfo?.devTypeID)
                    // Sizes are shown as given with a MB suffix, so 30000 shows "30000 MB".
                    tvCapacity.text = "${info.sdCapacity} MB"
                    tvRemaining.text = "${info.sdRemainingCapacity} MB"
                    btnFormat.isEnabled = true
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                if (!isFinishing) showToast(R.string.toast_get_sd_fail)
            }
        })
    }

    private fun format() {
        showLoading()
        FenrofenUser.getInstance().formatSdCard(0, object : ISetDeviceParamsCallback {
            override fun onSuccess() {
                if (isFinishing) return
                dismissLoading()
                showToast(R.string.toast_operation_success)
                // Reloads rather than zeroing the figures, so the screen shows what the device
                // reports after the format.
                loadInfo()
            }

            override fun onFailed(errorCode: Int, errorMsg: String?) {
                if (isFinishing) return
                dismissLoading()
                showToast(R.string.toast_format_sd_fail)
            }
        })
    }
}
