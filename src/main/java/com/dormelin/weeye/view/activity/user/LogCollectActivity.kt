/*
 * Shows and stores the log collection switch, and lets the user upload collected logs once it is
 * on. initData reads the flag stored under OPEN_LOG_COLLECT before initView runs, so the switch
 * and the upload row start in the saved state. Each toggle writes the flag back, shows or hides
 * the upload row and re-applies the native log settings through initFenrofenLog. An upload starts
 * only after the user confirms a dialog that shows version and account details.
 */
package com.dormelin.weeye.view.activity.user

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.FileUtil
import com.fenrofen.base.view.SwitchButton
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.MMKVUtil
import com.fenrofen.sdk.utils.SdkUtils
import com.dormelin.ppsplayer.fenrofenLog
import com.dormelin.weeye.R

class LogCollectActivity : BaseActivity() {
    /**
     * Mirrors the stored flag, and initFenrofenLog reads it, so it must be updated before that
     * call.
     */
    var openLogCollect = false
    lateinit var switchLogCollect: SwitchButton
    lateinit var tvUploadLog: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_log_collect)
        // initData must run first, because initView uses openLogCollect to set the switch and the
        // upload row.
        initData()
        initView()
    }

    override fun initData() {
        super.initData()
        openLogCollect = MMKVUtil.getDataBool("OPEN_LOG_COLLECT")
    }

    override fun initView() {
        super.initView()
        setTitle(getString(R.string.user_setting_app_log))
        switchLogCollect = findViewById(R.id.switch_log_collect)
        tvUploadLog = findViewById(R.id.tv_upload_log)

        setSwitch(switchLogCollect, openLogCollect)
        tvUploadLog.visibility = if (openLogCollect) View.VISIBLE else View.GONE

        switchLogCollect.setOnCheckedChangeWidgetListener { button, isChecked ->
            MMKVUtil.setData("OPEN_LOG_COLLECT", isChecked)
            openLogCollect = isChecked
            tvUploadLog.visibility = if (openLogCollect) View.VISIBLE else View.GONE
            initFenrofenLog()
        }

        tvUploadLog.setOnClickListener {
            val version = SdkUtils.getAppVersionName(this)
            val appVersionName = SdkUtils.getAppVersionName(this)
            val userInfo = FenrofenUser.getInstance().userInfo
            // Null when no user info is loaded, and string concatenation then shows "null" in the
            // dialog text.
            val useraccount = userInfo?.userAccount
            CommonUtils.showDlg(
                this, getString(R.string.user_setting_app_log_upload),
                getString(R.string.user_setting_log_upload_tips) + "\nApp Version: " + version + "\n"
                        + "SDK Version: " + appVersionName + "\n"
                        + "User Account: " + useraccount,
                getString(R.string.com_ok),
                { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    // Runs only on OK; Cancel just dismisses the dialog.
                    FileUtil.getInstance().uploadZipEncryptedLog(this)
                },
                getString(R.string.com_cancel), { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                }, true
            )
        }
    }

    // Applies the collection setting to the native player log level and encryption
    private fun initFenrofenLog() {
        if (openLogCollect) {
            // The library log is created in both branches; only the level differs, 0 when
            // collection is on and 3 when it is off.
            fenrofenLog.createlibrarylog()
            fenrofenLog.getInstance().setlevel(0)
        } else {
            fenrofenLog.createlibrarylog()
            fenrofenLog.getInstance().setlevel(3)
        }
        // Encryption follows the same flag, so it is on with collection and off without it.
        fenrofenLog.getInstance().setLogEncrypt(openLogCollect)
        Logger.i("openLogCollect", "openLogCollect=$openLogCollect")
    }
}
