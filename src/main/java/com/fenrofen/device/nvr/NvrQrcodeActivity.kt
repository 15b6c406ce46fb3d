/*
 * Takes the device from the extra, or from FenrofenUser's current camera when the extra is missing
 * or is not a CameraInfo, and shows its serial both as text and as a 284 by 284 QR bitmap made by
 * CodeUtils.
 */
package com.fenrofen.device.nvr

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.device.R
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.zxing.CodeUtils

/** The QR code of the NVR (its serial), to add it from another phone. Device: extra "cameraInfo" or the current camera. */
class NvrQrcodeActivity : BaseActivity() {
    private var cameraInfo: CameraInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nvr_qrcode)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        cameraInfo = intent?.getSerializableExtra("cameraInfo") as? CameraInfo ?: FenrofenUser.getInstance().cameraInfo
    }

    override fun initView() {
        super.initView()
        setTitle(cameraInfo?.deviceName ?: "")
        // Without a device or a serial, the text and the image keep their layout defaults.
        val sn = cameraInfo?.snNum ?: return
        findViewById<TextView>(R.id.tv_sn).text = sn
        findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(CodeUtils.createImage(sn, 284, 284, null))
    }
}
