/*
 * Reads the NVR from the intent extras and makes it FenrofenUser's current camera, then on every
 * resume asks NvrServiceImpl.requestParams for its parameters and turns them into channel rows
 * with NvrDeviceUtil.dealChannelList. One ArrayList is shared by reference between the activity
 * and ChannelAdapter, so each answer clears and refills it in place before notifying the adapter,
 * and the empty label follows its size. initData has to run before initView, because the title and
 * the click handlers read cameraInfo.
 */
package com.fenrofen.device.nvr

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter
import com.fenrofen.base.view.recyclerview.BaseViewHolder
import com.fenrofen.device.R
import com.fenrofen.device.nvr.util.NvrDeviceUtil
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.DeviceParams
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback

/**
 * An NVR / base station: its channels (one camera each) read from the device; a channel opens its
 * live view, the toolbar button the NVR settings. Extra "cameraInfo" (required).
 */
class NvrMainActivity : BaseActivity() {
    private lateinit var cameraInfo: CameraInfo
    /**
     * Never replaced: the adapter holds this same list, so reloads must clear and refill it rather
     * than assign a new one.
     */
    private val channels = ArrayList<CameraInfo>()
    private lateinit var adapter: ChannelAdapter
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nvr_main)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        // The extra is required: when it is missing this non-null cast throws and the screen does
        // not open.
        cameraInfo = intent?.getSerializableExtra("cameraInfo") as CameraInfo
        FenrofenUser.getInstance().cameraInfo = cameraInfo
    }

    override fun initView() {
        super.initView()
        setTitle(NvrDeviceUtil.getNvrOrBaseStr(cameraInfo.devTypeID, cameraInfo.deviceName))
        ivSubmit?.apply {
            setImageResource(R.drawable.btn_camera_setting_2)
            visibility = View.VISIBLE
            setOnClickListener {
                // Set again on each click, since other screens also assign the current camera and
                // NvrViewModel falls back to it.
                FenrofenUser.getInstance().cameraInfo = cameraInfo
                val intent = Intent(this@NvrMainActivity, NvrMainSettingActivity::class.java)
                intent.putExtra("cameraInfo", cameraInfo)
                startActivity(intent)
            }
        }
        tvEmpty = findViewById(R.id.tv_empty)
        adapter = ChannelAdapter(channels)
        // The channel is looked up in the shared list, and a position outside it opens nothing.
        adapter.setOnItemClickListener { _, _, position ->
            val channel = channels.getOrNull(position) ?: return@setOnItemClickListener
            val bundle = Bundle()
            bundle.putSerializable("cameraInfo", channel)
            ARouterUtil.goActivity("/app/device/single/video/activity", bundle)
        }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@NvrMainActivity)
            adapter = this@NvrMainActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the states are fresh after coming back from the settings or
        // a live view.
        loadChannels()
    }

    private fun loadChannels() {
        NvrServiceImpl.requestParams(cameraInfo, object : IGetDeviceParamsCallback {
            override fun onSuccess(deviceParams: DeviceParams?) {
                if (isFinishing) return
                channels.clear()
                channels.addAll(NvrDeviceUtil.dealChannelList(this@NvrMainActivity, deviceParams, cameraInfo))
                adapter.notifyDataSetChanged()
                tvEmpty.visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun onFailed(code: Int, msg: String?) {
                if (isFinishing) return
                // A failed read keeps the rows of any earlier load, and the empty label appears
                // only when none were loaded.
                tvEmpty.visibility = if (channels.isEmpty()) View.VISIBLE else View.GONE
                showToast(R.string.toast_fail)
            }
        })
    }

    private class ChannelAdapter(data: List<CameraInfo>) :
        BaseQuickAdapter<CameraInfo, BaseViewHolder>(R.layout.item_nvr_channel, data) {
        override fun convert(helper: BaseViewHolder, item: CameraInfo) {
            helper.setText(R.id.tv_channel_name, item.nvrChannelName ?: CommonUtils.getNvrChannelName(mContext, item))
            // Any status above zero shows online; zero or a negative status shows offline.
            helper.setText(R.id.tv_channel_state, mContext.getString(if (item.nvrChannelStatus > 0) R.string.area_e_online else R.string.area_e_offline))
        }
    }
}
