/*
 * Lets the user choose a daily start and end time for a device's arming period and submits them
 * through SetViewModel. onCreate runs initData before initView, because initView reads the cached
 * device parameters that the view model loads from the intent extras. Tapping a time row opens a
 * TimeSetPop preset to the "HH:mm" text already shown, and a selection writes back into that text
 * view. Confirming validates the pair, wraps it as a one-element JSON array and sends it; the
 * observed result then shows a success toast and closes the screen, or shows a failure toast.
 */
package com.dormelin.weeye.view.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.sdk.json.BaseJSONArray
import com.fenrofen.sdk.json.BaseJSONObject
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityDeploymentTimeBinding
import com.dormelin.weeye.view.pop.TimeSetPop
import androidx.lifecycle.ViewModelProvider
import java.util.Locale

class DeploymentTimeActivity : BaseActivity() {

    private lateinit var binding: ActivityDeploymentTimeBinding
    private val setViewModel by lazy {
        ViewModelProvider(this)[SetViewModel::class.java]
    }

    /**
     * Both pickers are assigned in initTimeSelector, so touching them before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mStartTimePop: TimeSetPop
    private lateinit var mEndTimePop: TimeSetPop
    private val mHourItems = ArrayList<String>()
    /**
     * Holds one minute list per hour entry, and every entry is the same list instance built in
     * initTimeSelector.
     */
    private val mMinItems = ArrayList<ArrayList<String>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeploymentTimeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The intent extras, also when the activity is recreated, as nothing saves them.
        initData(intent.extras)
        initView()
    }

    override fun initData(bundle: Bundle?) {
        super.initData()
        setViewModel.initData(bundle)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.device_setting_arming_time)

        // Builds the pickers before the click listeners below can reach the lateinit fields.
        initTimeSelector()

        val deviceParams = setViewModel.cacheDeviceParams
        // If there are no cached parameters or no deployment bean, the text becomes null and shows
        // empty; the pickers then open at 00:00 and confirming is rejected.
        binding.tvStartTime.text =
            setViewModel.getDeploymentBean(deviceParams?.smartDetDeploymentTime)?.startTime
        binding.tvEndTime.text =
            setViewModel.getDeploymentBean(deviceParams?.smartDetDeploymentTime)?.endTime

        binding.layoutStartTime.setOnClickListener {
            if (!mStartTimePop.isShowing) {
                val time = binding.tvStartTime.text.toString()
                var hour = 0
                var min = 0
                if (!TextUtils.isEmpty(time)) {
                    // "08:30" splits into ["08","30"], while "08:" leaves only ["08"] after
                    // trailing empty pieces are dropped, so the size check fails and the picker
                    // falls back to 0:0; a non-numeric piece makes toInt throw.
                    val hms = time.split(":").dropLastWhile {
                        it.isEmpty()
                    }.toTypedArray()
                    if (hms.size == 2) {
                        hour = hms[0].toInt()
                        min = hms[1].toInt()
                    }
                }

                mStartTimePop.showAtLocation(binding.tvStartTime, Gravity.BOTTOM, 0, 0)
                // The picker is shown first and then moved to the parsed hour and minute indices,
                // which equal the values because both lists start at "00".
                mStartTimePop.setSelectOptions(hour, min)
            }
        }
        binding.layoutEndTime.setOnClickListener {
            if (!mEndTimePop.isShowing) {
                val time = binding.tvEndTime.text.toString()
                var hour = 0
                var min = 0
                if (!TextUtils.isEmpty(time)) {
                    val hms = time.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (hms.size == 2) {
                        hour = hms[0].toInt()
                        min = hms[1].toInt()
                    }
                }

                mEndTimePop.showAtLocation(binding.tvEndTime, Gravity.BOTTOM, 0, 0)
                mEndTimePop.setSelectOptions(hour, min)
            }
        }

        binding.tvOk.setOnClickListener {
            if (!isTimeAvailable()) {
                return@setOnClickListener
            }
            val startTime = binding.tvStartTime.text.toString()
            val endTime = binding.tvEndTime.text.toString()
            // Produces a payload such as [{"start_time":"08:00","stop_time":"18:30"}].
            val obj = BaseJSONArray()
            val objX = BaseJSONObject()
            objX.put("start_time", startTime)
            objX.put("stop_time", endTime)
            obj.put(objX)
            val json = obj.toString()
            setViewModel.setDeploymentTime(json)
        }

        // The observer is registered once per initView and is tied to this activity's lifecycle,
        // so results arriving after destruction are ignored.
        setViewModel.setDeploumentTimeData.observe(this) {
            if (it.isSuccess) {
                showToast(getString(R.string.toast_set_success))
                finish()
            } else {
                showToast(getString(R.string.toast_setting_fail))
            }
        }
    }

    /**
     * Compares minutes since midnight: 08:30 gives 510 and 18:00 gives 1080, which passes. The end
     * must be strictly later, so equal times and ranges past midnight such as 22:00 to 06:00 are
     * rejected with a toast.
     */
    private fun isTimeAvailable(): Boolean {
        val start: String = binding.tvStartTime.text.toString()
        val stop: String = binding.tvEndTime.text.toString()
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(stop)) {

            CommonUtils.showToast(R.string.toast_time_period_fail)
            return false
        }

        val times: Array<String> = start.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        val times1: Array<String> = stop.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        if (times.size != 2) {

            CommonUtils.showToast(R.string.toast_open_time_error)
            return false
        }

        if (times1.size != 2) {

            CommonUtils.showToast(R.string.toast_end_time_error)
            return false
        }

        val startTime = times[0].toInt() * 60 + times[1].toInt()
        val endTime = times1[0].toInt() * 60 + times1[1].toInt()
        if (endTime <= startTime) {
            CommonUtils.showToast(R.string.toast_time_period_fail)
            return false
        }

        return true
    }

    private fun initTimeSelector() {

        val second = ArrayList<String>()
        for (i in 0..59) {
            // Zero-pads 0 to 59 into "00" to "59".
            second.add(String.format(Locale.CHINA, "%02d", i))
        }
        for (i in 0..23) {
            mHourItems.add(String.format(Locale.CHINA, "%02d", i))
            mMinItems.add(second)
        }

        mStartTimePop = TimeSetPop(this)
        mStartTimePop.setPicker(mHourItems, mMinItems, true)
        mStartTimePop.setOnoptionsSelectListener { options1, option2 ->
            //返回的分别是小时和分钟的选中位置
            val time = mHourItems[options1] + ":" + mMinItems[options1][option2]
            binding.tvStartTime.text = time
        }

        mEndTimePop = TimeSetPop(this)
        mEndTimePop.setPicker(mHourItems, mMinItems, true)
        // Presets the end picker to 00:00 before it is first opened.
        mEndTimePop.setSelectOptions(0, 0)
        mEndTimePop.setOnoptionsSelectListener { options1, option2 ->
            //返回的分别是小时和分钟的选中位置
            val time = mHourItems[options1] + ":" + mMinItems[options1][option2]
            binding.tvEndTime.text = time
        }
    }


}
