/*
 * Lists devices that a camera can be bound to and lets the user pick, bind and unbind one through
 * IoTDeviceBindViewModel. initData copies the intent's device ID, type ID and CameraInfo into the
 * view model, creates the adapter and asks the view model for bind info. initView then attaches
 * that adapter, so it depends on initData having run first. The view model's dataList drives the
 * list contents and its bindChanged flag shows or hides the confirm button. Item taps, long
 * presses and the confirm button all call back into the view model.
 */
package com.fenrofen.device.common

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseViewBindingModelActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.device.R
import com.fenrofen.device.common.adapter.DeviceListIoTBindAdapter
import com.fenrofen.device.databinding.ActivityIotDeviceBindBinding
import com.fenrofen.sdk.bean.CameraInfo

class IoTDeviceBindActivity :
    BaseViewBindingModelActivity<ActivityIotDeviceBindBinding, IoTDeviceBindViewModel>() {
    private lateinit var adapter: DeviceListIoTBindAdapter
    override fun getViewBinding(): ActivityIotDeviceBindBinding {
        return ActivityIotDeviceBindBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): IoTDeviceBindViewModel {
        // The viewModels delegate scopes the instance to this activity, so it is kept across
        // configuration changes.
        val viewModel by viewModels<IoTDeviceBindViewModel>()
        return viewModel
    }

    override fun initData() {
        val deviceId = intent.getStringExtra("deviceID")
        // A missing deviceTypeID extra gives -1.
        val deviceTypeId = intent.getIntExtra("deviceTypeID", -1)
        viewModel.deviceId = deviceId
        viewModel.deviceType = deviceTypeId
        getDeviceInfo()
        initAdapter()
        viewModel.getBindInfo()
    }

    private fun getDeviceInfo() {
        viewModel.device = intent?.getSerializableExtra("cameraInfo") as CameraInfo
    }

    private fun initAdapter() {
        adapter = DeviceListIoTBindAdapter().apply {
            // A tap hands only the row position to the view model's changeSelected.
            setOnItemClickListener { _, _, position ->
                viewModel.changeSelected(position)
            }
            setOnItemLongClickListener { _, _, position ->
                viewModel.dataList.value?.let { list ->
                    list[position]?.let { bean ->
                        // Only the selected device that is already pre-bound can be unbound
                        if (bean.selected && bean.deviceId == viewModel.preBindDeviceId) {
                            // Only the OK button unbinds, using the row position captured when the
                            // long press happened; cancel just closes the dialog.
                            CommonUtils.showDlg(context,
                                getString(R.string.alert_tips),
                                getString(R.string.alert_device_unbind),
                                getString(R.string.com_ok),
                                { dialog, _ ->
                                    dialog.dismiss()
                                    viewModel.unBindDevice(position)
                                },
                                getString(R.string.com_cancel),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                                true)
                        }
                    }
                }
                // Returning true marks the long press as handled even when no dialog was shown.
                true
            }
        }
    }

    override fun initView() {
        setTitle(getString(R.string.device_setting_chime_device_list))
        // The title-bar text button is the confirm action and calls preBindDevice; its visibility
        // follows the bindChanged observer below.
        rightText?.apply {
            this.setText(R.string.com_ok)
            this.setOnClickListener {
                viewModel.preBindDevice()
            }
        }
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@IoTDeviceBindActivity)
            addItemDecoration(
                DividerItemDecoration(
                    this@IoTDeviceBindActivity,
                    DividerItemDecoration.VERTICAL
                )
                    .apply {
                        ContextCompat.getDrawable(
                            this@IoTDeviceBindActivity,
                            R.drawable.shape_list_divider
                        )!!.let {
                            setDrawable(it)
                        }
                    })
        }
        adapter.apply {
            // The adapter shows this view in place of rows when it holds no items.
            this.setEmptyView(layoutInflater.inflate(R.layout.empty_view, null).apply {
                this.findViewById<TextView>(R.id.tv_empty_view_tip).setText(R.string.device_null)
            })
            this.bindToRecyclerView(viewBinding.recyclerView)
        }
        viewModel.dataList.observe(this) {
            // A null list clears the adapter through emptyList rather than setNewData.
            it?.let {
                adapter.setNewData(it)
            } ?: adapter.emptyList()
        }
        viewModel.bindChanged.observe(this, Observer {
            rightText?.setVisibility(if (it) View.VISIBLE else View.GONE)
        })
    }
}
