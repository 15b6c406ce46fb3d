/*
 * Payment-success screen for cloud storage. It registers itself with CloudUtils under TAG and,
 * when viewModel.formSetting is set, writes cloudStatus 3 to the current camera info. Five seconds
 * after the screen opens, it posts a device-refresh event on RxBus. The bind button opens
 * CloudServiceListActivity and clears the pages registered with CloudUtils.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudPaySuccessNewBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Timer
import java.util.TimerTask

class CloudPaySuccessNewActivity : BaseActivity() {

    private val viewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }
    private lateinit var binding: ActivityCloudPaySuccessNewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudPaySuccessNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        // Registration comes after the view setup. The bind button's clearCloudPage call later
        // drops these registrations.
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)
        if (viewModel.formSetting) {
            FenrofenUser.getInstance().cameraInfo.cloudStatus = 3
        }
        // The Timer runs the task on its own background thread. It is never cancelled, so the
        // RefreshDevices(true) event is posted even if the user has already left this screen.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                Logger.i(TAG, "--->refreshDeviceList--RxBus")
                RxBus.getInstance().post(RxEvent.RefreshDevices(true))
            }
        }, 5000L)

        binding.btnBind.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, CloudServiceListActivity::class.java)
            startActivity(intent)
            // The page registry is cleared only after the service list has been started.
            CloudUtils.clearCloudPage()
        }
    }
}
