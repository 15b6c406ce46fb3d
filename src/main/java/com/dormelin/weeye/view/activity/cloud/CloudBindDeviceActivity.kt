/*
 * Screen that lists the devices that can be bound to the current cloud storage package. The user
 * ticks up to the package's bindDeviceNum devices and binds the ticked device ids. CloudViewModel
 * supplies currentPackageBean for the limit, loads candidates through getCanBindDevice into
 * canBindDeviceListData, and reports the bind result through bindDeviceData. On success, a bottom
 * dialog leads to CloudServiceListActivity and closes this screen.
 */
package com.dormelin.weeye.view.activity.cloud

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.ServiceDevice
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudBindDeviceBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

class CloudBindDeviceActivity : BaseActivity() {

    private lateinit var binding: ActivityCloudBindDeviceBinding
    private val viewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }
    private val itemList = mutableListOf<ServiceDevice>()
    /**
     * Rebuilt from scratch on each bind tap, so ids from earlier taps never carry over.
     */
    private val idList = mutableListOf<String>()
    private lateinit var adapter: CloudBindDeviceAdapter
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudBindDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun initView() {
        super.initView()
        adapter = CloudBindDeviceAdapter(this, itemList)
        // With no current package, the selection limit and header are left unset. The header
        // starts at 1 because the first loaded device is pre-checked; for example, bindDeviceNum 3
        // shows "(1/3)".
        viewModel.currentPackageBean?.let {
            val bindDeviceNum = it.bindDeviceNum
            adapter.setMaxSelect(bindDeviceNum)
            val maxCountInfo = "(1/${it.bindDeviceNum})"
            binding.tvServiceDevice.text = String.format(Locale.CHINA, "将设备绑定到云存储Plus%s", maxCountInfo)
        }
        adapter.setItemClickListener(object : CloudBindDeviceAdapter.ItemClickListener {
            override fun onClick(position: Int, device: ServiceDevice) {
                // Recomputed after every click from the adapter's checked count; for example, two
                // ticked devices with a limit of 3 shows "(2/3)". Bind stays enabled only while at
                // least one device is checked.
                val maxCountInfo = "(${adapter.checkCount}/${viewModel.currentPackageBean?.bindDeviceNum})"
                binding.tvServiceDevice.text = String.format(Locale.CHINA, "将设备绑定到云存储Plus%s", maxCountInfo)
                binding.btnBind.isEnabled = adapter.checkCount > 0
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getCanBindDevice()
        viewModel.canBindDeviceListData.observe(this) {
            if (it.isSuccess) {
                // A non-empty result replaces the whole list and pre-checks its first device,
                // which matches the initial "(1/n)" header. An empty result only reveals the empty
                // layout.
                if (it.data?.size!! > 0) {
                    itemList.clear()
                    it.data[0].isCheck = true
                    itemList.addAll(it.data)
                    adapter.notifyDataSetChanged()
                } else {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
            } else {
                // The failure response code is handed to showErrorToast.
                showErrorToast(it.code)
            }
        }
        binding.btnBind.setOnClickListener {
            // Ids are read from the adapter's list, where the check flags live, and each deviceId
            // is converted to a string.
            idList.clear()
            for (device in adapter.itemList) {
                if (device.isCheck) {
                    idList.add(device.deviceId.toString())
                }
            }
            // With nothing checked, the user gets a toast and no request is sent.
            if (idList.size > 0) {
                viewModel.serviceBindDevice(idList)
            } else {
                showToast(R.string.cloud_service_bind_select_device_toast)
            }
        }
        viewModel.bindDeviceData.observe(this) {
            if (it.isSuccess) {
                showBindSuccessDialog()
            } else {
                showErrorToast(it.code)
            }
        }
    }

    private fun showBindSuccessDialog() {
        // Prevents stacking a second dialog if bindDeviceData emits again while one is showing.
        if (dialog?.isShowing == true) return
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_bind_success)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog?.show()
        val view = dialog?.findViewById<TextView>(R.id.btn_my_service)
        // Opens the service list, then dismisses and finishes, so Back does not return to this
        // bind screen.
        view?.setOnClickListener {
            startActivity(Intent(this, CloudServiceListActivity::class.java))
            dialog?.dismiss()
            finish()
        }
        val window = dialog?.window
        // Pins the dialog full-width to the bottom edge with no vertical offset, and sets a custom
        // window animation.
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.y = 0
        window?.attributes = lp
        window?.setWindowAnimations(R.style.mystyle)
    }

    override fun onDestroy() {
        // Closes any open dialog before the activity goes away so its window is not left attached.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

}
