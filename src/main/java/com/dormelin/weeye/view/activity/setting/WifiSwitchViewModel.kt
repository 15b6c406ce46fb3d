/*
 * ViewModel for moving the camera to another Wi-Fi network. It loads the current, saved and
 * scanned networks through the SDK, sends a switch request, and then polls the device for the
 * connection state on a main-thread Handler. Every result reaches the screen through a
 * MutableLiveData field that holds BaseData. The switch and the polling are separate calls:
 * switchDeviceWifi sends the ssid and password, then getWifiConnectState starts a poll chain that
 * cancelTimer, backWifi or onCleared stops. pollId marks each poll round, so answers that arrive
 * after their round has stopped are dropped.
 */
package com.dormelin.weeye.view.activity.setting

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.WifiBean
import com.fenrofen.sdk.callback.IBaseModelCallback
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback
import org.json.JSONObject

/**
 * Moves the current camera to another Wi-Fi network: current / saved / scanned networks, deleting a saved one,
 * switching (ssid + password, optionally kept in the saved list) and following the connection until the device
 * reports a result (200 connected, 2021 wrong password, 0 failed) or the wait runs out (-1).
 */
class WifiSwitchViewModel : ViewModel() {
    companion object {
        /**
         * Device state meaning the connection attempt is still running. Polling continues on this
         * state and on a null state.
         */
        private const val STATE_CONNECTING = 100
        private const val STATE_CONNECTED = 200
        /**
         * If the device answers at once, a 3000 ms interval fits about twenty queries into the
         * 60000 ms limit.
         */
        private const val POLL_INTERVAL_MS = 3000L
        private const val TIMEOUT_MS = 60000L
    }

    /**
     * Sent as max_save with each switch. While it holds no value, 1 is sent instead.
     */
    val maxSaveNum = MutableLiveData<Int>()
    val currentWifiData = MutableLiveData<BaseData<WifiBean>>()
    val deviceSavedWifiListData = MutableLiveData<BaseData<MutableList<WifiBean>>>()
    val deleteSavedWifiListData = MutableLiveData<BaseData<MutableList<WifiBean>>>()
    val deviceScanWifiListData = MutableLiveData<BaseData<MutableList<WifiBean>>>()
    val switchDeviceWifiData = MutableLiveData<BaseData<WifiBean>>()
    val wifiConnectStateData = MutableLiveData<BaseData<Int>>()
    val selectWifiData = MutableLiveData<WifiBean>()

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set when a switch is sent. Only a failed send or cancelTimer clears it; a successful send
     * does not.
     */
    private var switching = false
    private var startTime = 0L
    /**
     * Counts poll rounds. Every start, cancel and clear increments it, and each query callback
     * compares it with the value read before that query was sent.
     */
    private var pollId = 0

    fun isSwitching(): Boolean = switching

    private fun loadCurrentWifi() {
        val params = FenrofenUser.getInstance().cachedDeviceParams
        if (params != null && !params.wifiName.isNullOrEmpty()) {
            val bean = WifiBean()
            bean.ssid = params.wifiName
            bean.level = params.wifiStrength
            // Built only from the cached name and signal strength, with wpa fixed at 1.
            bean.wpa = 1
            currentWifiData.value = BaseData(bean)
        } else {
            // When there are no cached params or the name is empty, a null bean is posted with
            // code -1.
            currentWifiData.value = BaseData(null, -1, null)
        }
    }

    private fun listCallback(data: MutableLiveData<BaseData<MutableList<WifiBean>>>) =
        object : IBaseModelCallback<List<WifiBean>> {
            override fun onSuccess(list: List<WifiBean>?) {
                // A null list becomes an empty one, so observers always receive a list.
                data.value = BaseData(list?.toMutableList() ?: mutableListOf())
            }

            override fun onFailed(code: Int, msg: String?) {
                // A failure also posts an empty list, carrying the SDK's code and message.
                data.value = BaseData(mutableListOf(), code, msg)
            }
        }

    fun getDeviceSavedWifiList() {
        // Refreshes the current network from the cached params together with the saved list.
        loadCurrentWifi()
        FenrofenUser.getInstance().getDeviceSavedWifiList(listCallback(deviceSavedWifiListData))
    }

    fun getDeviceScanWifiList() {
        FenrofenUser.getInstance().getDeviceScanWifiList(listCallback(deviceScanWifiListData))
    }

    fun deleteSavedWifi(bean: WifiBean) {
        // The list the SDK returns after the delete is posted to its own LiveData.
        FenrofenUser.getInstance().deleteDeviceSavedWifi(bean.ssid, listCallback(deleteSavedWifiListData))
    }

    fun switchDeviceWifi(bean: WifiBean, isSave: Boolean) {
        selectWifiData.value = bean
        switching = true
        val json = JSONObject()
        json.put("ssid", bean.ssid)
        json.put("pwd", bean.pwd ?: "")
        json.put("save", if (isSave) 1 else 0)
        // For example, ssid "Home" with no password, isSave true and no limit set gives
        // {"ssid":"Home","pwd":"","save":1,"max_save":1}.
        json.put("max_save", maxSaveNum.value ?: 1)
        FenrofenUser.getInstance().setWifiAccountAndPassword(json.toString(), 0, object : ISetDeviceParamsCallback {
            override fun onSuccess() {
                // Success only means the request went through. The connection result comes from
                // polling through getWifiConnectState.
                switchDeviceWifiData.value = BaseData(bean)
            }

            override fun onFailed(code: Int, msg: String?) {
                switching = false
                switchDeviceWifiData.value = BaseData(bean, code, msg)
            }
        })
    }

    /**
     * Asks the device how the switch went, every few seconds while it is still connecting, until the time limit.
     */
    fun getWifiConnectState() {
        startTime = System.currentTimeMillis()
        // Starts a new round. The deadline restarts, callbacks from an earlier round become stale,
        // and clearing the handler leaves only one chain running. The first query runs after 3000
        // ms.
        pollId++
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS)
    }

    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            // The deadline is checked before each query. A slow or failing device therefore ends
            // with -1 once 60000 ms have passed since the round started.
            if (System.currentTimeMillis() - startTime > TIMEOUT_MS) {
                wifiConnectStateData.value = BaseData(-1)
                return
            }
            val id = pollId
            FenrofenUser.getInstance().getDeviceWifiConnectState(object : IBaseModelCallback<Int> {
                override fun onSuccess(state: Int?) {
                    // A callback from a cancelled or restarted round is ignored and does not post
                    // again.
                    if (id != pollId) return
                    if (state == null || state == STATE_CONNECTING) {
                        handler.postDelayed(pollRunnable, POLL_INTERVAL_MS)
                    } else {
                        // Only state 200 updates currentWifi, setting it to the selected bean. Any
                        // other final state, such as 2021 or 0, is only reported.
                        if (state == STATE_CONNECTED) {
                            // the camera is now on the chosen network
                            currentWifiData.value = BaseData(selectWifiData.value)
                        }
                        wifiConnectStateData.value = BaseData(state)
                    }
                }

                override fun onFailed(code: Int, msg: String?) {
                    if (id != pollId) return
                    // Query errors are retried at the same interval, and the same deadline still
                    // applies.
                    handler.postDelayed(pollRunnable, POLL_INTERVAL_MS)
                }
            })
        }
    }

    fun cancelTimer() {
        // Incrementing the round makes any query still in flight drop its answer.
        pollId++
        handler.removeCallbacksAndMessages(null)
        switching = false
    }

    /**
     * After a failed switch the camera stays on (or returns to) its previous network: the selection is dropped and
     * the lists are read again.
     */
    fun backWifi() {
        cancelTimer()
        getDeviceSavedWifiList()
        getDeviceScanWifiList()
    }

    override fun onCleared() {
        // Stops polling so that no callback writes to LiveData after the ViewModel is cleared.
        pollId++
        handler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
