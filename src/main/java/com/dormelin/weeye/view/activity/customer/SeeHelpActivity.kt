/*
 * Shows a device help screen, choosing between two layouts by the "device_type_id" extra: 7 gets
 * the 4G layout and any other value the standard one. onCreate stores the extras in bundle and
 * then calls initView. initView copies the device fields out of bundle and builds sentences whose
 * trailing phrase is turned into a coloured, clickable link by setTextColor. Type 1 links open
 * AddSeriesTypeActivity. Type 2 links and the feedback button call canEnter, which asks the server
 * through getJudge and opens either a new-feedback screen or the feedback list.
 */
package com.dormelin.weeye.view.activity.customer

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.elvifen.module_add_device.view.AddSeriesTypeActivity
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.util.ToastUtils
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.TopicCanBean
import com.fenrofen.sdk.callback.IBaseModelCallback
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R

/**
 * 看帮助
 */
class SeeHelpActivity : BaseActivity() {

    /**
     * These lateinit views are bound in initView, so reading them before initView has run throws.
     */
    private lateinit var mTvRedShine: TextView
    private lateinit var mTvReset: TextView
    private lateinit var mTvFeedback: TextView
    /**
     * Resolved on first access, which happens only in the type-7 branch of initView, after
     * setContentView has run.
     */
    private val mTv25: TextView by lazy { findViewById<TextView>(R.id.tv_2_5) }
    private lateinit var mTvToFeedback: TextView

    /**
     * The device values start empty and are replaced from the intent extras in initView.
     */
    private var sn = ""
    private var tp = ""
    /**
     * msg and beforeStr are scratch state that each setTextColor call overwrites.
     */
    private var msg = ""
    private var beforeStr = ""
    private var deviceName = ""
    /**
     * The "N" default is replaced in initView: a missing "buildDefault" extra becomes an empty
     * string there.
     */
    private var buildDefault = "N"
    val DEVICESN = "device_sn"
    val DEVICETP = "device_tp"
    val DEVICENAME = "device_name"
    var bundle: Bundle? = null
    var deviceTypeId: Int? = null

    /**
     * Without extras, no layout is set and initView is not called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras != null) {
            bundle = intent.extras!!
            // A missing key yields 0, which selects the standard layout.
            deviceTypeId = bundle!!.getInt("device_type_id", 0)
            if (deviceTypeId != 7) {
                setContentView(R.layout.activity_see_help)
            } else {
                setContentView(R.layout.activity_see_help_4g)
            }
            initView()
        }

    }

    /**
     * Depends on onCreate having filled bundle; the extras check here repeats onCreate's guard so
     * the non-null assertions on bundle hold.
     */
    override fun initView() {
        super.initView()
        setTitle(getString(R.string.com_help))

        mTvRedShine = findViewById<TextView>(R.id.tv_red_shine)
        mTvReset = findViewById<TextView>(R.id.tv_reset)
        mTvFeedback = findViewById<TextView>(R.id.tv_feedback)
        mTvToFeedback = findViewById<TextView>(R.id.tv_to_feedback)

        if (intent.extras != null) {
            sn = bundle!!.getString(DEVICESN, "")
            tp = bundle!!.getString(DEVICETP, "")
            deviceName = bundle!!.getString(DEVICENAME, "")
            buildDefault = bundle!!.getString("buildDefault", "")
        }

        // 识别颜色
        val colorRed = resources.getColor(R.color.color_main)
        // Integer.toHexString drops leading zeros, e.g. a channel value of 10 gives "a", which the
        // padding below turns into "0a", so every channel has two digits.
        var redHex = Integer.toHexString(Color.red(colorRed))
        var greenHex = Integer.toHexString(Color.green(colorRed))
        var blueHex = Integer.toHexString(Color.blue(colorRed))
        if (redHex.length == 1) redHex = "0$redHex"
        if (greenHex.length == 1) greenHex = "0$greenHex"
        if (blueHex.length == 1) blueHex = "0$blueHex"

        // For type 7, the "2.1" and "2.5" numbering is added in code, and mTvReset is not filled
        // in this branch.
        if (deviceTypeId != null && deviceTypeId == 7) {
            var dealText = resources.getString(R.string.com_device_home_help_two_des_one_reset)
            var dealAllText =
                "2.1" + resources.getString(R.string.com_device_home_help_two_des_one)
            setTextColor(dealText, dealAllText, mTvRedShine, 1)
            dealText = "2.5" + resources.getString(R.string.com_device_home_help_two_des_five)
            mTv25.text = dealText
        } else {
            var dealText = resources.getString(R.string.com_device_home_help_two_des_one_reset)
            var dealAllText = resources.getString(R.string.com_device_home_help_two_des_one)
            setTextColor(dealText, dealAllText, mTvRedShine, 1)
            dealText = resources.getString(R.string.com_device_home_help_two_des_four_restore)
            dealAllText = resources.getString(R.string.com_device_home_help_two_des_four)
            setTextColor(dealText, dealAllText, mTvReset, 1)
        }

        var dealText = resources.getString(R.string.com_device_home_help_three_des_two_feedback)
        var dealAllText = resources.getString(R.string.com_device_home_help_three_des_two)
        // Type 2 makes this link call canEnter instead of opening the add-device flow.
        setTextColor(dealText, dealAllText, mTvFeedback, 2)

        mTvToFeedback.setOnClickListener {
            // NoDoubleClickUtil drops rapid repeat taps so a single tap does not fire two server
            // requests.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                canEnter()
            }
        }
    }

    // Appends dealText to dealAllText and makes the dealText part coloured and clickable
    private fun setTextColor(
        dealText: String,
        dealAllText: String,
        textView: TextView,
        type: Int?
    ) {
        // dealText is appended to dealAllText, so indexOf below always finds it. Example: "Tap " +
        // "here" gives "Tap here", beforeStr "Tap " and a span over 4..8. If dealAllText already
        // contains dealText, the first occurrence is linked instead.
        msg = dealAllText + dealText
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    when (type) {
                        1 -> {
                            val addPressDeviceIntent =
                                Intent().setClass(this@SeeHelpActivity, AddSeriesTypeActivity::class.java)
                            // Starts the add-device flow with request code 58.
                            startActivityForResult(addPressDeviceIntent, 58)
                        }
                        2 -> {
                            canEnter()
                        }
                    }
                }
            }
        }
        Logger.i("tttttttttt", "$msg-----$dealText--------$dealAllText")
        beforeStr = msg.substring(0, msg.indexOf(dealText))
        val builder = SpannableStringBuilder()
        // The two appended pieces rebuild msg exactly, so the span offsets computed from beforeStr
        // line up with the text.
        builder.append(beforeStr).append(msg.substring(msg.indexOf(dealText)))
        builder.setSpan(clickableSpan, beforeStr.length, beforeStr.length + dealText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_main)), beforeStr.length, beforeStr.length + dealText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
    }

    /**
     * Asks the server whether to open a new feedback or the feedback list.
     */
    internal fun canEnter() {
        // The loading indicator is dismissed in both onSuccess and onFailed.
        showLoading()
        FenrofenUser.getInstance().getJudge(sn, tp, object : IBaseModelCallback<TopicCanBean> {
            override fun onSuccess(topicCanBean: TopicCanBean) {
                dismissLoading()
                // A status of "0" opens the new-feedback form with the extras set directly on the
                // intent. Any other status opens the feedback list, which receives only the
                // serial, the type and the cloud type.
                if (topicCanBean.status == "0") {
                    val intent = Intent(this@SeeHelpActivity, ProblemFeedbackActivity::class.java)
                    val bundle = Bundle()
                    intent.putExtra("KEY_CUS_CLOUDTYPE", 1)
                    intent.putExtra("snNum", sn)
                    intent.putExtra("KEY_CUS_TP", tp)
                    intent.putExtra("buildDefault", buildDefault)
                    intent.putExtra("KEY_CUS_NAME", deviceName)
                    intent.putExtras(bundle)
                    this@SeeHelpActivity.startActivity(intent)
                } else {
                    val intent = Intent(this@SeeHelpActivity, ProblemFeedBackListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("snNum", sn)
                    bundle.putString("KEY_CUS_TP", tp)
                    intent.putExtra("KEY_CUS_CLOUDTYPE", 1)
                    intent.putExtras(bundle)
                    this@SeeHelpActivity.startActivity(intent)
                }
            }

            override fun onFailed(code: Int, errorMsg: String) {
                dismissLoading()
                // The server's error message is shown unchanged.
                ToastUtils.getInstance().showToast(errorMsg)
            }

        })
    }
}
