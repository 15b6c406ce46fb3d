/*
 * Shows the details of the service package held in CloudViewModel.currentServiceInfo and lets the
 * user pick devices to bind to it. onCreate inflates the view binding and then runs initData
 * before initView, because initData fills itemList and initView hands that same list to
 * CloudBindDeviceAdapter. initView sets the header from packageType and sends the adapter's
 * checked device IDs to viewModel.serviceBindDevice when the bind button is pressed. It also
 * observes bindDeviceData, which answers with a bottom success dialog or an error toast. The
 * dialog's button clears the cloud pages through CloudUtils and finishes this activity.
 */
package com.dormelin.weeye.view.activity.cloud

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.util.TimeUtil
import com.fenrofen.sdk.bean.ServiceDevice
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudServiceDetailsBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

class CloudServiceDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityCloudServiceDetailsBinding
    private lateinit var adapter: CloudBindDeviceAdapter
    /**
     * Resolved lazily, so currentServiceInfo is first read in initData; every list entry, header
     * text and button state on this screen comes from that one object.
     */
    private val viewModel: CloudViewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }
    /**
     * This list goes into the adapter itself, so it must be complete before initView constructs
     * the adapter.
     */
    private val itemList = mutableListOf<ServiceDevice>()
    /**
     * Reused across button presses and rebuilt from the adapter's selection on each press.
     */
    private val idList = ArrayList<String>()
    private var dialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudServiceDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun initData() {
        super.initData()

        // Only packageType 0 can take more devices. If bindDeviceNum equals bindedNum the quota is
        // full, so only bound devices are listed and the button is hidden. With bindDeviceNum 3
        // and bindedNum 1, bound devices are listed first, followed by the eligible unbound ones.
        // A null currentServiceInfo falls to the else branch and leaves the list empty.
        if (viewModel.currentServiceInfo?.packageType == 0) {
            val bindDeviceNum = viewModel.currentServiceInfo?.bindDeviceNum
            val bindedNum = viewModel.currentServiceInfo?.bindedNum
            if (bindDeviceNum == bindedNum) {
                viewModel.currentServiceInfo?.bindedDeviceList?.let { itemList.addAll(it) }
                binding.btnBind.visibility = View.GONE
            } else {
                viewModel.currentServiceInfo?.bindedDeviceList?.let { itemList.addAll(it) }
                viewModel.currentServiceInfo?.deviceList?.let {
                    val filterList = filterDevice(it)
                    itemList.addAll(filterList)
                }
                binding.btnBind.visibility = View.VISIBLE
            }
        } else {
            viewModel.currentServiceInfo?.bindedDeviceList?.let { itemList.addAll(it) }
            binding.btnBind.visibility = View.GONE
        }
    }

    /**
     * Keeps a device only when both bindStatus and unbindStatus are 0; an empty input gives an
     * empty list.
     */
    private fun filterDevice(deviceList: List<ServiceDevice>): List<ServiceDevice> {
        return deviceList.filter { device ->
            device.let { it.bindStatus == 0 && it.unbindStatus == 0 }
        }
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)

        // The first row starts checked; the button's enabled state below depends on whether the
        // adapter then reports any checked ID.
        if (itemList.size > 0) itemList[0].isCheck = true
        adapter = CloudBindDeviceAdapter(this, itemList)
        // A missing service info is treated as package type 0.
        adapter.packageType = viewModel.currentServiceInfo?.packageType ?: 0

        viewModel.currentServiceInfo?.let { data ->
            val startTime = TimeUtil.toNYR(data.startTime, "yyyy.MM.dd")
            val endTime = TimeUtil.toNYR(data.endTime, "yyyy.MM.dd")
            // Both ends use the same pattern and are joined with a hyphen into one range string.
            val time = "$startTime-$endTime"
            binding.tvServiceTime.text = time
        }

        adapter.setItemClickListener(itemClickListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.btnBind.isEnabled = adapter.checkDeviceId.isNotEmpty()

        // Visibility is decided again here from the same quota rule; a null service info makes
        // both sides null and unequal to 0, so the button is hidden.
        if (viewModel.currentServiceInfo?.packageType == 0 &&
            viewModel.currentServiceInfo?.bindDeviceNum != viewModel.currentServiceInfo?.bindedNum
        ) binding.btnBind.visibility = View.VISIBLE
        else binding.btnBind.visibility = View.GONE

        when (viewModel.currentServiceInfo?.packageType) {
            1 -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_ai_details)
                binding.tvServiceName.text = getString(R.string.ai_intelligent_service)
                binding.tvServiceDevice.text = getString(R.string.my_service_detail_currently_binded)
            }
            2 -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_4g_details)
                // unlimited == 1 shows fixed text; otherwise quantity and trafficPackage are
                // concatenated directly.
                val trafficSize = if (viewModel.currentServiceInfo?.unlimited == 1) {
                    getString(R.string.traffic_lots_of)
                } else {
                    "${viewModel.currentServiceInfo?.quantity}${viewModel.currentServiceInfo?.trafficPackage}"
                }
                // The detail sits inside full-width parentheses after the localized package title.
                val trafficPackage =
                    String.format(Locale.CHINA, "${getString(R.string.my_service_traffic_4G)}（%s）", trafficSize)
                binding.tvServiceName.text = trafficPackage
                binding.tvServiceDevice.text = getString(R.string.my_service_detail_currently_binded)
            }
            else -> {
                binding.ivServiceIcon.setImageResource(R.drawable.service_cloud_details)
                // storageType 0 selects the event label; any other value selects the continuous
                // label.
                val storageType = if (viewModel.currentServiceInfo?.storageType == 0) {
                    getString(R.string.my_service_cloud_event)
                } else {
                    getString(R.string.my_service_cloud_continuous)
                }
                val simpleStorage =
                    String.format(Locale.CHINA, "${getString(R.string.cloud_storage_service)}（%s）", storageType)
                binding.tvServiceName.text = simpleStorage

                viewModel.currentServiceInfo?.let { data ->
                    val bindDeviceNum = data.bindDeviceNum
                    // The selection cap is set only for package types other than 1 and 2. The
                    // header shows bindedNum over bindDeviceNum, e.g. (1/3).
                    adapter.maxSelect = bindDeviceNum
                    val deviceBinded =
                        String.format(
                            Locale.CHINA,
                            "${getString(R.string.my_service_device_binded)}%s",
                            "(${viewModel.currentServiceInfo?.bindedNum}/$bindDeviceNum)"
                        )
                    binding.tvServiceDevice.text = deviceBinded
                }
            }
        }

        binding.btnBind.setOnClickListener {
            adapter.itemList.forEach {
                if (it.isCheck) idList.add(it.deviceId.toString())
            }
            // idList is rebuilt from checkDeviceId on each press, so IDs from an earlier press do
            // not accumulate.
            idList.clear()
            adapter.checkDeviceId.forEach {
                idList.add(it)
            }
            // An empty selection shows a prompt instead of sending a request.
            if (idList.size > 0) {
                viewModel.serviceBindDevice(idList)
            } else {
                showToast(R.string.cloud_service_bind_select_device_toast)
            }
        }

        // Tied to this activity's lifecycle; a failed result passes its code to showErrorToast.
        viewModel.bindDeviceData.observe(this) { data ->
            if (data.isSuccess) {
                showBindSuccessDialog()
            } else {
                showErrorToast(data.code)
            }
        }
    }

    private val itemClickListener = object : CloudBindDeviceAdapter.ItemClickListener {
        override fun onClick(position: Int, device: ServiceDevice) {
            // After each click the header counts the adapter's checked items against
            // bindDeviceNum, e.g. two checked of 3 reads (2/3).
            val serviceStatus = "(${adapter.checkCount}/${viewModel.currentServiceInfo?.bindDeviceNum})"
            val deviceBinded =
                String.format(Locale.CHINA, "${getString(R.string.my_service_device_binded)}%s", serviceStatus)
            binding.tvServiceDevice.text = deviceBinded
            // The button stays disabled while nothing is checked.
            binding.btnBind.isEnabled = adapter.checkDeviceId.size > 0
        }
    }


    private fun showBindSuccessDialog() {
        // Returning early keeps repeated success results from stacking a second dialog.
        dialog?.let {
            if (it.isShowing) return
        }

        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog?.setContentView(R.layout.dialog_bind_success_2)
        dialog?.window?.setBackgroundDrawableResource(R.color.transparent)

        // The window attributes are applied after show, anchoring the dialog to the bottom at full
        // width with no vertical offset.
        dialog?.show()
        // Leaves the flow entirely: the cloud pages are cleared, the dialog is dismissed and this
        // activity finishes.
        dialog?.findViewById<TextView>(R.id.btn_my_service)?.setOnClickListener {
            CloudUtils.clearCloudPage()
            dialog?.dismiss()
            finish()
        }
        val mWindow = dialog?.window
        val mParams = mWindow?.attributes
        mParams?.gravity = Gravity.BOTTOM
        mParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mParams?.y = 0
        mWindow?.attributes = mParams
        mWindow?.setWindowAnimations(R.style.mystyle)
    }

    override fun onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its activity's window.
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }

}
