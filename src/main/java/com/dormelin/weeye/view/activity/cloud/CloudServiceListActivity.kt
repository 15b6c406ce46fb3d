/*
 * Shows the user's cloud service orders in a list, with a header action that opens the purchase
 * screen. The list comes from the view model's allServiceInfoData, which initView requests and
 * then observes. Tapping an order writes it into the view model and opens the details screen
 * without passing any extras. The activity registers itself with CloudUtils on create and
 * unregisters on destroy.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.sdk.bean.AllDeviceServiceInfo
import com.fenrofen.sdk.bean.ServiceOrderInfo
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudServiceListBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider

class CloudServiceListActivity : BaseActivity() {

    private lateinit var binding: ActivityCloudServiceListBinding
    /**
     * Obtained through ShareViewModelProvider; the click handler writes the chosen order here, and
     * the details screen gets no intent data, so this object carries the selection.
     */
    private val viewModel: CloudViewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }

    private lateinit var adapter: CloudServiceAdapter
    /**
     * Same list instance handed to the adapter, so the observer refills it in place and then calls
     * notifyDataSetChanged instead of creating a new adapter.
     */
    private val itemList = mutableListOf<ServiceOrderInfo>()
    private val itemClickListener = object : CloudServiceAdapter.ItemClickListener {
        override fun onClick(position: Int, serviceOrderInfo: ServiceOrderInfo) {
            // Set the selected order before reading orderNum back from it; setting value on the
            // main thread is synchronous, so the next line reads this same order.
            viewModel.currentServiceInfoData.value = serviceOrderInfo
            viewModel.currencyOrderNum = viewModel.currentServiceInfoData.value?.orderNum
            val intent = Intent(
                this@CloudServiceListActivity,
                CloudServiceDetailsActivity::class.java
            )
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudServiceListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
        // Registering under TAG lets CloudUtils.clearCloudPage finish this screen together with
        // the other registered cloud pages.
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.user_myserver)
        rightText?.text = getString(R.string.cloud_storage_payment)
        rightText?.setTextColor(
            ResourcesCompat.getColor(
                resources,
                R.color.color_main,
                null
            )
        )
        rightText?.textSize = 16f
        rightText?.setPadding(0, 0, 40, 0)
        rightText?.visibility = View.VISIBLE
        rightText?.setOnClickListener {
            val intent = Intent(this, OrderNewActivity::class.java)
            val bundle = Bundle()
            // The purchase screen receives the package type from the view model plus a fixed newUI
            // flag of true.
            bundle.putInt("servicePackageType", viewModel.getServicePackageType())
            bundle.putBoolean("newUI", true)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        adapter = CloudServiceAdapter(this, itemList)
        adapter.setItemClickListener(itemClickListener)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        // LiveData keeps its latest value, so a result delivered before observe is attached still
        // reaches the observer once the activity is started.
        viewModel.getAllDeviceServiceInfo()
        viewModel.allServiceInfoData.observe(this) {
            if (it.isSuccess) {
                itemList.clear()
                // The cast assumes a successful result carries an AllDeviceServiceInfo;
                // filterOrderInfo decides which of its orders are listed.
                itemList.addAll(viewModel.filterOrderInfo((it.data as AllDeviceServiceInfo).orderList))
                adapter.notifyDataSetChanged()
            } else {
                showErrorToast(it.code)
            }
            // The empty view shows on failure as well as on an empty list; after a failure the old
            // items stay in itemList but the list is hidden.
            if (it.isSuccess && itemList.size > 0) {
                binding.layoutEmptyView.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            } else {
                binding.layoutEmptyView.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        // Unregister before super.onDestroy so clearCloudPage does not finish an activity that is
        // already being destroyed.
        CloudUtils.removeCloudPage(TAG)
        super.onDestroy()
    }
}
