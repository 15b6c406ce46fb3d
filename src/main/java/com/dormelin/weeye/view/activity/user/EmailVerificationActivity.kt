/*
 * Verifies the email address passed in the "email" extra: it requests a code as soon as the screen
 * opens and checks the code once all of it has been typed. initView has to run before initData,
 * because it reads the email and registers the bindEmailResult and countdownTime observers that
 * handle the request initData sends. countdownTime drives the get-code button: -2 means the
 * request failed, -1 means the countdown is over, and any other value is the seconds left. A
 * successful check opens MyInformationActivity and closes this screen.
 */
package com.dormelin.weeye.view.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.base.util.LoginFormatUtils
import com.fenrofen.base.view.VerifyEditText
import com.dormelin.weeye.R

class EmailVerificationActivity : BaseActivity() {

    private lateinit var etCode: VerifyEditText
    private lateinit var tvError: TextView
    private lateinit var tvGetCode: TextView
    private lateinit var tvAccount: TextView
    private lateinit var userViewModel: UserViewModel
    /**
     * Set only from the extras; if it fails checkEmail, no code is requested and a toast is shown
     * instead.
     */
    private var email = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        CustomUiManager.initStatusBar(this, toolbarLayout)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        initView()
        initData()
    }

    override fun initView() {
        super.initView()
        email = intent.extras?.getString("email", "") ?: ""
        etCode = findViewById(R.id.verify_edit_text)
        tvGetCode = findViewById(R.id.tvGetCode)
        tvError = findViewById(R.id.tv_error)
        tvAccount = findViewById(R.id.tv_account)
        tvAccount.text = email
        userViewModel.bindEmailResult.observe(this) {
            // Each request path calls showLoading first, so each result callback dismisses it.
            dismissLoading()
            // 1001: verification succeeded
            if (it == 1001) {
                CommonUtils.showToast(R.string.toast_verification_success)
                val intent = Intent()
                intent.setClass(this, MyInformationActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                // The error text is made visible on failure but never hidden again on this screen.
                tvError.visibility = View.VISIBLE
                CommonUtils.showToast(CommonUtils.getRequestDesc(this, it))
            }
        }
        userViewModel.countdownTime.observe(this) {
            dismissLoading()
            when (it) {
                // request failed
                -2 -> {
                    showToast(getString(R.string.toast_fail))
                }
                // countdown finished
                -1 -> {
                    tvGetCode.isEnabled = true
                    tvGetCode.text = getString(R.string.user_get_code)
                }
                else -> {
                    tvGetCode.isEnabled = false
                    tvGetCode.text = getString(R.string.user_get_code) + " (" + it + "s)"
                }
            }
        }
        tvGetCode.setOnClickListener {
            if (checkEmail(email)) {
                showLoading()
                userViewModel.getVerificationCode(email)
            }
        }

        // Only the typed code is passed on, not the email address.
        etCode.setInputCompleteListener { _, str ->
            showLoading()
            userViewModel.verificationEmail(str)
        }
        findViewById<TextView>(R.id.tvCodeHelp).setOnClickListener {
            startActivity(Intent(this, EmailCodeHelpActivity::class.java))
        }
    }

    override fun initData() {
        super.initData()
        if (checkEmail(email)) {
            showLoading()
            userViewModel.getVerificationCode(email)
        }
    }

    private fun checkEmail(content: String): Boolean {
        return when {
            !LoginFormatUtils.isEmail(content) -> {
                CommonUtils.showToast(R.string.toast_email_not_correct)
                false
            }
            else -> {
                true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // timeCount may be null; cancelling it stops the countdown once the screen is destroyed.
        userViewModel.timeCount?.cancel()
    }
}
