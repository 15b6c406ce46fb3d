/*
 * Shows what a scanned QR code contains and, for one kind of payload, lets the user confirm a
 * login by sending the raw scan text to UserViewModel.authorizedLogin. onCreate runs initData
 * before initView because initView picks its branch from the result field that initData fills.
 * Only a payload that decodes to a JSON object whose "sourceApp" is "30" gets the confirm and
 * cancel panel; anything else just shows the scanned text. Once the request is sent,
 * authorizedLoginData decides what happens next: success returns a result to the caller, an
 * expired code switches the panel to its expired state, and any other value shows a failure toast.
 */
package com.dormelin.weeye.view.activity.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.sdk.json.BaseJSONObject
import com.fenrofen.sdk.utils.BaseUtils
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityAuthorizedLoginMainBinding

class AuthorizedLoginMainActivity : BaseActivity() {

    private lateinit var binding: ActivityAuthorizedLoginMainBinding
    /**
     * expireAt and phoneType are filled only as a side effect of shouldAuthorized, from the
     * decoded payload.
     */
    private var expireAt: Long = 0
    private val userViewModel: UserViewModel by lazy {
        ViewModelProvider(this).get(UserViewModel::class.java)
    }
    /**
     * Holds the extra exactly as received, not the decoded text, and this raw value is what
     * authorizedLogin sends.
     */
    private var result: String = ""
    private var phoneType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthorizedLoginMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launch extras are read on every creation, including recreation. If they hold no
        // "ScanResult", result stays empty and the plain-text branch is shown.
        initData(intent.extras)
        initView()
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        bundle?.getString("ScanResult")?.let {
            result = it
            // Only text that passes the Base64 check is decoded for display, while
            // shouldAuthorized always tries to decode.
            if (CommonUtils.checkBase64(it)) {
                binding.tvScanResult.text = BaseUtils.getDecodeString(it)
            } else {
                binding.tvScanResult.text = it
            }
        }
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.scan_qrcode_login_ok)
        // A failure to decode or parse is caught inside shouldAuthorized and ends in the
        // plain-text branch.
        if (shouldAuthorized(result)) {
            binding.tvScanResult.visibility = View.GONE
            binding.layoutAuthorized.visibility = View.VISIBLE
            binding.tvAuthorizedLogin.setOnClickListener {
                userViewModel.authorizedLogin(result)
            }
            binding.tvCancelAuthorized.setOnClickListener {
                finish()
            }
            // The observer is registered only in the authorized branch and is bound to this
            // activity's lifecycle.
            userViewModel.authorizedLoginData.observe(this) {
                when (it) {
                    // success
                    1001 -> {
                        showToast(getString(R.string.toast_operation_success))
                        // RESULT_OK is set together with a needFinish extra of true before finish,
                        // so the activity that started this one for a result receives both.
                        val intent = Intent()
                        val bundle = Bundle()
                        bundle.putBoolean("needFinish", true)
                        intent.putExtras(bundle)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                    // QR code expired
                    1207 -> {
                        showExpired()
                    }
                    else -> {
                        showToast(R.string.toast_fail)
                    }
                }
            }
        } else {
            binding.tvScanResult.visibility = View.VISIBLE
            binding.layoutAuthorized.visibility = View.GONE
            // Clears the title set a few lines above, so plain scan results get an empty title.
            title?.text = ""
        }
    }

    /**
     * The confirm button is rewired to close the screen and cancel is hidden, so no second login
     * request can be sent from the expired state.
     */
    private fun showExpired() {
        binding.tvDes.text = getString(R.string.scan_qrcode_login_expired)
        binding.tvDes.setTextColor(ContextCompat.getColor(this, R.color.red))
        binding.tvAuthorizedLogin.text = getString(R.string.alert_search_bluetooth_rescan)
        binding.tvAuthorizedLogin.setOnClickListener {
            finish()
        }
        binding.tvCancelAuthorized.visibility = View.GONE
    }

    /**
     * Returns true only if the decoded text parses and its "sourceApp" string equals "30". For
     * example, {"sourceApp":"30"} gives true, while {"sourceApp":"12","expireAt":5} gives false
     * but still sets expireAt to 5.
     */
    private fun shouldAuthorized(result: String): Boolean {
        try {
            val str = BaseUtils.getDecodeString(result)
            Logger.i(TAG, "--->shouldAuthorized--str: ", str)
            val object1 = BaseJSONObject(str)
            if (object1.has("sourceApp")) {
                // These fields are read whenever "sourceApp" exists, whether the method then
                // returns true or false.
                if (object1.has("expireAt")) {
                    expireAt = object1.optLong("expireAt")
                }
                if (object1.has("phoneType")) {
                    phoneType = object1.optString("phoneType")
                }
                if ("30" == object1.optString("sourceApp")) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
