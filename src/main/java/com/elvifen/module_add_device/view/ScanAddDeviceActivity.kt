/*
 * Scans a device QR code, from the live camera or from a gallery image, and sends the user to the
 * next add-device screen based on what the code and the server report. Camera permission gates
 * creation of the CaptureFragment. Both its decode callback and selectPic feed dealScanResult,
 * which extracts a serial, stores it in the shared bundle, and then either checks the 4G traffic
 * package, jumps straight to PowerOnActivity, or queries the device status. The bundle received
 * from the intent is changed along the way and handed as extras to whichever activity comes next.
 * Error paths post message codes to mHandler to show dialogs, and several failures schedule
 * captureFragment.restart() one second later through restartDisposable.
 */
package com.elvifen.module_add_device.view

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import com.elvifen.module_add_device.R
import com.elvifen.module_add_device.databinding.ActivityScanAddDeviceBinding
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.DeviceSeriesTypeHelper
import com.fenrofen.base.common.Distribution
import com.fenrofen.base.common.PermissionCallBack
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus
import com.fenrofen.base.statistic.EventRecorder
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.base.util.ApConnectManager
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.FileUtil
import com.fenrofen.base.util.NetUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.callback.IGetTokenCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.listener.FenrofenDeviceListener
import com.fenrofen.sdk.utils.GsonUtil
import com.fenrofen.sdk.utils.JsonUtil
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.MMKVUtil
import com.fenrofen.sdk.utils.SdkCacheUtil
import com.fenrofen.sdk.utils.SdkUtils
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.uuzuche.lib_zxing.camera.CameraManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ScanAddDeviceActivity : BaseActivity() {
    private lateinit var binding: ActivityScanAddDeviceBinding
    /**
     * Assigned only in initScanView, which runs after camera permission is granted, so every later
     * use depends on that grant having happened.
     */
    lateinit var captureFragment: CaptureFragment
    /**
     * Tracks whether the torch is on and decides which light icon is shown; onPause turns it back
     * to false.
     */
    private var enable: Boolean = false
    /**
     * Last status parsed from the server; showNoAreaDialog later reads its sn.
     */
    private var getScanCodeDeviceStatus: GetScanCodeDeviceStatus? = null

    /**
     * Holds the pending one-second restart timer. Only error paths and dialog buttons assign it,
     * and onResume schedules a new one only when this is already non-null.
     */
    private var restartDisposable: Disposable? = null
    /**
     * Replaced in initData by the launching intent's extras, then used to carry every scan result
     * forward to the next screen.
     */
    private var bundle: Bundle = Bundle()
    /**
     * Overwritten in initData from "deviceTypeID"; Bundle.getInt yields 0 when that key is absent.
     */
    private var deviceTypeId: Int = 2
    private var scanResult: String = ""
    /**
     * Message codes handled by mHandler; they only need to differ from each other.
     */
    private val GET_CODE_ERROR = 0x1001
    private val GET_4G_TRAFFIC_PACKET_FAIL = 0x1002
    private val GET_4G_BE_BINDED = 0x1003
    private val GET_NO_AREAS = 0x1004

    private var apConnectManager: ApConnectManager? = null
    /**
     * Delay, in seconds, before the scanner is restarted after a failure.
     */
    private val ERROR_RETRY_TIME = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanAddDeviceBinding.inflate(layoutInflater)
        isChangeToolbar = false
        val decorView = window.decorView
        // Layout-stable plus fullscreen lets the camera preview draw under the status bar, which
        // is then made transparent.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        decorView.systemUiVisibility = option
        window.statusBarColor = resources.getColor(R.color.bg_color_trans_black_00)
        setContentView(binding.root)

        // Saves the serials of the devices already cached under DEVICE_LIST_FIRST before any scan
        // happens.
        MMKVUtil.setArrayString(this, getAllListSn2(), MMKVUtil.DEVICE_LIST_FIRST)
        // initView is called here directly and in turn calls initData, so all setup runs after
        // setContentView has attached the binding.
        initView()
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.add_scan_qrcode)
        initData()
    }

    override fun initData() {
        super.initData()
        // The launching intent must carry extras; the !! throws if it carries none.
        this.bundle = intent.extras!!
        this.deviceTypeId = this.bundle.getInt("deviceTypeID")
        //申请相机权限
        requestCameraPermission()

        binding.ivBack1.setOnClickListener { this.finish() }

        // Toggles the torch through the fragment, swaps the icon to match, and only then flips
        // enable, so enable always describes the state just set.
        binding.ivScanLight.setOnClickListener {
            if (captureFragment != null) {
                if (enable) {
                    captureFragment.closeLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
                } else {
                    captureFragment.openLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_open_light2)
                }
                enable = !enable
            }
        }

        // Starts the access-point reconnect attempt once, during setup.
        reConnect()

        // The gallery path first asks for image permission. A "success" message opens the picker
        // at once, and any other success message opens it after a 200 ms delay.
        binding.ivScanSelectPic.setOnClickListener {
            if (captureFragment != null) {
                FileUtil.checkAndRequestImagePermission(
                    this,
                    object : FenrofenDeviceListener {
                        override fun onSuccess(successMsg: String) {
                            if (successMsg == "success") {
                                selectPic()
                            } else {
                                handler.postDelayed({
                                    runOnUiThread {
                                        selectPic()
                                    }
                                }, 200)

                            }
                        }

                        override fun onFailed(errorMsg: String) {

                        }

                    })
            }
        }

        binding.tvCannotFindQrcode.setOnClickListener {
            //无法找到二维码
            val nextIntent = Intent()
            // SCAN_CODE 0 tells the next screen that no code was scanned.
            this.bundle.putInt("SCAN_CODE", 0)
            // With a bad network the help screen opens and this scanner stays in the back stack.
            // Otherwise the manual flow replaces it: PowerOnActivity when deviceTypeID is 7,
            // AddSeriesTypeActivity for any other value.
            if (this.bundle.getBoolean("isNetWorkBad", false)) {
                nextIntent.setClass(this, NoFindCodeHelpActivity::class.java)
                nextIntent.putExtras(this.bundle)
                startActivity(nextIntent)
            } else {
                // bundle.get returns a boxed value, so this is true only when the key holds the
                // Int 7.
                if (this.bundle.get("deviceTypeID") == 7) {
                    nextIntent.setClass(this, PowerOnActivity::class.java)
                } else {
                    nextIntent.setClass(this, AddSeriesTypeActivity::class.java)
                }

                nextIntent.putExtras(this.bundle)
                startActivity(nextIntent)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reschedules a restart only if an earlier failure already assigned restartDisposable. A
        // first resume with no prior error does nothing.
        if (restartDisposable != null && captureFragment != null) {
            restartDisposable = Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                .subscribe {
                    runOnUiThread { captureFragment.restart() }
                }
        }
    }

    fun selectPic() {
        // Opens the system gallery for images. The result takes the first item's realPath, decodes
        // it to a bitmap and runs it through the fragment's recognizer.
        PictureSelector.create(this)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    val path = result?.get(0)?.realPath
                    // A null path becomes an empty string before decoding.
                    val bitmap = BitmapFactory.decodeFile(path ?: "")
                    // This local shadows the callback's result list. A null recognition result or
                    // null text is passed on as an empty string.
                    val result = captureFragment.recognition(bitmap)
                    // The 200 ms delay lets the gallery return settle before dealScanResult may
                    // start another activity or dialog.
                    handler.postDelayed({
                        runOnUiThread {
                            dealScanResult(result?.text ?: "")
                        }
                    }, 200)
                    Logger.i(TAG, "selectPic--path--result", result?.text ?: "")

                }

                override fun onCancel() {

                }
            })

    }

    private fun initScanView() {
        // The fragment is created, given the decode callback and placed into layout_scan. Its
        // camera-init callback reports null when the camera came up.
        captureFragment = CaptureFragment()
        captureFragment.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager.beginTransaction().replace(R.id.layout_scan, captureFragment)
            .commit()
        captureFragment.setCameraInitCallBack { error ->
            if (error == null) {
                // Only a successful camera start switches CameraManager to full screen and starts
                // the scan-line animation. An error is only logged.
                CameraManager.isFullScreen = true
                //扫描动画
                startTranslationY()

            } else {
                Logger.e(TAG, "callBack: $error")
            }
        }
    }

    private fun startTranslationY() {
        //扫描框动画
        binding.ivScanAnimation.visibility = View.VISIBLE
        // Moves the scan line from -200 to 800 px of translationY, so 1000 px every 3000 ms at
        // constant speed, repeating until the view goes away.
        val animator =
            ObjectAnimator.ofFloat(binding.ivScanAnimation, "translationY", -200f, 800f)
        animator.duration = 3000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    private var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, content: String) {
            Logger.i(TAG, "扫描结果：$content")
            // Each successful camera decode goes through the same routing as a gallery image.
            dealScanResult(content)
        }

        override fun onAnalyzeFailed() {
            // A failed decode closes the scanner.
            this@ScanAddDeviceActivity.finish()
        }
    }

    /**
     * Device type derived from the scanned code's series. It decides whether the server status
     * query is skipped.
     */
    private var deviceType: Int = 2
    private fun dealScanResult(result: String) {
        this.scanResult = result
        // The serial is extracted from the raw text. An empty serial means the code is not
        // supported and gets the error dialog. The raw text and the serial are both recorded
        // first.
        val snNum = SdkUtils.dealUUiD(result)
        EventRecorder.recordActionScanDeviceCode(scanResult, snNum)
        if (TextUtils.isEmpty(snNum)) {
            showAddCodeErrorDialog()
        } else {
            this.bundle.putString("SCAN_CODE_UUID", snNum)
            this.bundle.putString("SCAN_CODE_RESULT", this.scanResult)
            //4g
            if (this.bundle.getBoolean("isNetWorkBad", false)) {
                this.bundle.putString("SCAN_CODE_UUID", snNum)
                getTrafficPacket(snNum)
            } else {
                // The series id comes from the raw text and is mapped to a device type. For
                // example, a series that maps to 16 takes the local branch below and never
                // contacts the server.
                val seriesId = DeviceSeriesTypeHelper.getDeviceType(this.scanResult)
                this.deviceType = DeviceSeriesTypeHelper.getDeviceTypeBySeriesId(seriesId)

                if (this.deviceType == 16) {
                    val nextIntent = Intent()
                    this.bundle =
                        DeviceSeriesTypeHelper.setBundle(seriesId, this.bundle)
                    this.bundle.putInt("SCAN_CODE", 1)
                    val distributionType = Distribution.dealUUiDistribution(snNum, -1)
                    this.bundle.putInt("DistributionType", distributionType)
                    // The status is built locally from the serial and the device type, with the
                    // text fields empty and -1 in the int slot, so PowerOnActivity gets the same
                    // SCAN_DEVICE_STATUS key as the server path would provide.
                    val status =
                        GetScanCodeDeviceStatus(
                            Distribution.getSn(this.scanResult),
                            "",
                            "",
                            "",
                            "",
                            "",
                            -1,
                            this.deviceType,
                            ""
                        )
                    this.bundle.putSerializable(
                        "SCAN_DEVICE_STATUS",
                        status
                    )
                    nextIntent.setClass(this, PowerOnActivity::class.java)
                    nextIntent.putExtras(this.bundle)
                    startActivity(nextIntent)
                    finish()
                } else {
                    //有网 获取token
                    getToken()
                    //查询设备状态
                    getDeviceStatus(snNum)
                }
            }
        }
    }

    private fun getToken() {
        showLoading()
        FenrofenUser.getInstance().getToken(GetTokenListener())
    }

    internal inner class GetTokenListener : IGetTokenCallback {
        override fun onSuccess(token: String?, leftTime: Int, smartSwitch: Int) {
        }

        override fun onError(code: Int, error: String?) {
        }
    }

    //查询设备状态
    private fun getDeviceStatus(uuid: String) {
        // Offline, the flow continues only for codes that dealUUiDisMatchNew accepts; for any
        // other code the loading is dismissed and the scanner stays on this screen.
        if (!NetUtil.isConnected(this)) {
            if (SdkUtils.dealUUiDisMatchNew(this.scanResult)) {
                noNetWorkToNext(this.deviceType)
            } else {
                dismissLoading()
            }
        } else {
            // The status JSON is parsed into getScanCodeDeviceStatus. The branches are checked in
            // order: the code format first, then deviceMode, then status. So a deviceMode of 2
            // wins over any status value.
            showLoading()
            FenrofenUser.getInstance().getDeviceStatus(uuid, object : IStringResultCallback {
                override fun onSuccess(result: String) {
                    dismissLoading()
                    // An empty response is treated like an unsupported code and shows the error
                    // dialog through mHandler.
                    if (!TextUtils.isEmpty(result)) {
                        getScanCodeDeviceStatus =
                            GsonUtil.fromJson(result, GetScanCodeDeviceStatus::class.java)
                        // Codes that dealUUiDisNew rejects go to the result screen with SCAN_CODE
                        // 0, without looking at the status.
                        if (!SdkUtils.dealUUiDisNew(scanResult)) {
                            bundle.putInt("SCAN_CODE", 0)
                            bundle.putSerializable(
                                "SCAN_DEVICE_STATUS",
                                getScanCodeDeviceStatus
                            )
                            start2Activity(ScanCodeResultShowActivity::class.java, bundle)
                            finish()
                        } else {
                            bundle.putInt("SCAN_CODE", 1)
                            val distributionType = Distribution.dealUUiDistribution(uuid, -1)
                            // Example: deviceMode 2 sends the user to the result screen with
                            // SCAN_SET_CODE 0, whatever the status is.
                            if (getScanCodeDeviceStatus?.deviceMode == 2) {
                                bundle.putInt("SCAN_SET_CODE", 0)
                                bundle.putSerializable(
                                    "SCAN_DEVICE_STATUS",
                                    getScanCodeDeviceStatus
                                )
                                start2Activity(ScanCodeResultShowActivity::class.java, bundle)
                                finish()
                            } else if (getScanCodeDeviceStatus?.status == 1 && distributionType == 8) {
                                // This local holds a series id, not the deviceType field it
                                // shadows, and it is what setBundle expects.
                                val deviceType =
                                    DeviceSeriesTypeHelper.getDeviceType(scanResult)
                                this@ScanAddDeviceActivity.bundle =
                                    DeviceSeriesTypeHelper.setBundle(
                                        deviceType,
                                        bundle
                                    )
                                bundle.putInt(
                                    "DistributionType",
                                    distributionType
                                )
                                bundle.putSerializable(
                                    "SCAN_DEVICE_STATUS",
                                    getScanCodeDeviceStatus
                                )
                                start2Activity(SmartWiFiActivity::class.java, bundle)
                                finish()
                            } else {
                                // Status 8 is the only case sending SCAN_SET_CODE 1. Status 9
                                // shows the no-area dialog and keeps this screen open. Every other
                                // status falls to SCAN_SET_CODE 0.
                                if (getScanCodeDeviceStatus?.status == 8) {
                                    bundle.putSerializable(
                                        "SCAN_DEVICE_STATUS",
                                        getScanCodeDeviceStatus
                                    )
                                    bundle.putInt("SCAN_SET_CODE", 1)
                                    start2Activity(ScanCodeResultShowActivity::class.java, bundle)
                                    finish()
                                } else if (getScanCodeDeviceStatus?.status == 9) {
                                    //无区域提示框
                                    mHandler.sendEmptyMessage(GET_NO_AREAS)
                                } else {
                                    bundle.putInt("SCAN_SET_CODE", 0)
                                    bundle.putSerializable(
                                        "SCAN_DEVICE_STATUS",
                                        getScanCodeDeviceStatus
                                    )
                                    start2Activity(ScanCodeResultShowActivity::class.java, bundle)
                                    finish()
                                }
                            }
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_CODE_ERROR)
                    }
                    // The raw response is recorded after routing, whatever branch was taken.
                    EventRecorder.recordAction4GDeviceStatus(uuid, result)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    // On a query error, deviceTypeID 7 still continues to PowerOnActivity as an
                    // unscanned device. Every other type gets the error dialog.
                    if (bundle.get("deviceTypeID") == 7) {
                        val nextIntent = Intent()
                        this@ScanAddDeviceActivity.bundle.putInt("SCAN_CODE", 0)
                        nextIntent.setClass(
                            this@ScanAddDeviceActivity,
                            PowerOnActivity::class.java
                        )
                        nextIntent.putExtras(bundle)
                        startActivity(nextIntent)
                        finish()
                    } else {
                        mHandler.sendEmptyMessage(GET_CODE_ERROR)
                    }
                    dismissLoading()
                    EventRecorder.recordAction4GDeviceStatus(uuid, errorMsg + "===" + errorCode)
                }
            })
        }
    }

    //无网
    private fun noNetWorkToNext(deviceType: Int) {
        // Offline path: a status is built locally from the serial and the given type, and the
        // result screen opens with SCAN_CODE 1 and SCAN_SET_CODE 0, the same flags as a normal
        // online result.
        val status =
            GetScanCodeDeviceStatus(
                Distribution.getSn(this.scanResult),
                "",
                "",
                "",
                "",
                "",
                -1,
                deviceType,
                ""
            )
        this.bundle.putInt("SCAN_CODE", 1)
        this.bundle.putInt("SCAN_SET_CODE", 0)
        this.bundle.putSerializable(
            "SCAN_DEVICE_STATUS",
            status
        )
        start2Activity(ScanCodeResultShowActivity::class.java, bundle)
        finish()
    }

    private fun add4gDevice(uuid: String) {
        // When offline, only a toast is shown. No loading is started and the scanner keeps
        // running.
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error))
            return
        }
        showLoading()
        FenrofenUser.getInstance().add4GDeviceNew(uuid, object : IStringResultCallback {
            override fun onSuccess(result: String) {
                // A non-empty response is parsed into camera info and opens the room-selection
                // screen. This screen is not finished here.
                if (!TextUtils.isEmpty(result)) {
                    val cameraInfo = JsonUtil.getCameraInfo(result)
                    bundle.putSerializable("cameraInfo", cameraInfo)
                    startActivity(AddDeviceSetRoomActivity::class.java, bundle)
                }

                dismissLoading()
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                dismissLoading()
                // Error 1013 shows the already-bound dialog, and any other code shows the server
                // message. In both cases the scanner restarts after one second.
                if (errorCode == 1013) {
                    mHandler.sendEmptyMessage(GET_4G_BE_BINDED)
                } else {
                    showToast(errorMsg)
                }
                //failed and restart scan
                restartDisposable =
                    Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                        .subscribe {
                            runOnUiThread { captureFragment.restart() }
                        }
                EventRecorder.recordActionAddDevice1(uuid, "manual_add_4g_error", errorCode)
            }
        })
    }

    //校验流量包
    private fun getTrafficPacket(uuid: String) {
        // Same offline guard as add4gDevice: a toast and an early return, before any loading is
        // shown.
        if (!NetUtil.isConnected(this)) {
            showToast(getString(R.string.toast_network_error))
            return
        }
        showLoading()
        FenrofenUser.getInstance()
            .get4GDeviceFlowV3(uuid, "", "2", object : IStringResultCallback {
                override fun onSuccess(result: String) {
                    Logger.i(TAG, "--->get4GDeviceFlow: TrafficDetailsActivity${result}")
                    if (!TextUtils.isEmpty(result)) {
                        // A non-empty result opens the traffic page for a result with request code
                        // 40, then finishes at once. So that result never comes back to this
                        // activity.
                        ARouterUtil.goActivityForResult(
                            "/app/traffic/activity",
                            this@ScanAddDeviceActivity.bundle,
                            this@ScanAddDeviceActivity,
                            40
                        )
                        this@ScanAddDeviceActivity.finish()
                    }
                    dismissLoading()
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.i(TAG, "--->get4GDeviceFlow: TrafficDetailsActivity error")
                    dismissLoading()

                    // 1201 shows the no-SIM dialog, 1202 the unsupported-code dialog, and any
                    // other code a toast. After each of them the scanner restarts after one
                    // second, even while a dialog is open.
                    when (errorCode) {
                        1201 -> {
                            mHandler.sendEmptyMessage(GET_4G_TRAFFIC_PACKET_FAIL)
                        }
                        1202 -> {
                            mHandler.sendEmptyMessage(GET_CODE_ERROR)
                        }
                        else -> {
                            showToast(errorMsg)
                        }
                    }
                    restartDisposable =
                        Observable.timer(
                            ERROR_RETRY_TIME.toLong(),
                            TimeUnit.SECONDS
                        )
                            .subscribe {
                                runOnUiThread { captureFragment.restart() }
                            }
                }
            })
    }

    private fun noDeviceSim() {
        // Both buttons only dismiss the dialog, and nothing here restarts scanning.
        CommonUtils.showDlg(
            this@ScanAddDeviceActivity,
            getString(R.string.alert_tips),
            getString(R.string.device_alert_no_card),
            getString(R.string.com_help),
            { dialog, _ ->
                dialog.dismiss()
            },
            getString(R.string.com_cancel),
            { dialog, _ ->
                dialog.dismiss()
            }, false
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request 1000 finishes this screen only when the result is OK and its extras carry
            // needFinish set to true. Missing data or extras are ignored.
            1000 -> {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        val extras = data.extras
                        if (extras != null) {
                            val falg = extras.getBoolean("needFinish")
                            if (falg) {
                                finish()
                            }
                        }
                    }
                }
            }

            35 -> {
                // Request 35 forwards an OK result and its data to this screen's own caller, then
                // closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data)
                    finish()
                }
            }

        }
    }

    private fun showAddCodeErrorDialog() {
        showAlertDialog(getString(R.string.device_no_support_code))
    }

    /**
     * Built on the activity's creating thread, which is the main thread, so messages sent from
     * network callbacks are handled on the UI thread where dialogs may be shown.
     */
    var mHandler: Handler = Handler(Handler.Callback { msg ->
        when (msg.what) {
            GET_CODE_ERROR -> {
                //unsupported two-dimensional code device
                showAddCodeErrorDialog()
            }
            GET_4G_TRAFFIC_PACKET_FAIL -> {
                noDeviceSim()
            }

            GET_4G_BE_BINDED -> {
                //弹框 跳转至手动添加流程
                val contain = getString(R.string.device_already_be_bind)
                showAlertDialog(contain)
            }

            GET_NO_AREAS -> {
                //弹框 二维码无区域提示框
                showNoAreaDialog()
            }
        }
        // Returning false also lets the Handler's own handleMessage run after the callback.
        return@Callback false
    })

    private fun showNoAreaDialog() {
        CommonUtils.showDlg(
            this@ScanAddDeviceActivity,
            getString(R.string.alert_tips),
            getString(R.string.device_no_areas),
            getString(R.string.device_alert_link_customer),
            { dialog, _ ->
                dialog.dismiss()
                // A fresh bundle is used for the feedback page, not the scan bundle. The serial is
                // added only when a status was parsed and its sn is non-empty.
                val bundle = Bundle()
                bundle.putInt("KEY_CUS_CLOUDTYPE", 1)
                bundle.putString("buildDefault", "Y")
                if (getScanCodeDeviceStatus != null && !TextUtils.isEmpty(getScanCodeDeviceStatus?.sn)) {
                    bundle.putString("snNum", getScanCodeDeviceStatus?.sn)
                }
                bundle.putBoolean("isShowRoute", false)
                bundle.putBoolean("isFail", false)
                ARouterUtil.goActivity("/app/problem/feedback/activity", bundle)
                // Both buttons restart the scanner after one second, whether or not the feedback
                // page was opened.
                restartDisposable =
                    Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                        .subscribe {
                            runOnUiThread { captureFragment.restart() }
                        }

            },
            getString(R.string.com_cancel),
            { dialog, _ ->
                dialog.dismiss()
                //restart 扫描
                restartDisposable =
                    Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                        .subscribe {
                            runOnUiThread { captureFragment.restart() }
                        }
            }, true
        )
    }

    private fun showAlertDialog(contain: String) {
        CommonUtils.showDlg(
            this@ScanAddDeviceActivity,
            getString(R.string.alert_tips),
            contain,
            getString(R.string.com_add_device_no_auto),
            { dialog, _ ->
                dialog.dismiss()
                // The confirm button switches to manual adding with SCAN_CODE 0, routed like the
                // can't-find-code button without a bad network. The cancel button resumes scanning
                // instead.
                val nextIntent = Intent()
                this@ScanAddDeviceActivity.bundle.putInt("SCAN_CODE", 0)
                // bundle here is the activity's scan bundle, since this lambda has no local of
                // that name.
                if (bundle.get("deviceTypeID") == 7) {
                    nextIntent.setClass(
                        this@ScanAddDeviceActivity,
                        PowerOnActivity::class.java
                    )
                } else {
                    nextIntent.setClass(
                        this@ScanAddDeviceActivity,
                        AddSeriesTypeActivity::class.java
                    )
                }

                nextIntent.putExtras(bundle)
                startActivity(nextIntent)
                finish()
            },
            getString(R.string.com_cancel),
            { dialog, _ ->
                dialog.dismiss()
                //restart 扫描
                restartDisposable =
                    Observable.timer(ERROR_RETRY_TIME.toLong(), TimeUnit.SECONDS)
                        .subscribe {
                            runOnUiThread { captureFragment.restart() }
                        }
            }, false
        )
    }

    private fun requestCameraPermission() {
        // The camera preview is built only after CAMERA is granted. A denial shows the guide
        // dialog instead.
        requestPermission(object : PermissionCallBack {
            override fun permissionGranted() {
                initScanView()
            }

            override fun permissionDenied() {
                showCameraPermissionDialog()
            }
        }, Manifest.permission.CAMERA)
    }

    private fun showCameraPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        with(builder) {
            setTitle(getString(R.string.alert_tips))
            setMessage(getString(R.string.alert_guide_grant_permissions))
            // The dialog cannot be cancelled, so the user must either leave the scanner or go to
            // settings.
            setNegativeButton(getString(R.string.com_cancel)) { _, _ -> finish() }
            setPositiveButton(getString(R.string.com_ok)) { _, _ -> startAppSettings() }
            setCancelable(false)
            show()
        }
    }

    private fun startAppSettings() {
        // Opens this app's details page in system settings, and the scanner closes. Returning from
        // settings does not reopen it.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
        finish()
    }

    override fun onPause() {
        super.onPause()
        // The torch is switched off when leaving the screen, so the icon and enable match the
        // hardware on return.
        if (enable) {
            enable = false
            captureFragment.closeLight()
            binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the pending timer keeps a queued restart from running after the activity is
        // destroyed.
        restartDisposable?.dispose()
    }

    private fun reConnect() {
        // The manager is created on first use and reused. A reconnect is requested only when
        // setApConnect reports that a connection can be made.
        if (apConnectManager == null) {
            apConnectManager = ApConnectManager(this)
        }
        val canConnect = apConnectManager!!.setApConnect()
        if (canConnect) {
            Logger.i("tag", "--->ap---14----")
            apConnectManager?.setConnectWifi(ReConnectListener())
        }
    }

    internal inner class ReConnectListener : FenrofenDeviceListener {
        override fun onSuccess(successMsg: String) {
        }

        override fun onFailed(errorMsg: String) {
        }
    }

    fun getAllListSn2(): ArrayList<String> {
        // Collects the snNum of every cached device, in cache order. With no cached devices the
        // list is empty.
        val cameraInfos: List<CameraInfo> = SdkCacheUtil.getInstance().myDevices
        val snList: MutableList<String> = ArrayList()
        for (info in cameraInfos) {
            snList.add(info.snNum)
        }
        // The cast holds because snList was created as an ArrayList.
        return snList as ArrayList<String>
    }

}
