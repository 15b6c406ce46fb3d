/*
 * Opens a chime from its cameraInfo extra, makes it FenrofenUser's current camera and shows its
 * name and serial, with links to the device settings and to JingleBindActivity. Each onResume asks
 * for the bound doorbells again and updates their count and the new-device dot, so changes made on
 * the bind screen show when the user comes back.
 */
package com.fenrofen.device.jingle

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.device.R
import com.fenrofen.device.jingle.ui.JingleBindActivity
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.callback.IStringResultCallback
import com.google.gson.JsonParser

/**
 * The chime (jingle) home: its name and state, the doorbells that ring it (a dot while one is new)
 * and the way to its settings. Extra "cameraInfo" (required).
 */
class JingleMainActivity : BaseActivity() {
    private lateinit var device: CameraInfo
    private lateinit var tvBindCount: TextView
    private lateinit var ivNewDot: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jingle_main)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        // A missing extra makes this cast throw, since null cannot be cast to the non-null
        // CameraInfo.
        device = intent?.getSerializableExtra("cameraInfo") as CameraInfo
        FenrofenUser.getInstance().cameraInfo = device
    }

    override fun initView() {
        super.initView()
        setTitle(device.deviceName)
        findViewById<TextView>(R.id.tv_device_name).text = device.deviceName
        findViewById<TextView>(R.id.tv_device_sn).text = device.snNum
        tvBindCount = findViewById(R.id.tv_bind_count)
        ivNewDot = findViewById(R.id.iv_new_dot)
        // ivSubmit comes from BaseActivity and may be null, in which case no settings button is
        // set up.
        ivSubmit?.apply {
            setImageResource(R.drawable.btn_camera_setting_2)
            visibility = View.VISIBLE
            setOnClickListener {
                val bundle = Bundle()
                bundle.putSerializable("cameraInfo", device)
                ARouterUtil.goActivity("/app/device/set/activity", bundle)
            }
        }
        findViewById<View>(R.id.layout_bind_devices).setOnClickListener {
            val bundle = Bundle()
            bundle.putString("deviceID", device.deviceID)
            bundle.putString("snNum", device.snNum)
            bundle.putInt("deviceTypeID", device.devTypeID)
            bundle.putSerializable("cameraInfo", device)
            start2Activity(JingleBindActivity::class.java, bundle)
        }
    }

    override fun onResume() {
        super.onResume()
        loadBoundDevices()
    }

    private fun loadBoundDevices() {
        FenrofenUser.getInstance().getJingleBindDevices(device.deviceID, object : IStringResultCallback {
            override fun onSuccess(result: String?) {
                // Answers that arrive after the screen has started closing are dropped.
                if (isFinishing) return
                var count = 0
                var hasNew = false
                try {
                    // Each array element counts once, and a single doorbell marked new by
                    // JingleUtil shows the dot: two elements with one marked give count 2 and a
                    // visible dot.
                    for (e in JsonParser.parseString(result).asJsonArray) {
                        count++
                        val sn = e.asJsonObject.get("sn")?.asString
                        if (JingleUtil.isJingleHasNewBindDevice(sn)) hasNew = true
                    }
                } catch (e: RuntimeException) {
                    // not a list: nothing bound
                }
                // After a parse error the count keeps the elements read before it, which is 0 when
                // the result is not an array.
                tvBindCount.text = count.toString()
                ivNewDot.visibility = if (hasNew) View.VISIBLE else View.GONE
            }

            override fun onError(code: Int, msg: String?) {
                if (isFinishing) return
                showToast(R.string.toast_fail)
            }
        })
    }
}
