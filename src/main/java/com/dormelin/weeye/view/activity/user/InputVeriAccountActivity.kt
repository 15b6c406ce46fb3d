/*
 * Asks for an email address and, once LoginFormatUtils.isEmail accepts it, opens
 * EmailVerificationActivity with it in the "email" extra. This screen does not finish, so it stays
 * under the verification screen.
 */
package com.dormelin.weeye.view.activity.user

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.base.util.LoginFormatUtils
import com.dormelin.weeye.R

class InputVeriAccountActivity : BaseActivity() {

    private lateinit var etAccount: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_verification_account)
        CustomUiManager.initStatusBar(this, toolbarLayout)
        initView()
    }

    override fun initView() {
        super.initView()
        etAccount = findViewById(R.id.et_account)
        val tvNext = findViewById<TextView>(R.id.tv_next)
        tvNext.setOnClickListener {
            // The field is read twice, but both reads happen in the same click, so the checked
            // text is the text sent.
            if (checkEmail(etAccount.text.toString())) {
                val bundle = Bundle()
                bundle.putString("email", etAccount.text.toString())
                val intent = Intent(this, EmailVerificationActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the same toast as EmailVerificationActivity's check when the format is rejected, and
     * returns false so nothing is opened.
     */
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
}
