/*
 * Runs a full-screen QR scanner. Once camera permission is granted, it hosts a CaptureFragment in
 * layout_scan and starts a scan-line animation when the camera is ready. Text decoded from the
 * live camera or from a gallery image goes through dealCallBack. A code that starts with "BBEN"
 * and has at least 9 characters is cut to its middle part, wrapped in GetScanCodeDeviceStatus,
 * added to the incoming bundle and passed to BleSearchDeviceActivity. Any other text shows a
 * failure dialog whose button restarts the scanner. The torch is tracked in enable and turned off
 * on pause.
 */
package com.elvifen.module_add_device.view.hunt

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import com.elvifen.module_add_device.R
import com.elvifen.module_add_device.databinding.ActivityHuntScanBinding
import com.elvifen.module_add_device.view.BleSearchDeviceActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.PermissionCallBack
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.FileUtil
import com.fenrofen.sdk.listener.FenrofenDeviceListener
import com.fenrofen.sdk.utils.Logger
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.uuzuche.lib_zxing.camera.CameraManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HuntScanActivity : BaseActivity() {
    private lateinit var binding: ActivityHuntScanBinding
    private var bundle: Bundle? = null
    /**
     * Assigned only in initScanView after camera permission is granted; as a Kotlin lateinit, any
     * read before that throws UninitializedPropertyAccessException.
     */
    lateinit var captureFragment: CaptureFragment

    /*
     * 闪光灯状态（默认为关闭）
     */
    private var enable = false
    /**
     * Disposed in onDestroy so a pending restart cannot fire after the screen is gone.
     */
    private var restartDisposable: Disposable? =
        null /*通过其延时完成二维码扫描结果展示后重启扫描器的定时器*/


    /**
     * Passed as seconds to Observable.timer in onResume.
     */
    private val ERROR_RETRY_TIME = 1//二维码解析失败，设置多长时间后重新解析,秒

    /**
     * For the live camera, a decoded result goes to dealCallBack and a failed analysis closes the
     * screen.
     */
    private var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, content: String) {
            Logger.i(TAG, "扫描结果：" + content)

            dealCallBack(content)
        }

        override fun onAnalyzeFailed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHuntScanBinding.inflate(layoutInflater)
        isChangeToolbar = false
        // Lays content out behind the status bar, which is then given the transparent colour.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.statusBarColor = resources.getColor(R.color.bg_color_trans_black_00);
        setContentView(binding.root)
        bundle = intent.extras
        initView()
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.add_scan_qrcode)
        initData()
    }

    override fun initData() {
        super.initData()
        // A denied permission shows a toast and finishes, so the scanner and animation never
        // start.
        requestCameraPermission()
        binding.ivBack1.setOnClickListener {
            finish()
        }
        binding.ivScanLight.setOnClickListener {
            if (captureFragment != null) {
                if (enable) {
                    captureFragment.closeLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
                } else {
                    captureFragment.openLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_open_light2)
                }
                // Flipped after the icon swap, so enable is true exactly while the torch was last
                // opened.
                enable = !enable
            }
        }
        binding.ivScanSelectPic.setOnClickListener {
            if (captureFragment != null) {
                FileUtil.checkAndRequestImagePermission(this,object : FenrofenDeviceListener{
                    override fun onSuccess(successMsg: String) {
                        // "success" opens the gallery at once; any other success message waits 200
                        // ms first. A failure does nothing.
                        if (successMsg == "success"){
                            selectPic()
                        }else {
                            handler.postDelayed({
                                runOnUiThread { selectPic() }
                            }, 200)
                        }
                    }

                    override fun onFailed(errorMsg: String) {

                    }

                })
            }
        }
    }

    private fun requestCameraPermission() {
        requestPermission(object : PermissionCallBack {
            override fun permissionGranted() {
                initScanView()
            }

            override fun permissionDenied() {
                showToast(R.string.toast_need_permission)
                finish()
            }
        }, Manifest.permission.CAMERA)
    }

    fun selectPic() {
        PictureSelector.create(this)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Takes the first picked item's realPath, or an empty path when the list is
                    // null; BitmapFactory.decodeFile returns null when the path cannot be decoded.
                    val filePath: String = result?.get(0)?.realPath ?: ""
                    val bitmap = BitmapFactory.decodeFile(filePath)
                    val result = captureFragment.recognition(bitmap)
                    // Delivered 200 ms later. A null recognition becomes "", which leads to the
                    // failure dialog rather than the toast.
                    handler.postDelayed({
                        runOnUiThread { dealCallBack(result?.text ?: "") }
                    }, 200)
                    Logger.i(
                        TAG, "selectPic--path--result", result?.text ?: ""
                    );
                }

                override fun onCancel() {
                }
            })
    }

    private fun initScanView() {
        captureFragment = CaptureFragment()
        captureFragment.setAnalyzeCallback(analyzeCallback)

        supportFragmentManager.beginTransaction().replace(R.id.layout_scan, captureFragment)
            .commit()
        // A null error means the camera is ready: full-screen mode is set and the scan line
        // starts. Errors are only logged.
        captureFragment.setCameraInitCallBack { e ->
            if (e == null) {
                CameraManager.isFullScreen = true
                startTranslationY()
            } else {
                Logger.e(TAG, "callBack: $e")
            }
        }


    }

    private fun startTranslationY() {
        binding.ivScanAnimation.visibility = View.VISIBLE
        // Moves the line from -200 to 800 px over 3 s, linearly, repeating without end.
        val translateYAnimation =
            ObjectAnimator.ofFloat(binding.ivScanAnimation, "translationY", -200f, 800f)
        translateYAnimation.duration = 3000
        translateYAnimation.repeatCount = ValueAnimator.INFINITE
        translateYAnimation.interpolator = LinearInterpolator()
        translateYAnimation.start()
    }

    private fun dealCallBack(content: String?) {
        // Null text shows a toast and restarts the scanner. Empty text, text without the "BBEN"
        // prefix, or text shorter than 9 characters shows the failure dialog.
        if (content != null) {
            if (!TextUtils.isEmpty(content)) {
                if (content.startsWith("BBEN")) {
                    if (content.length < 9) {
                        CommonUtils.showDialog(
                            this,
                            getString(R.string.device_add_scan_qrcode_fail_des),
                            closeClick,
                            true
                        )
                    } else {
                        val s: String =
                            content.substring(4, (content.length - 5))
                        // Only the first field comes from the code; the -1 and 16 are fixed
                        // values.
                        var deviceStatus =
                            GetScanCodeDeviceStatus(
                                s,
                                "",
                                "",
                                "",
                                "",
                                "",
                                -1,
                                16,
                                ""
                            )
                        // A missing bundle is created first, so the next screen always gets the
                        // scan data.
                        if (bundle == null) bundle = Bundle()
                        // The bundle still holds the extras this screen was launched with, so they
                        // travel on with the scan data.
                        bundle?.putSerializable("SCAN_DEVICE_STATUS", deviceStatus)
                        bundle?.putInt("SCAN_CODE", 1)
                        start2Activity(BleSearchDeviceActivity::class.java, bundle)
                    }
                } else {
                    CommonUtils.showDialog(
                        this,
                        getString(R.string.device_add_scan_qrcode_fail_des),
                        closeClick,
                        true
                    )
                }
            } else {
                CommonUtils.showDialog(
                    this,
                    getString(R.string.device_add_scan_qrcode_fail_des),
                    closeClick,
                    true
                )
            }
        } else {
            showToast(getString(R.string.device_get_data_failed))
            captureFragment.restart()
        }
    }

    /**
     * Restarting after the dialog closes lets the scanner read another code.
     */
    private val closeClick = DialogInterface.OnClickListener { dialog, _ ->
        dialog.dismiss()
        captureFragment.restart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request 1000 whose extras have needFinish set to true closes this
        // screen; other results are ignored.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                val bundleEx = data.extras
                if (bundleEx != null && bundleEx.getBoolean("needFinish")) {
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new 1-second restart timer is scheduled only when restartDisposable already holds one,
        // and the new timer replaces it.
        if (restartDisposable != null && captureFragment != null) {
            restartDisposable =
                Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS).subscribe {
                    captureFragment.restart()
                }
        }
    }

    override fun onPause() {
        super.onPause()
        // The torch is switched off on pause and the icon reset, so the icon and enable still
        // match the torch when the screen returns.
        if (enable) {
            enable = false
            captureFragment.closeLight()
            binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (restartDisposable != null) {
            restartDisposable!!.dispose()
        }
    }
}
