/*
 * Runs a QR code scanner on a full-screen camera fragment and passes any decoded text to
 * AuthorizedLoginMainActivity. Codes arrive by two paths: the fragment's live analysis through
 * analyzeCallback, or a gallery picture decoded with the fragment's recognition method. Both paths
 * end in dealScanResult. The enable flag tracks the torch, which onPause switches off.
 * scanAnimator holds the looping scan line, which starts once the camera reports success and is
 * cancelled in onDestroy. The activity closes itself when live analysis fails or when the login
 * screen returns OK with needFinish set.
 */
package com.dormelin.weeye.view.activity.user

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.FileUtil
import com.fenrofen.sdk.listener.FenrofenDeviceListener
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityScanMainBinding
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils
import com.uuzuche.lib_zxing.camera.CameraManager
import java.util.ArrayList

/**
 * 扫码
 */
class ScanMainActivity : BaseActivity() {

    private lateinit var binding: ActivityScanMainBinding
    /**
     * True while the torch is on; the light button toggles it and onPause resets it.
     */
    private var enable: Boolean = false
    lateinit var captureFragment: CaptureFragment
    private var scanAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanMainBinding.inflate(layoutInflater)
        isChangeToolbar = false
        // The layout extends under the status bar, which is made transparent below, so the camera
        // preview fills the screen.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = resources.getColor(R.color.bg_color_trans_black_00)
        setContentView(binding.root)
        // The launching intent's extras, also when the activity is recreated.
        initData(intent.extras)
        initView()
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.add_scan_qrcode)
        initScanView()
        binding.ivBack1.setOnClickListener {
            finish()
        }
        binding.ivScanLight.setOnClickListener {
            captureFragment?.apply {
                // Turns the torch off or on according to the current flag, then flips the flag so
                // the next tap reverses it.
                if (enable) {
                    closeLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
                } else {
                    openLight()
                    binding.ivScanLight.setImageResource(R.drawable.icon_scan_open_light2)
                }
                enable = !this@ScanMainActivity.enable
            }
        }
        binding.ivScanSelectPic.setOnClickListener {
            captureFragment?.let {
                FileUtil.checkAndRequestImagePermission(this, object : FenrofenDeviceListener {
                    override fun onSuccess(successMsg: String) {
                        // Any other message still opens the picker, but only after a 200 ms delay
                        // on the UI thread.
                        if (successMsg == "success") {
                            selectPic()
                        } else {
                            handler.postDelayed(
                                {
                                    runOnUiThread {
                                        selectPic()
                                    }
                                }, 200
                            )
                        }
                    }

                    override fun onFailed(errorMsg: String) {
                    }
                })
            }
        }
    }

    override fun onDestroy() {
        // The animator repeats without end, so it must be cancelled here or it keeps animating the
        // view after the activity is gone.
        scanAnimator?.cancel()
        scanAnimator = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Turns the torch off when the activity leaves the foreground and resets the icon, so the
        // flag and the button agree on return.
        if (enable) {
            enable = false
            captureFragment?.closeLight()
            binding.ivScanLight.setImageResource(R.drawable.icon_scan_light2)
        }
    }

    fun selectPic() {
        PictureSelector.create(this)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Only the first picked image is used; a missing result gives an empty path,
                    // and BitmapFactory returns null for a file it cannot decode.
                    var path = result?.get(0)?.realPath ?: ""
                    val bitmap = BitmapFactory.decodeFile(path)
                    val result = captureFragment.recognition(bitmap)
                    // The decoded text, or an empty string when nothing was recognized, is handled
                    // after 200 ms on the UI thread.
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
        // A new fragment goes into R.id.layout_scan with its analyze callback set before the
        // commit.
        captureFragment = CaptureFragment()
        // analyzeCallback is a property initializer, so it is already assigned when onCreate
        // reaches this.
        captureFragment?.setAnalyzeCallback(analyzeCallback)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.layout_scan, captureFragment!!)
            .commit()
        captureFragment?.setCameraInitCallBack(object :
            CaptureFragment.CameraInitCallBack {
            override fun callBack(e: Exception?) {
                // Only a camera start without an exception turns on full-screen mode and the scan
                // line; an error is only logged.
                if (e == null) {
                    CameraManager.isFullScreen = true
                    startTranslationY()
                } else {
                    Logger.e(TAG, "callBack: $e")
                }
            }

        })
    }

    private var analyzeCallback: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, content: String) {
            Logger.i(TAG, "扫描结果：$content")
            dealScanResult(content)
        }

        override fun onAnalyzeFailed() {
            // A failed live analysis closes the scanner instead of retrying.
            finish()
        }
    }

    private fun startTranslationY() {
        // Cancelling any earlier animator keeps a second camera callback from running two
        // animations at once.
        scanAnimator?.cancel()
        binding.ivScanAnimation.visibility = View.VISIBLE
        val animator =
            ObjectAnimator.ofFloat(binding.ivScanAnimation, "translationY", -200f, 800f)
        animator.duration = 3000L
        animator.repeatCount = Animation.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
        scanAnimator = animator
    }

    private fun dealScanResult(result: String) {
        val intent = Intent(this, AuthorizedLoginMainActivity::class.java)
        val bundle = Bundle()
        bundle.putString("ScanResult", result)
        intent.putExtras(bundle)
        // Request code 1000 is the one matched in onActivityResult.
        startActivityForResult(intent, 1000)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            val extras = data?.extras
            // Closes the scanner only on RESULT_OK with needFinish true; any other result leaves
            // it open for another scan.
            if (extras?.getBoolean("needFinish") == true) {
                finish()
            }
        }
    }

}
