/*
 * Lets the user move a device onto another Wi-Fi network. The screen shows the device's current
 * connection, its saved networks and the networks it has scanned, and it sends the chosen network
 * to WifiSwitchViewModel. initView binds two WifiListAdapter instances to saveWifiList and
 * otherWifiList, asks the view model for both lists, then reacts only through LiveData observers.
 * A switch can start from the password dialog or from the WifiConnectActivity result. It spins
 * ivCheck, then polls the connection state once the request succeeds, and the returned code picks
 * the feedback. finish reports the current SSID back to the caller.
 */
package com.dormelin.weeye.view.activity.setting

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.util.DialogUtils
import com.fenrofen.sdk.bean.WifiBean
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityWifiSelectBinding
import com.dormelin.weeye.view.adapter.WifiListAdapter

class WifiSelectActivity : BaseActivity() {
    /**
     * Created lazily on first use, which happens in initData, and every observer registered in
     * initView hangs off this one instance.
     */
    private val viewModel: WifiSwitchViewModel by lazy { ViewModelProvider(this)[WifiSwitchViewModel::class.java] }
    private lateinit var saveWifiAdapter: WifiListAdapter
    private lateinit var otherWifiAdapter: WifiListAdapter
    /**
     * The adapters receive these exact list objects at construction, so the observers refill them
     * in place with clear and addAll and never assign new lists.
     */
    private val saveWifiList: MutableList<WifiBean> = mutableListOf()
    private val otherWifiList: MutableList<WifiBean> = mutableListOf()

    private lateinit var binding: ActivityWifiSelectBinding
    /**
     * Kept so showWifiDialog can refuse to open a second password dialog while one is still
     * showing.
     */
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWifiSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData runs before initView, so maxSaveNum already holds the caller's value when
        // initView sends the first list requests.
        initData()
        initView()
    }

    override fun initData() {
        super.initData()

        // Defaults to 1 when there are no extras. If extras exist without "wifi_num", getInt
        // returns 0 and the value becomes 0, not 1.
        viewModel.maxSaveNum.value = 1
        val bundle = intent.extras
        if (bundle != null) {
            val num = bundle.getInt("wifi_num")
            viewModel.maxSaveNum.value = num
        }
    }

    override fun initView() {
        super.initView()

        setToolBarColorWhite()
        title?.text = getString(R.string.add_wifi_select)
        ivSubmit?.visibility = View.VISIBLE
        ivSubmit?.setImageResource(R.drawable.ic_refresh_wifi_list)
        // The refresh button does nothing while a switch is running. Otherwise it reloads both
        // lists, and the loading indicator is dismissed only by the scan-list observer.
        ivSubmit?.setOnClickListener {
            if (!viewModel.isSwitching()) {
                showLoading()
                viewModel.getDeviceSavedWifiList()
                viewModel.getDeviceScanWifiList()
            }
        }

        saveWifiAdapter = WifiListAdapter(this, saveWifiList)
        // Only the saved list offers delete. onDelete shows loading, which the
        // deleteSavedWifiListData observer dismisses.
        saveWifiAdapter.setShowDelete(true)
        saveWifiAdapter.setItemClickListener(object : WifiListAdapter.ItemClickListener{
            override fun onClick(position: Int, wifiBean: WifiBean) {
                if (viewModel.isSwitching()) {
                    DialogUtils.showConfirmDialog(this@WifiSelectActivity, getString(R.string.com_switch_wifi_tip), null)
                    return
                }
                showWifiDialog(wifiBean, true)
            }

            override fun onDelete(position: Int, wifiBean: WifiBean) {
                showLoading()
                viewModel.deleteSavedWifi(wifiBean)
            }
        })

        binding.saveWifiRecyclerView.adapter = saveWifiAdapter
        binding.saveWifiRecyclerView.layoutManager = LinearLayoutManager(this)

        otherWifiAdapter = WifiListAdapter(this, otherWifiList)
        otherWifiAdapter.setItemClickListener(object : WifiListAdapter.ItemClickListener{
            override fun onClick(position: Int, wifiBean: WifiBean) {
                if (viewModel.isSwitching()) {
                    DialogUtils.showConfirmDialog(this@WifiSelectActivity, getString(R.string.com_switch_wifi_tip), null)
                    return
                }
                showWifiDialog(wifiBean, false)
            }

            // Scanned entries are not given a delete option, so this callback is left empty.
            override fun onDelete(position: Int, wifiBean: WifiBean) {}

        })

        binding.otherWifiRecyclerView.adapter = otherWifiAdapter
        binding.otherWifiRecyclerView.layoutManager = LinearLayoutManager(this)

        // Opens manual network entry, and its result comes back through launcher.
        binding.tvNoWifi.setOnClickListener {
            val intent = Intent(this, WifiConnectActivity::class.java)
            launcher.launch(intent)
        }

        // All section headers start hidden and appear only when an observer reports data for them.
        binding.tvTitleCurrent.visibility = View.GONE
        binding.layoutWifiCurrent.visibility = View.GONE
        binding.lineCurrent.visibility = View.GONE

        binding.tvTitleSaved.visibility = View.GONE
        binding.lineSaved.visibility = View.GONE

        // One loading indicator covers both requests, and only the scan result dismisses it,
        // whichever of the two requests finishes first.
        showLoading()

        viewModel.getDeviceSavedWifiList()
        viewModel.getDeviceScanWifiList()

        // 当前设备连接的Wi-Fi
        viewModel.currentWifiData.observe(this) { baseData: BaseData<WifiBean> ->
            if (baseData.isSuccess() && baseData.getData() != null) {
                binding.tvTitleCurrent.visibility = View.VISIBLE
                binding.layoutWifiCurrent.visibility = View.VISIBLE
                binding.lineCurrent.visibility = View.VISIBLE
                initCurrentWifiView(baseData.getData())
            } else {
                binding.tvTitleCurrent.visibility = View.GONE
                binding.layoutWifiCurrent.visibility = View.GONE
                binding.lineCurrent.visibility = View.GONE
            }
        }

        // 设备保存的Wi-Fi
        viewModel.deviceSavedWifiListData.observe(this) { baseData: BaseData<*> ->
            if (baseData.isSuccess() && (baseData.getData() as List<*>).size > 0) {
                saveWifiList.clear()
                binding.tvTitleSaved.visibility = View.VISIBLE
                binding.lineSaved.visibility = View.VISIBLE
                saveWifiList.addAll(baseData.getData() as MutableList<WifiBean>)
                saveWifiAdapter.notifyDataSetChanged()
            } else {
                binding.tvTitleSaved.visibility = View.GONE
                binding.lineSaved.visibility = View.GONE
                // A failed load hides the header but keeps the old rows. Only a successful but
                // empty result clears the list.
                if (baseData.isSuccess()) {
                    saveWifiList.clear()
                    saveWifiAdapter.notifyDataSetChanged()
                }
            }
        }

        viewModel.deleteSavedWifiListData.observe(this) { listBaseData: BaseData<*> ->
            dismissLoading()
            if (listBaseData.isSuccess()) {
                // A successful delete returns the remaining saved networks, which replace
                // saveWifiList wholesale. For example, deleting the only saved entry yields an
                // empty list, which hides the header, empties the adapter and shows the success
                // toast.
                val size = listBaseData.getData() as List<*>
                if (size.size > 0) {
                    binding.tvTitleSaved.visibility = View.VISIBLE
                    binding.lineSaved.visibility = View.VISIBLE
                } else {
                    binding.tvTitleSaved.visibility = View.GONE
                    binding.lineSaved.visibility = View.GONE
                }
                saveWifiList.clear()
                saveWifiList.addAll(listBaseData.getData() as MutableList<WifiBean>)
                saveWifiAdapter.notifyDataSetChanged()
                showToast(R.string.toast_delete_success)
            }else {
                showToast(R.string.toast_delete_failure)
            }
        }

        viewModel.deviceScanWifiListData.observe(this) { listBaseData: BaseData<*> ->
            dismissLoading()
            if (listBaseData.isSuccess()) {
                // Success hides the empty-state text even if the returned list is empty. Failure
                // shows it but leaves the previous scanned rows in place.
                binding.tvNoData.visibility = View.GONE
                otherWifiList.clear()
                otherWifiList.addAll(listBaseData.getData() as MutableList<WifiBean>)
                otherWifiAdapter.notifyDataSetChanged()
            } else { //已没有附近WiFi
                binding.tvNoData.visibility = View.VISIBLE
            }
        }

        // Switching has two stages: this result only confirms that the request was accepted, and a
        // success triggers the state query whose answer arrives in wifiConnectStateData.
        viewModel.switchDeviceWifiData.observe(this) { baseData: BaseData<*> ->
            if (baseData.isSuccess()) {
                viewModel.getWifiConnectState()
            } else {
                dismissLoading()
                showToast(R.string.toast_setting_fail)
            }
        }

        viewModel.wifiConnectStateData.observe(this) { baseData: BaseData<*> ->
            if (baseData.isSuccess()) {
                // Runs for every successful state result before the branch, so the spinner always
                // stops and ivCheck shows the selected icon.
                stopSwitchWifi()
                // A null data value matches none of the numeric branches and falls through to
                // else.
                when (val resultCode = baseData.getData() as Int?) {
                    // Code 200 cancels the view model timer and does not call backWifi.
                    200 -> {
                        viewModel.cancelTimer()
                        showToast(R.string.toast_operation_success)
                    }
                    // Code 2021 shows a confirm dialog titled with the selected SSID and the
                    // wrong-password message, after cancelling the timer and calling backWifi.
                    2021 -> {
                        viewModel.cancelTimer()
                        viewModel.backWifi()
                        DialogUtils.showConfirmDialog(this, viewModel.selectWifiData.value?.getSsid(), getString(R.string.device_setting_video_encryption_wrong_pwd)) { dialog, _ -> dialog?.dismiss() }
                    }
                    // Codes 0 and -1 call backWifi without cancelTimer, unlike 200, 2021 and the
                    // else branch.
                    0 -> {
                        showToast(getString(R.string.toast_fail))
                        viewModel.backWifi()
                    }
                    -1 -> {
                        showToast(R.string.connect_device_error_code_msg6)
                        viewModel.backWifi()
                    }
                    else -> {
                        viewModel.cancelTimer()
                        showToast(R.string.toast_fail)
                        viewModel.backWifi()
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer, so the registration exists before the activity is
     * started, as registerForActivityResult requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null) {
            val ssid = result.data?.extras?.getString("ssid")
            val pwd = result.data?.extras?.getString("pwd")

            // A new bean is built from the returned ssid and pwd extras, either of which may be
            // null. It is sent with isSave false, like a scanned network.
            val bean = WifiBean()
            bean.setSsid(ssid)
            bean.setPwd(pwd)

            startSwitchWifi()
            viewModel.switchDeviceWifi(bean, false)
        }
    }

    private fun showWifiDialog(wifiBean: WifiBean, isSave: Boolean) {
        // An early return stops repeated taps from stacking dialogs. A dialog that was dismissed
        // can be replaced by a new one.
        if (dialog?.isShowing == true) return

        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_switch_wifi)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()

        val tvTitle = dialog?.findViewById<TextView>(R.id.tvTitle)
        val tvCancel = dialog?.findViewById<TextView>(R.id.tvCancel)
        val tvNext = dialog?.findViewById<TextView>(R.id.tvNext)
        val etInputPwd = dialog?.findViewById<EditText>(R.id.etInputPwd)

        // The password field is prefilled only when the bean already carries a non-empty password.
        if (!TextUtils.isEmpty(wifiBean.getPwd()) && etInputPwd != null) {
            etInputPwd.setText(wifiBean.getPwd())
        }

        tvTitle?.text = wifiBean.getSsid()

        tvCancel?.setOnClickListener {
            dialog?.dismiss()
        }

        tvNext?.setOnClickListener {
            dialog?.dismiss()

            // Writes the typed password into the same WifiBean object held in saveWifiList or
            // otherWifiList, so that list entry keeps it afterwards.
            wifiBean.setPwd(etInputPwd?.text.toString())
            startSwitchWifi()

            viewModel.switchDeviceWifi(wifiBean, isSave)
        }

        // The window attributes are applied after show(). They anchor the dialog as a full-width
        // sheet at the bottom of the screen with the mystyle animations.
        val dialogWindow = dialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.y = 0
        dialogWindow?.setAttributes(lp)
        dialogWindow?.setWindowAnimations(R.style.mystyle)
    }

    /**
     * Starting a switch only starts the ivCheck spin, and stopSwitchWifi ends it when a state
     * result arrives.
     */
    private fun startSwitchWifi() {
       startAnim()
    }

    private fun stopSwitchWifi() {
        binding.ivCheck.clearAnimation()
        binding.ivCheck.setImageResource(R.drawable.ic_dialog_selected)
    }

    private fun initCurrentWifiView(wifiBean: WifiBean?) {
        // A null bean leaves the section visibility as the observer set it. An empty SSID hides
        // the section again, even though the observer has just shown it.
        if (wifiBean == null) return
        if (TextUtils.isEmpty(wifiBean.getSsid())) {
            binding.tvTitleCurrent.visibility = View.GONE
            binding.layoutWifiCurrent.visibility = View.GONE
            binding.lineCurrent.visibility = View.GONE
        } else {
            binding.tvSsid.text = wifiBean.getSsid()

            // The lock icon appears only for a positive getWpa value.
            if (wifiBean.getWpa() > 0) {
                binding.ivWpa.visibility = View.VISIBLE
            } else {
                binding.ivWpa.visibility = View.GONE
            }

            // The thresholds are strict. For example, level 86 gets the full icon, level 85 or 70
            // gets wifi1, level 50 gets wifi2, and level 40 or below gets wifi3.
            if (wifiBean.getLevel() > 85) {
                binding.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi)
            } else if (wifiBean.getLevel() > 60) {
                binding.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi1)
            } else if (wifiBean.getLevel() > 40) {
                binding.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi2)
            } else {
                binding.ivLevel.setImageResource(R.drawable.ic_add_device_set_wifi_wifi3)
            }
        }
    }


    private fun startAnim() {
        binding.ivCheck.setImageResource(R.drawable.ic_loading_0)
        // Pivots at half the view's width and height, so the icon turns about its centre. Each
        // turn takes 1000 ms, repeats without end and runs at constant speed, until clearAnimation
        // in stopSwitchWifi.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.interpolator = LinearInterpolator()
        binding.ivCheck.startAnimation(rotateAnimation)
    }

    override fun finish() {
        val intent = Intent()
        val bundle = Bundle()
        // Uses the last observed current-network value, or an empty string if none has arrived.
        // Any exit through finish reports RESULT_OK with this "wifiName".
        val ssid = viewModel.currentWifiData.value?.getData()?.getSsid() ?: ""
        bundle.putString("wifiName", ssid)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        super.finish()
    }
}
