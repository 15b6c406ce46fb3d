/*
 * Shows the screen that waits for a picture doorbell to finish binding, with a countdown and a
 * failure view. initData hands the launch extras to the view model and starts the wait. The view
 * model then drives the screen through uiState: 1 switches to the failure layout, and 2 opens the
 * main screen and closes this one with RESULT_OK. If the countdown runs out first, the activity
 * calls waitAddTimeOut on the view model.
 */
package com.fenrofen.device.picdoorbell

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import com.fenrofen.base.base.activity.BaseViewBindingModelActivity
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.device.R
import com.fenrofen.device.common.view.Chronometer
import com.fenrofen.device.databinding.ActivityPicDoorBellAddBinding

class PicDoorBellAddActivity : BaseViewBindingModelActivity<ActivityPicDoorBellAddBinding,PicDoorBellAddViewModel>() {
    override fun getViewBinding(): ActivityPicDoorBellAddBinding {
        return ActivityPicDoorBellAddBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): PicDoorBellAddViewModel {
        val model: PicDoorBellAddViewModel by viewModels()
        return model
    }

    /**
     * The three extras readers run before startWaitDeviceBind, so the view model holds the device
     * id, serial list and family info when waiting begins.
     */
    override fun initData() {
        viewModel.geDeviceId(intent?.extras)
        viewModel.getOriginSnList(intent?.extras)
        viewModel.getPairDeviceFamilyInfo(intent?.extras)
        viewModel.startWaitDeviceBind()
    }

    override fun initView() {
        setTitle(getString(R.string.device_setting_bind_device))
        viewModel.uiState.observe(this){ uiState ->
            when(uiState){
                1->{
                    viewBinding.layoutWaitBind.visibility = View.GONE
                    viewBinding.llAddFailed.visibility = View.VISIBLE
                }
                2->{
                    ARouterUtil.goActivity("/app/main/activity")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
        initWaitView()
        initFailedView()
    }
    private fun initWaitView(){
        val mChronometer: Chronometer =  viewBinding.chronometer
        mChronometer.stop()
        val twoMin = 2 * 60
        val tenSec = 10
        // (120 + 10) * 1000 = 130000 ms. With the extra 200 ms added below, the base sits 130200
        // ms ahead of now.
        val countDownMS = ((twoMin + tenSec) * 1000).toLong()
        mChronometer.setCountDown(true)
        mChronometer.setOnChronometerTickListener {
            // Each tick compares now with base. Once now reaches base, the timer is stopped before
            // waitAddTimeOut is called.
            if (SystemClock.elapsedRealtime() - it.base >= 0) {
                it.stop()
                viewModel.waitAddTimeOut()
            }
        }
        mChronometer.base = SystemClock.elapsedRealtime() + countDownMS +200
        mChronometer.start()
    }
    private fun initFailedView(){
        viewBinding.ivRetry.setOnClickListener {
            // Retry only closes this screen and returns to whatever launched it.
            finish()
        }
        viewBinding.tvHelp.setOnClickListener {
            viewModel.toHelp()
        }
    }

}
