/*
 * Holds one FenrofenDeviceController per view model, created on the first connectIPC and published
 * as FenrofenUser's controller. Control runs from connectIPC to startConnect, then to startPreview
 * and onFirstFrame, which saves a snapshot and may open the talk; a password error goes to
 * pwdError instead of videoState. The released flag turns every late callback into a no-op once
 * onDestroy has run, and connectIPC clears it so a connect after the password is entered goes
 * through. setDevice and setSurfaceView have to come before connecting, because device and
 * surfaceView throw when unset.
 */
package com.fenrofen.device.picdoorbell

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dormelin.ppsplayer.PPSGLSurfaceView
import com.fenrofen.sdk.FenrofenDeviceController
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback
import com.fenrofen.sdk.listener.FenrofenDeviceListener
import com.fenrofen.sdk.utils.MMKVUtil
import java.io.File

/**
 * Live view of a picture doorbell: connect, preview into the surface, a snapshot when the first
 * picture arrives, sound, two-way talk and voice changing.
 *
 * videoState: 1 = failed (refresh shown), 2 = playing and talk being opened, 3 = playing,
 * 4 = talking, 5 = talk stopped.
 */
class PicDoorBellPreviewViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * The surface's frame count is checked at this interval until it grows past the count
         * taken at the start of the preview.
         */
        private const val FRAME_CHECK_MS = 500L

        /** The device answers a wrong or missing video password with this error. */
        private const val PWD_ERROR = "-20"
    }

    private var cameraInfo: CameraInfo? = null
    private var glSurfaceView: PPSGLSurfaceView? = null
    private var controller: FenrofenDeviceController? = null
    private val handler = Handler(Looper.getMainLooper())
    private var recordAudioGranted = false
    private var talking = false
    /**
     * Starts muted, and startPreview applies the stored value, so the sound stays off until
     * setPlaySound(true).
     */
    private var mute = true
    private var soundTouch = 0
    private var framesAtStart = 0L
    /**
     * Alternates the snapshot file name: indexes 0, 1 and 2 give the suffixes 0, 1 and 0, so at
     * most two files per serial are written.
     */
    private var snapIndex = 0
    private var renderCallback = false
    private var released = false

    val videoState = MutableLiveData<Int?>()
    val path = MutableLiveData<String>()
    /**
     * Carries no data; a new value only signals a password error.
     */
    val pwdError = MutableLiveData<Any>()

    val device: CameraInfo
        get() = cameraInfo!!

    val surfaceView: PPSGLSurfaceView
        get() = glSurfaceView!!

    fun setDevice(info: CameraInfo) {
        cameraInfo = info
    }

    fun setSurfaceView(view: PPSGLSurfaceView) {
        glSurfaceView = view
    }

    /** Reads the doorbell's parameters (they become the cached ones the talk checks read). */
    fun getData() {
        FenrofenUser.getInstance().cameraInfo = device
        FenrofenUser.getInstance().getDeviceParams(device, object : IGetDeviceParamsCallback {
            override fun onSuccess(deviceParams: DeviceParams?) {
            }

            override fun onFailed(code: Int, msg: String?) {
            }
        })
    }

    /** Watches the surface for its first picture once a preview starts. */
    fun setRenderCallback() {
        renderCallback = true
    }

    private val frameCheck = object : Runnable {
        override fun run() {
            val view = glSurfaceView ?: return
            // For example, a baseline of 120 and a count of 121 mean the first picture has
            // arrived; otherwise it checks again, with no limit until onDestroy clears the
            // handler.
            if (view.frameCount > framesAtStart) {
                onFirstFrame()
            } else {
                handler.postDelayed(this, FRAME_CHECK_MS)
            }
        }
    }

    fun connectIPC() {
        released = false
        val c = controller ?: FenrofenDeviceController(device).also { controller = it }
        FenrofenUser.getInstance().controller = c
        // The same stored value, keyed by the doorbell's serial, serves as both the token and the
        // video password.
        c.updateToken(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + device.snNum))
        c.setVideoPassword(MMKVUtil.getData(MMKVUtil.DEVICE_VIDEO_PASSWORD + device.snNum))
        c.startConnect(object : FenrofenDeviceListener {
            override fun onSuccess(result: String?) {
                if (released) return
                startPreview()
            }

            override fun onFailed(msg: String?) {
                if (released) return
                if (msg == PWD_ERROR) {
                    pwdError.value = Any()
                } else {
                    videoState.value = 1
                }
            }
        })
    }

    fun startPreview() {
        val c = controller
        // Without a live connection it connects first, and a successful connect calls startPreview
        // again.
        if (c == null || !c.isConnected) {
            connectIPC()
            return
        }
        handler.removeCallbacks(frameCheck)
        // The baseline is taken before starting, so frames from an earlier preview do not count as
        // the first picture.
        framesAtStart = glSurfaceView?.frameCount ?: 0L
        // The trailing lambda posts to the main looper because videoState is set with setValue,
        // which must run there.
        c.startPreview(arrayOf(surfaceView), device.nvrChannelId, object : FenrofenDeviceListener {
            override fun onSuccess(result: String?) {
                if (released) return
                c.setMute(mute, 0)
                if (renderCallback) {
                    handler.postDelayed(frameCheck, FRAME_CHECK_MS)
                } else {
                    onFirstFrame()
                }
            }

            override fun onFailed(msg: String?) {
                if (released) return
                if (msg == PWD_ERROR) pwdError.value = Any() else videoState.value = 1
            }
        }) { _ ->
            if (!released) handler.post { videoState.value = 1 }
        }
    }

    private fun onFirstFrame() {
        if (released) return
        takeSnapshot()
        // The talk opens on its own only with microphone permission and no talk already running;
        // otherwise the state is plain playing.
        if (recordAudioGranted && !talking) {
            videoState.value = 2
            setEnableVQEVoice(true)
        } else {
            videoState.value = 3
        }
    }

    private fun takeSnapshot() {
        val c = controller ?: return
        val dir = File(getApplication<Application>().cacheDir, "picdoorbell")
        dir.mkdirs()
        val file = File(dir, "${device.snNum}_${snapIndex++ % 2}.jpg")
        c.snapshot(file.absolutePath, object : FenrofenDeviceListener {
            override fun onSuccess(result: String?) {
                // Publishes the path the SDK reports, which is not necessarily the one requested.
                if (!released && result != null) path.value = result
            }

            override fun onFailed(msg: String?) {
            }
        })
    }

    fun setPlaySound(on: Boolean) {
        openMute(!on)
    }

    fun setMicMute(micMute: Boolean) {
        setEnableVQEVoice(!micMute)
    }

    fun openMute(mute: Boolean) {
        this.mute = mute
        // Without a controller the value is only stored, and startPreview applies it later.
        controller?.setMute(mute, 0)
    }

    fun setRecordAudioGranted(granted: Boolean) {
        recordAudioGranted = granted
    }

    /** Opens (true) or closes the two-way talk. */
    fun setEnableVQEVoice(enable: Boolean) {
        val c = controller ?: return
        if (enable) {
            // Without permission or a connection, no talk is requested and the state goes straight
            // to 5.
            if (!recordAudioGranted || !c.isConnected) {
                videoState.value = 5
                return
            }
            c.startTwoWayIntercom(object : FenrofenDeviceListener {
                override fun onSuccess(result: String?) {
                    if (released) return
                    talking = true
                    videoState.value = 4
                }

                override fun onFailed(msg: String?) {
                    if (released) return
                    talking = false
                    videoState.value = 5
                }
            })
        } else {
            if (!talking) return
            // Cleared before the answer arrives, so a second call while stopping returns at the
            // check above.
            talking = false
            c.stopTwoWayIntercom(object : FenrofenDeviceListener {
                override fun onSuccess(result: String?) {
                    if (!released) videoState.value = 5
                }

                override fun onFailed(msg: String?) {
                    if (!released) videoState.value = 5
                }
            })
        }
    }

    /** Voice changer of the talk: 0 original, 1 uncle, 2 joker; only while connected. */
    fun setSoundTouch(code: Int): Boolean {
        val c = controller ?: return false
        // The code is kept only when a connected controller takes it.
        if (!c.isConnected) return false
        soundTouch = code
        c.setSoundTouchType(code)
        return true
    }

    /** Closes talk, preview and connection (safe to call twice). */
    fun onDestroy() {
        if (released) return
        released = true
        // Drops pending frame checks and posted state updates together.
        handler.removeCallbacksAndMessages(null)
        val c = controller ?: return
        val quiet = object : FenrofenDeviceListener {
            override fun onSuccess(result: String?) {
            }

            override fun onFailed(msg: String?) {
            }
        }
        // Stopped in order: talk, preview, then connection, and every answer is ignored.
        if (talking) c.stopTwoWayIntercom(quiet)
        talking = false
        c.stopPreview(quiet)
        c.stopConnect(quiet)
    }

    override fun onCleared() {
        onDestroy()
        super.onCleared()
    }
}
