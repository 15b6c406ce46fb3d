/*
 * Lists the devices that can be bound to a cloud service purchase, lets the user tick them through
 * CloudSelectDeviceAdapter, and sends the subscribe button to the next purchase screen. The
 * activity and the adapter hold the same itemList instance, so refilling it here and calling
 * notifyDataSetChanged is what updates the rows. The adapter changes each row's check state and
 * then calls itemClickListener, which copies the checked devices into selectDevice and refreshes
 * the count label and the button.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvifen.module_add_device.view.AddSeriesTypeActivity
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.CameraInfo
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudSelectDeviceBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import com.dormelin.weeye.view.activity.setting.CloudPlanActivity
import com.dormelin.weeye.view.activity.setting.cloud_storage.CloudIntroduceActivity
import java.util.Locale

class CloudSelectDeviceActivity : BaseActivity() {
    private lateinit var binding: ActivityCloudSelectDeviceBinding
    /**
     * Read from the "BuyServiceType" extra in initView and is 0 if that extra is absent; value 1
     * selects the single-device flow both here and in the adapter.
     */
    private var buyServiceType: Int = 0
    private val viewModel: CloudViewModel by lazy { ShareViewModelProvider.get(this, CloudViewModel::class.java) }

    private val itemList: MutableList<CameraInfo> = mutableListOf()
    private val idList: MutableList<String> = mutableListOf()
    private lateinit var adapter: CloudSelectDeviceAdapter
    /**
     * Snapshot of adapter.checkDevice taken after each click, in list order, so index 0 is the
     * first checked row by position, not the first one tapped.
     */
    private var selectDevice: List<CameraInfo> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudSelectDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initView() {
        super.initView()
        val extras = intent.extras
        if (extras != null) {
            buyServiceType = extras.getInt("BuyServiceType")
        }
        title?.text = getString(R.string.cloud_service_bind_select_device)
        // Starts at (0) because nothing is checked yet; the button stays disabled until
        // itemClickListener sees a count above zero.
        val buyNumTxt = String.format(Locale.CHINA,getString(R.string.cloud_service_bind_select_device_num) + "(%d)", 0)
        binding.tvServiceDevice.text = buyNumTxt
        binding.btnSubscribe.isEnabled = false
        adapter = CloudSelectDeviceAdapter(this, itemList)
        // Set before any data arrives so the adapter's click rules follow the right flow from the
        // first tap.
        adapter.buyServiceType = this.buyServiceType
        adapter.itemClickListener = itemClickListener
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // A successful non-empty result replaces the rows, an empty one shows layoutEmpty, and a
        // failure shows a toast with the response code.
        viewModel.getCanBindDeviceList(buyServiceType)
        viewModel.canBindDeviceListNewData.observe(this) {
            if (it.isSuccess) {
                if (it.data?.size!! > 0) {
                    itemList.clear()
                    itemList.addAll(it.data)
                    adapter.notifyDataSetChanged()
                } else {
                    binding.layoutEmpty.visibility = View.VISIBLE
                }
            } else {
                showErrorToast(it.code)
            }
        }
        binding.layoutEmpty.setOnClickListener {
            val intent = Intent()
            intent.setClass(this, AddSeriesTypeActivity::class.java)
            startActivity(intent)
        }

        binding.btnSubscribe.setOnClickListener {
            if (selectDevice.size <= 0) {
                return@setOnClickListener
            }
            // Type 1 opens the introduction screen with only the first selected device; other
            // types branch on that device's evt, where above zero passes the whole selection
            // through the shared view model and otherwise only the first device goes to
            // CloudPlanActivity as an extra.
            if (buyServiceType == 1) {
                val intent = Intent(this, CloudIntroduceActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("servicePackageType", buyServiceType)
                bundle.putSerializable("cameraInfo", selectDevice[0])
                intent.putExtras(bundle)
                startActivity(intent)
            } else {
                val dev = selectDevice[0];
                if (dev.evt > 0) {
                    viewModel.selectedDevice = selectDevice
                    startActivity(Intent(this@CloudSelectDeviceActivity, CloudServicePlanActivity::class.java))
                } else {
                    val intent = Intent(this, CloudPlanActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("cameraInfo", selectDevice[0])
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }


        }
    }

    /**
     * Created during construction, so it already exists when initView hands it to the adapter; it
     * runs after the adapter has changed the flags, so checkCount and checkDevice already include
     * the tap.
     */
    private val itemClickListener = object : CloudSelectDeviceAdapter.ItemClickListener {
        override fun onClick(position: Int, cameraInfo: CameraInfo) {
            val buyNum = adapter.checkCount
            val buyNumTxt = String.format(Locale.CHINA,getString(R.string.cloud_service_bind_select_device_num) + "(%d)", buyNum)
            binding.tvServiceDevice.text = buyNumTxt
            binding.btnSubscribe.isEnabled = if (adapter.checkCount <= 0) false else true
            selectDevice = adapter.checkDevice
        }

    }
}
