/*
 * Runs a live preview for a picture doorbell camera, with talk, mute, voice-changer, snapshot,
 * refresh and hang-up controls. The camera is read from the launching intent and handed to the
 * view model, which then loads data, sets its render callback and connects. The view model's
 * videoState, path and pwdError streams drive the UI, and the checkbox listeners send audio
 * changes back to it. Talk and mute are allowed only when the device's cached microphone and
 * speaker parameters permit them and RECORD_AUDIO is granted. Programmatic checkbox resets disable
 * the box first, so the listeners' isEnabled check ignores them.
 */
package com.fenrofen.device.picdoorbell

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.fenrofen.base.base.activity.BaseViewBindingModelActivity
import com.fenrofen.base.common.Constant
import com.fenrofen.base.common.PermissionCallBack
import com.fenrofen.base.util.AppUtil
import com.fenrofen.base.util.CloudPwdHelper
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.util.utils.DisplayUtil
import com.fenrofen.device.R
import com.fenrofen.device.databinding.ActivityPicDoorBellPreviewBinding
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback
import com.fenrofen.sdk.listener.FenrofenSetPwdDeviceListener
import com.fenrofen.sdk.utils.MMKVUtil
import com.fenrofen.sdk.utils.FenrofenDeviceUtil
import com.dormelin.ppsplayer.PPSGLSurfaceView

class PicDoorBellPreviewActivity : BaseViewBindingModelActivity<ActivityPicDoorBellPreviewBinding, PicDoorBellPreviewViewModel>() {

    /**
     * Two slots that snapshot paths alternate between; count starts at -1 so the first path lands
     * in slot 0.
     */
    private val snapPathArray: ArrayList<String> = ArrayList()
    private var count: Int = -1

    /**
     * The slots must exist before path updates assign by index, because ArrayList set on an empty
     * list throws.
     */
    init {
        snapPathArray.add("")
        snapPathArray.add("")
    }

    override fun getViewBinding(): ActivityPicDoorBellPreviewBinding {
        return ActivityPicDoorBellPreviewBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PicDoorBellPreviewViewModel {
        val previewViewModel: PicDoorBellPreviewViewModel by viewModels()
        return previewViewModel
    }

    override fun initData() {
        getIntentCameraInfo()
        viewModel.getData()
        viewModel.setRenderCallback()
        viewModel.connectIPC()
    }

    /**
     * Throws IllegalArgumentException if the intent or its "cameraInfo" extra is missing, and the
     * cast fails if the extra is not a CameraInfo.
     */
    private fun getIntentCameraInfo() {
        val intent = intent
        val cameraInfo = if (intent != null) {
            (intent.getSerializableExtra("cameraInfo"))
                ?: throw IllegalArgumentException("序列化cameraInfo")
        } else {
            throw IllegalArgumentException("序列化cameraInfo")
        }
        viewModel.setDevice(cameraInfo as CameraInfo)
    }

    override fun initView() {
        viewBinding.loadingView.init(false)
        viewBinding.loadingView.setText(getString(R.string.alert_loading))
        // initView reads viewModel.device here and below, so it relies on getIntentCameraInfo
        // having run first.
        viewModel.setSurfaceView(PPSGLSurfaceView(this, Constant.width, Constant.height))

        addPreview()
        viewBinding.tvName.text = viewModel.device.deviceName
        // Maps each state to a UI state: 1 shows refresh, 2 shows voice status, 3 hides loading
        // and refresh, 4 checks talk, 5 unchecks it. Null or any other value changes nothing. For
        // 4 and 5 the talk box stays enabled, so the change also reaches the talk listener below.
        viewModel.videoState.observe(this) { integer ->
            if (integer == null || integer != 1) {
                if (integer == null || integer != 2) {
                    if (integer == null || integer != 3) {
                        if (integer == null || integer != 4) {
                            if (integer != null && integer == 5) {
                                viewBinding.loadingView.visibility = View.GONE
                                viewBinding.tvVoiceStatus.visibility = View.GONE
                                viewBinding.cbxTalk.isChecked = false
                            }
                        } else {
                            viewBinding.loadingView.visibility = View.GONE
                            viewBinding.tvVoiceStatus.visibility = View.GONE
                            viewBinding.cbxTalk.isChecked = true
                        }
                    } else {
                        viewBinding.loadingView.visibility = View.GONE
                        viewBinding.ivRefresh.visibility = View.GONE
                    }
                } else {
                    viewBinding.loadingView.visibility = View.GONE
                    viewBinding.ivRefresh.visibility = View.GONE
                    viewBinding.tvVoiceStatus.visibility = View.VISIBLE
                }
            } else {
                viewBinding.loadingView.visibility = View.GONE
                viewBinding.ivRefresh.visibility = View.VISIBLE
                viewBinding.tvVoiceStatus.visibility = View.GONE
            }
        }

        viewBinding.ivSnapShot.let {

            // Each image the switcher needs is a full-size, center-cropped ImageView, and the in
            // and out animations play whenever a new image is set.
            it.setFactory {
                val view = ImageView(this)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT)
                view
            }

            it.inAnimation = AnimationUtils.loadAnimation(it.context, R.anim.anim_preview_in)
            it.outAnimation = AnimationUtils.loadAnimation(it.context, R.anim.anim_preview_out)

        }
        // Alternates slots on each new path. For example, the first path goes to slot 0, the
        // second to slot 1 and the third back to slot 0, overwriting the first.
        viewModel.path.observe(this) { s ->
            count++
            snapPathArray[count % 2] = s
            Log.e(TAG, "takephoto success path = $s && index = ${count % 2}")
            viewBinding.ivSnapShot.setImageURI(Uri.parse(snapPathArray[count % 2]))
        }

        // Shows loading and hides the button before restarting the preview; a later videoState of
        // 1 shows the button again.
        viewBinding.ivRefresh.setOnClickListener {
            viewBinding.loadingView.visibility = View.VISIBLE
            viewBinding.ivRefresh.visibility = View.GONE
            viewModel.startPreview()
        }

        viewModel.pwdError.observe(this) {
            // Each password error emission opens a new password dialog, answered through a
            // listener built on this activity.
            setVideoPwdDialog(PicDoorBellPreviewPwdListener(this))
        }

        viewBinding.cbxMute.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setPlaySound(isChecked)
        }
        viewBinding.cbxTalk.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setMicMute(!isChecked)
        }
        // When mute is switched on and the device has a microphone that is turned off,
        // setVoiceDialog2 returns false and the box is reset without reaching openMute. Otherwise
        // openMute receives the inverse of the checked state.
        viewBinding.cbxMute.setOnCheckedChangeListener { buttonView, isOpen ->
            if (buttonView.isEnabled) {
                if (isOpen && !setVoiceDialog2(true)) {
                    viewBinding.cbxMute.isEnabled = false
                    viewBinding.cbxMute.isChecked = false
                    viewBinding.cbxMute.isEnabled = true
                    return@setOnCheckedChangeListener
                } else {
                    viewModel.openMute(!isOpen)
                }
            }
        }

        // Checking talk is refused when the microphone or speaker is off. Every other change,
        // including unchecking, asks for RECORD_AUDIO first. Only a grant applies the new state
        // through setEnableVQEVoice, and a denial silently unchecks the box.
        viewBinding.cbxTalk.setOnCheckedChangeListener { buttonView, isOpen ->
            if (buttonView.isEnabled) {
                if (isOpen && !setVoiceDialog(true)) {
                    viewBinding.cbxTalk.isEnabled = false
                    viewBinding.cbxTalk.isChecked = false
                    viewBinding.cbxTalk.isEnabled = true
                    return@setOnCheckedChangeListener
                } else {
                    requestPermission(object : PermissionCallBack {
                        override fun permissionGranted() {
                            viewModel.setRecordAudioGranted(true)
                            viewModel.setEnableVQEVoice(isOpen)
                        }

                        override fun permissionDenied() {
                            viewModel.setRecordAudioGranted(false)
                            viewBinding.cbxTalk.isEnabled = false
                            viewBinding.cbxTalk.isChecked = false
                            viewBinding.cbxTalk.isEnabled = true
                        }
                    }, Manifest.permission.RECORD_AUDIO)
                }
            }
        }

        // Codes passed to setSoundTouch: 0 for llOriginal, 1 for llUncle, 2 for llJoker. The icons
        // change only when the click is not a repeat and the view model accepts the code.
        selectSoundTouchUi(0)

        viewBinding.llOriginal.setOnClickListener {
            if (!NoDoubleClickUtil.isDoubleClick() && viewModel.setSoundTouch(0)) {
                selectSoundTouchUi(0)
            }
        }

        viewBinding.llJoker.setOnClickListener {
            if (!NoDoubleClickUtil.isDoubleClick() && viewModel.setSoundTouch(2)) {
                selectSoundTouchUi(2)
            }
        }

        viewBinding.llUncle.setOnClickListener {
            if (!NoDoubleClickUtil.isDoubleClick() && viewModel.setSoundTouch(1)) {
                selectSoundTouchUi(1)
            }
        }

        // Activity onDestroy calls viewModel.onDestroy again, so after hang-up it runs twice and
        // must tolerate a repeat call.
        viewBinding.ivHangup.setOnClickListener {
            viewModel.onDestroy()
            finish()
        }
        // Called last, after the talk listener is in place, so a grant can check the box silently
        // while a denial also shows a toast.
        checkRecordPermission()
    }

    /**
     * For a device rotated 90 the surface is turned 270, and for 270 it is turned 90. Vertical
     * video fills the container; any other rotation gets the computed height and a 100dp top
     * margin.
     */
    private fun addPreview() {
        val deviceVideoRotation = FenrofenDeviceUtil.getDeviceVideoRotation(viewModel.device)
        val isVideoVertical = deviceVideoRotation == 90 || deviceVideoRotation == 270
        if (isVideoVertical) {
            if (deviceVideoRotation == 90) {
                viewModel.surfaceView.setImageRotation(270)
            } else {
                viewModel.surfaceView.setImageRotation(90)
            }
            viewModel.surfaceView.setImageType(1)
        }

        var params = if (isVideoVertical) {
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getVideoHeight())
        }
        if (!isVideoVertical) {
            params.setMargins(0, DisplayUtil.dpToPx(context, 100), 0, 0)
        }
        viewBinding.layoutPreviewSurface.addView(viewModel.surfaceView, params)
    }

    /**
     * Keeps the stream's aspect ratio across Constant.width using integer math. For example, a
     * width of 1080 with pixel [1920, 1080] gives 1080*1080/1920 = 607, the same as the 16:9
     * fallback 1080*9/16 = 607.
     */
    private fun getVideoHeight(): Int {
        // Mode 0 is MODE_PRIVATE. The stored stream choice picks which pixel entry applies.
        val settings = getSharedPreferences("videoType_Preference", 0)
        val currentStreamId = CommonUtils.getCurrentStreamId(settings, viewModel.device)
        return if (CommonUtils.isNewPixel(viewModel.device, currentStreamId, 0)) {
            val pixel = CommonUtils.getPixel(viewModel.device, currentStreamId, 0)
            Constant.width * pixel[1] / pixel[0]
        } else {
            Constant.width * 9 / 16
        }
    }


    /**
     * Returns false when the device has a microphone (men > 0) that is turned off, or a speaker
     * (sen > 0) that is turned off. In that case it can offer a dialog whose OK turns both on.
     * Returns true when there is no device or both are usable.
     */
    private fun setVoiceDialog(isShowDialog: Boolean): Boolean {
        val deviceParams: DeviceParams = FenrofenUser
            .getInstance().cachedDeviceParams
        val cameraInfo = viewModel.device
        return if (cameraInfo != null) {
            // && binds tighter than ||, so each device capability is paired with its own parameter
            // check.
            if (cameraInfo.men > 0 && deviceParams.microphone == 0 || cameraInfo.sen > 0 && deviceParams.speaker == 0) {
                if (isShowDialog) {
                    CommonUtils.showDlg(context, getString(R.string.alert_tips),
                            getString(R.string.alert_device_cant_speak),
                            getString(R.string.com_ok),
                            { di, which ->
                                di.dismiss()
                                switchMicroPhone()
                                setSen()
                            },
                            getString(R.string.com_cancel),
                            { di, which -> di.dismiss() },
                            false)
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * Checks only the microphone, because mute needs no speaker. OK turns the microphone on, and
     * the caller has already reset the box.
     */
    private fun setVoiceDialog2(isShowDialog: Boolean): Boolean {
        val deviceParams: DeviceParams = FenrofenUser
            .getInstance().cachedDeviceParams
        val cameraInfo = viewModel.device
        return if (cameraInfo != null) {
            if (cameraInfo.men > 0 && deviceParams.microphone == 0) {
                if (isShowDialog) {
                    CommonUtils.showDlg(context, getString(R.string.alert_tips),
                            getString(R.string.alert_device_cant_mic),
                            getString(R.string.com_ok), { di, which ->
                        di.dismiss()
                        switchMicroPhone()
                    }, getString(R.string.com_cancel),
                            { di, which -> di.dismiss() },
                            false)
                }
                false
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * Shows loading and turns the microphone on. Both callbacks only dismiss loading, switching to
     * the UI thread and skipping the work once the activity is destroyed.
     */
    fun switchMicroPhone() {
        showLoading()
        FenrofenUser.getInstance()
            .setMicroPhone(1, object : ISetDeviceParamsCallback {
                override fun onSuccess() {
                    if (isDestroyed) return
                    runOnUiThread { dismissLoading() }
                }

                override fun onFailed(errorCode: Int, errorMsg: String) {
                    if (isDestroyed) return
                    runOnUiThread { dismissLoading() }
                }
            })
    }

    /**
     * Does not show loading itself. After the dialog runs switchMicroPhone then setSen, whichever
     * callback arrives first dismisses the shared loading view.
     */
    fun setSen() {
        FenrofenUser.getInstance().setSpeaker(1, object : ISetDeviceParamsCallback {
            override fun onSuccess() {
                if (isDestroyed) return
                runOnUiThread { dismissLoading() }
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                if (isDestroyed) return
                runOnUiThread { dismissLoading() }
            }
        })
    }

    /**
     * Highlights one of three icons; any code other than 0 or 2 selects uncle, matching code 1.
     */
    private fun selectSoundTouchUi(type: Int) {
        when (type) {
            0 -> {
                viewBinding.ivOriginalSound.setImageResource(R.drawable.ic_original_sound_call_selected)
                viewBinding.ivJokerSound.setImageResource(R.drawable.ic_joker_call_unselected)
                viewBinding.ivUncleSound.setImageResource(R.drawable.ic_uncle_call_unselected)
            }
            2 -> {
                viewBinding.ivOriginalSound.setImageResource(R.drawable.ic_original_sound_call_unselected)
                viewBinding.ivJokerSound.setImageResource(R.drawable.ic_joker_call_selected)
                viewBinding.ivUncleSound.setImageResource(R.drawable.ic_uncle_call_unselected)
            }
            else -> {
                viewBinding.ivOriginalSound.setImageResource(R.drawable.ic_original_sound_call_unselected)
                viewBinding.ivJokerSound.setImageResource(R.drawable.ic_joker_call_unselected)
                viewBinding.ivUncleSound.setImageResource(R.drawable.ic_uncle_call_selected)
            }
        }
    }

    /**
     * Asks for the device's video password. A non-blank entry is stored in MMKV under
     * DEVICE_VIDEO_PASSWORD plus the serial number, saved through CloudPwdHelper, and passed to
     * the listener's onSuccess. The keyboard is then hidden and the dialog closed.
     */
    fun setVideoPwdDialog(fenrofenSetPwdDeviceListener: FenrofenSetPwdDeviceListener) {
        val dialog = Dialog(this)
        val inflate: View = layoutInflater.inflate(R.layout.dialog_video_pwd, null)
        val negativeButton = inflate.findViewById<TextView>(R.id.negativeButton)
        val positiveButton = inflate.findViewById<TextView>(R.id.positiveButton)
        val et_password = inflate.findViewById<EditText>(R.id.et_password)
        et_password.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD

        val snNum = viewModel.device.snNum
        et_password.setOnEditorActionListener(TextView.OnEditorActionListener { _, _, _ ->
            // Trim leading and trailing characters up to and including space
            var st = 0
            var end = et_password.text.toString().length - 1
            var head = true
            // Strips characters with codes up to space from both ends: head mode advances st until
            // a visible character, then end moves back. For example, "  ab c\n" gives st 2, end 5,
            // and "ab c". An all-blank entry ends with st past end and yields an empty string.
            while (st <= end) {
                val value = if (head) et_password.text.toString()[st].code
                else et_password.text.toString()[end].code
                if (head) {
                    if (value <= ' '.code) st++
                    else head = false
                } else {
                    if (value <= ' '.code) end--
                    else break
                }
            }
            val str1 = et_password.text.toString().subSequence(st, end + 1).toString()
            if (!AppUtil.isNull2(str1)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum)
                MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum, str1)
                CloudPwdHelper.savePwd(snNum, str1)
                fenrofenSetPwdDeviceListener.onSuccess(str1)
                CommonUtils.hideKeyBoard(this, inflate)
                dialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return@OnEditorActionListener false
        })

        // Cancelling reports failure and closes the whole preview, since video cannot play without
        // the password.
        negativeButton.setOnClickListener {
            fenrofenSetPwdDeviceListener.onFailed()
            CommonUtils.hideKeyBoard(this, et_password)
            dialog.dismiss()
            finish()
        }

        // Same trimming and save path as the keyboard action above, triggered by the confirm
        // button.
        positiveButton.setOnClickListener {
            // Trim leading and trailing characters up to and including space
            var st = 0
            var end = et_password.text.toString().length - 1
            var head = true
            while (st <= end) {
                val value = if (head) et_password.text.toString()[st].code
                else et_password.text.toString()[end].code
                if (head) {
                    if (value <= ' '.code) st++
                    else head = false
                } else {
                    if (value <= ' '.code) end--
                    else break
                }
            }
            val str1 = et_password.text.toString().subSequence(st, end + 1).toString()
            if (!AppUtil.isNull2(str1)) {
                MMKVUtil.addDeleteList(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum)
                MMKVUtil.setData(MMKVUtil.DEVICE_VIDEO_PASSWORD + snNum, str1)
                CloudPwdHelper.savePwd(snNum, str1)
                fenrofenSetPwdDeviceListener.onSuccess(str1)
                CommonUtils.hideKeyBoard(this, inflate)
                dialog.dismiss()
            } else {
                showToast(getString(R.string.toast_null_password))
            }
        }

        // Waits 200 ms so the dialog is laid out before focusing the field and opening the soft
        // keyboard.
        et_password.postDelayed({
            et_password.isFocusable = true
            et_password.isFocusableInTouchMode = true
            et_password.requestFocus()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(et_password, 2)
        }, 200L)

        // Not cancelable, so back presses and outside touches cannot close it; only a saved
        // password or cancelling can.
        dialog.setCancelable(false)
        val window = dialog.window
        // Both dimensions are set to WRAP_CONTENT so the dialog sizes to the inflated layout.
        val layoutParams = window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        dialog.setContentView(inflate)
        dialog.show()
    }

    /**
     * Grant or deny, the talk box is set with the box disabled, so its listener skips the change
     * and no second permission request follows.
     */
    private fun checkRecordPermission() {
        requestPermission(object : PermissionCallBack {
            override fun permissionGranted() {
                viewModel.setRecordAudioGranted(true)
                viewBinding.cbxTalk.isEnabled = false
                viewBinding.cbxTalk.isChecked = true
                viewBinding.cbxTalk.isEnabled = true
            }

            override fun permissionDenied() {
                viewModel.setRecordAudioGranted(false)
                viewBinding.cbxTalk.isEnabled = false
                viewBinding.cbxTalk.isChecked = false
                viewBinding.cbxTalk.isEnabled = true
                showToast(R.string.alert_tip_audio_permission)
            }
        }, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Releases view model resources before the base class tears down the activity, covering exits
     * other than hang-up.
     */
    override fun onDestroy() {
        viewModel.onDestroy()
        super.onDestroy()
    }
}
