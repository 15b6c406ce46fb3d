/*
 * Reads the chime's ID, the serials already bound to it, and the family and room from the screen's
 * bundle, so those readers have to be called before startWaitDeviceBind. Once the SDK accepts the
 * pairing start, checkBound polls the chime's bound list on the main looper and posts itself again
 * until it finds a new serial. The waiting flag is shared by every path: all callbacks check it,
 * and stopWait clears it and drops any queued poll, so after a time-out or onCleared a late answer
 * neither polls again nor changes uiState.
 */
package com.fenrofen.device.picdoorbell

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.FileUtil
import com.fenrofen.device.R
import com.fenrofen.device.jingle.JingleUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.google.gson.JsonParser
import java.io.File

/**
 * Pairing a picture doorbell to a chime: the chime is put in pairing mode, then its bound doorbells
 * are read every few seconds until one appears that was not bound before ("origin_sn").
 * uiState: 1 = failed (time-out), 2 = paired.
 */
class PicDoorBellAddViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        private const val POLL_MS = 3000L
    }

    private var deviceId: String? = null
    /**
     * Empty until the bundle is read, and while it is empty every reported serial counts as new.
     */
    private var originSnList: List<String> = ArrayList()
    private var familyId: String? = null
    private var roomId: String? = null
    private var waiting = false
    private val handler = Handler(Looper.getMainLooper())

    val uiState = MutableLiveData<Int>()

    /**
     * Kept as one Runnable instance, so that removeCallbacks in stopWait finds the poll that was
     * posted.
     */
    private val pollRunnable = Runnable { checkBound() }

    fun geDeviceId(bundle: Bundle?) {
        deviceId = bundle?.getString("deviceID")
    }

    fun getOriginSnList(bundle: Bundle?) {
        val list = ArrayList<String>()
        (bundle?.getSerializable("origin_sn") as? List<*>)?.forEach { if (it != null) list.add(it.toString()) }
        originSnList = list
    }

    fun getPairDeviceFamilyInfo(bundle: Bundle?) {
        familyId = bundle?.get("family_id")?.toString()
        roomId = bundle?.get("room_id")?.toString()
    }

    fun startWaitDeviceBind() {
        // A second call while already waiting sends no second pairing request.
        if (waiting) return
        waiting = true
        FenrofenUser.getInstance().startJinglePair(deviceId, familyId, roomId, object : IResultCallback {
            override fun onSuccess() {
                if (waiting) handler.postDelayed(pollRunnable, POLL_MS)
            }

            override fun onError(code: Int, msg: String?) {
                // the chime did not enter pairing mode: nothing can pair
                stopWait()
                uiState.value = 1
            }
        })
    }

    private fun checkBound() {
        FenrofenUser.getInstance().getJingleBindDevices(deviceId, object : IStringResultCallback {
            override fun onSuccess(result: String?) {
                if (!waiting) return
                val newSn = try {
                    // Expects an array of objects with an sn field; for example, with
                    // [{"sn":"A"},{"sn":"B"}] and an origin list of [A], the new serial is B.
                    JsonParser.parseString(result).asJsonArray
                        .mapNotNull { it.asJsonObject.get("sn")?.asString }
                        .firstOrNull { it !in originSnList }
                } catch (e: RuntimeException) {
                    // An unreadable or non-array answer counts as no new serial, so polling goes
                    // on.
                    null
                }
                if (newSn != null) {
                    stopWait()
                    JingleUtil.saveJingleHasNewBindDevice(newSn, true)
                    uiState.value = 2
                } else {
                    handler.postDelayed(pollRunnable, POLL_MS)
                }
            }

            override fun onError(code: Int, msg: String?) {
                // A failed read keeps polling; only a found serial, a refused pairing start or
                // waitAddTimeOut end the wait.
                if (waiting) handler.postDelayed(pollRunnable, POLL_MS)
            }
        })
    }

    fun waitAddTimeOut() {
        // Once the wait has ended, a late time-out is ignored, so a paired state 2 is not
        // overwritten with 1.
        if (!waiting) return
        stopWait()
        uiState.value = 1
    }

    private fun stopWait() {
        waiting = false
        handler.removeCallbacks(pollRunnable)
    }

    /** Plays the pairing help video (the same file as the chime's help), handed to the player as a content URI. */
    fun toHelp() {
        val app = getApplication<Application>()
        val file = File(FileUtil.getVideoFileDir(app), "door_bell_bind.mp4")
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(FileProvider.getUriForFile(app, app.packageName + ".fileprovider", file), "video/mp4")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            app.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            CommonUtils.showToast(R.string.toast_fail)
        }
    }

    override fun onCleared() {
        stopWait()
        super.onCleared()
    }
}
