/*
 * Collects a WiFi name and password and returns them to the launching activity as result extras
 * "ssid" and "pwd". If either field is empty, a toast is shown and the screen stays open. An icon
 * toggles the password field between masked and visible, and the icon view's tag holds the current
 * state.
 */
package com.dormelin.weeye.view.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.Selection
import androidx.lifecycle.ViewModelProvider
import com.elvifen.module_add_device.view.RouterSettingQuestionActivity
import com.fenrofen.base.base.activity.BaseActivity
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityWifiConnectBinding

class WifiConnectActivity : BaseActivity() {
    private val  viewModel:WifiSwitchViewModel by lazy {
        ViewModelProvider(this).get(WifiSwitchViewModel::class.java)
    }
    private lateinit var binding: ActivityWifiConnectBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }


    override fun initView() {
        super.initView()
        setToolBarColorWhite()
        title?.setText("WiFi"+getString(R.string.com_connect))
        binding.tvRouter?.setOnClickListener {
            startActivity(Intent(this, RouterSettingQuestionActivity::class.java ))
        }
        binding.btnConnect.setOnClickListener{
            val ssid=binding.wifiNameEt.text.toString()
            val pwd=binding.pwdEt.text.toString()
            // The name is checked first, so if both fields are empty only the name toast appears.
            if (ssid.isEmpty()) {
                showToast(R.string.toast_ssid_null)
                return@setOnClickListener
            }
            if (pwd.isEmpty()) {
                showToast(R.string.toast_null_password)
                return@setOnClickListener
            }

            var intent= Intent();
            var bundle= Bundle();
            bundle.putString("ssid",ssid)
            bundle.putString("pwd",pwd)
            intent.putExtras(bundle)
            // The caller reads the two strings from the extras of its activity result, and only
            // gets them on RESULT_OK.
            setResult(RESULT_OK, intent);
            finish()
        }

        // This sets the tag before any click happens, so the Boolean cast in the listener below
        // has a value to read. The field starts visible.
        showPwd(true)
        binding.tvPwdChk?.setOnClickListener {
            // The tag holds the last value passed to showPwd, so passing its negation flips the
            // state.
            val bShow =binding.tvPwdChk?.tag as Boolean
            showPwd(!bShow)
        }

    }
    private fun showPwd(bShow: Boolean) {
        binding.tvPwdChk?.tag = bShow
        if (!bShow) {
            binding.tvPwdChk?.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_sercert)
            binding.pwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // Changing inputType can move the cursor, so the selection is put back at the end of
            // the text.
            binding.pwdEt.text?.let { Selection.setSelection(it, it.length) }
        } else {
            binding.pwdEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            binding.pwdEt.text?.let { Selection.setSelection(it, it.length) }
            binding.tvPwdChk?.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_see)
        }
    }

}
