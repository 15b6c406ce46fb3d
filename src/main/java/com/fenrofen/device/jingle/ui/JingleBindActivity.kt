/*
 * Lists the devices bound to one device, lets the user pick several and delete them, and starts
 * the add screen to bind more. initData copies the intent extras into the view model, builds the
 * adapter over viewModel.dataList and asks for data. initView then configures that adapter, so it
 * must run after initData. The adapter and the view model share the same dataList instance, so a
 * dataChanged event only needs notifyDataSetChanged. In edit mode, chosenList and each item's
 * selected flag are kept in step by the checkbox clicks. Leaving edit mode resets both.
 */
package com.fenrofen.device.jingle.ui

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.jzvd.JzvdStd
import com.fenrofen.base.base.activity.BaseViewBindingModelActivity
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.FileUtil
import com.fenrofen.base.view.recyclerview.divider.DividerMiddleItemDecoration
import com.fenrofen.device.R
import com.fenrofen.device.common.entity.DeviceToBind
import com.fenrofen.device.databinding.ActivityJingleBindBinding
import com.fenrofen.device.jingle.adapter.JingleBindAdapter
import com.fenrofen.device.picdoorbell.PicDoorBellAddActivity
import com.fenrofen.sdk.bean.CameraInfo

class JingleBindActivity : BaseViewBindingModelActivity<ActivityJingleBindBinding, JingleBindViewModel>() {
    private lateinit var adapter: JingleBindAdapter
    override fun getViewBinding() = ActivityJingleBindBinding.inflate(layoutInflater)

    override fun createViewModel(): JingleBindViewModel {
        // The viewModels delegate scopes the view model to this activity, so it is retained across
        // configuration changes.
        val vm: JingleBindViewModel by viewModels()
        return vm
    }

    override fun initData() {
        loadDeviceId()
        getDeviceInfo()
        initAdapter()
        viewModel.getData()
    }

    private fun loadDeviceId() {
        viewModel.apply {
            // The ids are read only while deviceId is null, so a retained view model keeps them. A
            // missing deviceID extra throws at once.
            if (deviceId == null) {
                deviceId = intent?.getStringExtra("deviceID") ?: throw IllegalArgumentException("未获取到id")
                sn = intent?.getStringExtra("snNum")
            }
        }
    }

    private fun getDeviceInfo() {
        // The cast is to a non-null type, so a missing cameraInfo extra throws here.
        viewModel.device = intent?.getSerializableExtra("cameraInfo") as CameraInfo
    }


    private fun initAdapter() {
        // The adapter receives the view model's own list rather than a copy.
        adapter = JingleBindAdapter(viewModel.dataList)
    }

    override fun initView() {
        super.initView()
        setTitleResId(R.string.device_setting_bind_device)
        viewBinding.recyclerview.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DividerMiddleItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(
                        ContextCompat.getDrawable(this@JingleBindActivity.viewBinding.recyclerview.context, R.drawable.shape_list_divider_line)!!
                )
            })
        }
        adapter.setEmptyView(layoutInflater.inflate(R.layout.empty_view, null).apply {
            findViewById<TextView>(R.id.tv_empty_view_tip).setText(R.string.device_null)
        })
        adapter.addHeaderView(layoutInflater.inflate(R.layout.header_view_bound_devices, null))
        // The checkbox's state before the toggle decides the action. If unchecked, the item is
        // added to chosenList and marked checked and selected. If already checked, it is removed
        // and cleared.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_checkbox -> {
                    (view.findViewById<CheckBox>(R.id.checkbox) as CheckBox).apply {
                        val isChecked = isChecked
                        val item = adapter.getItem(position) as DeviceToBind
                        if (isChecked) {
                            viewModel.chosenList.remove(item)
                        } else {
                            viewModel.chosenList.add(item)
                        }
                        setChecked(!isChecked)
                        item.selected = !isChecked
                    }
                }
            }
        }
        adapter.bindToRecyclerView(viewBinding.recyclerview)
        // Rows are rebuilt from the shared list whenever the view model signals a change.
        viewModel.dataChanged.observe(this) { adapter.notifyDataSetChanged() }
        viewModel.noData.observe(this) {
            viewBinding.apply {
                // With no bound devices, the bind section is shown and the edit icon is hidden,
                // because there is nothing to select.
                llBind.visibility = if (it) View.VISIBLE else View.GONE
                ivEdit.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
        viewBinding.btnBind.setOnClickListener {
            showBindTipDialog()
        }
        viewBinding.tvHelpVideo.setOnClickListener {
            // Plays a video file from the app's video directory in full screen.
            JzvdStd.startFullscreenDirectly(
                    context, JzvdStd::class.java,
                    FileUtil.getVideoFileDir(context) + "/" + "door_bell_bind.mp4", ""
            )
        }
        initEditView()
    }

    private fun initEditView() {
        viewBinding.run {
            ivEdit.setOnClickListener { viewModel.isInEdit().value = true }
            tvComplete.setOnClickListener { viewModel.isInEdit().value = false }
            rlBottom.rlBottom.setOnClickListener { showDeleteDialog(viewModel.chosenList) }
        }
        // The delete bar's text, icon and container are all enabled or disabled together,
        // depending on whether anything is chosen. The inner check skips re-enabling views that
        // are already enabled.
        viewModel.noChosenData.observe(this, {
            if (!it) {
                if (!viewBinding.rlBottom.tvDelete.isEnabled) {
                    viewBinding.rlBottom.run {
                        tvDelete.isEnabled = true
                        vDelete.isEnabled = true
                        rlBottom.isEnabled = true
                    }
                }
            } else {
                viewBinding.rlBottom.run {
                    tvDelete.isEnabled = false
                    vDelete.isEnabled = false
                    rlBottom.isEnabled = false
                }
            }
        })
        // Leaving edit mode clears every selected flag and empties chosenList. It also sets
        // noChosenData to true, so the delete bar starts disabled the next time edit mode opens.
        viewModel.isInEdit().observe(this) {
            if (it) {
                viewBinding.tvComplete.visibility = View.VISIBLE
                viewBinding.ivEdit.visibility = View.GONE
                adapter.enableMultiChoose(true)
                viewBinding.rlBottom.rlBottom.visibility = View.VISIBLE
            } else {
                viewBinding.tvComplete.visibility = View.GONE
                viewBinding.ivEdit.visibility = View.VISIBLE
                adapter.enableMultiChoose(false)
                viewBinding.rlBottom.rlBottom.visibility = View.GONE
                viewModel.dataList.forEach { it.selected = false }
                viewModel.chosenList.clear()
                viewModel.noChosenData.value = true
            }
        }
    }

    private fun showDeleteDialog(list: List<DeviceToBind>) {
        CommonUtils.showDlg(
                context,
                getString(R.string.alert_tips),
                getString(R.string.alert_delete),
                getString(R.string.com_ok),
                { dialog, _ ->
                    dialog.dismiss()
                    // The delete is requested before edit mode is switched off, and switching off
                    // is what clears chosenList.
                    viewModel.deleteBoundDevices(list)
                    viewModel.isInEdit().value = false
                },
                getString(R.string.com_cancel),
                { dialog, _ ->
                    dialog.dismiss()
                },
                true
        )
    }

    private fun showBindTipDialog() {
        DoorBellBindTipDialog(this) {
            bindLauncher.launch(Intent(
                    context,
                    PicDoorBellAddActivity::class.java
            ).apply {
                // The existing serial numbers are wrapped in an ArrayList so they can travel as an
                // extra. Family and room ids are added only when the camera info is present.
                putExtra("origin_sn", ArrayList(viewModel.dataList.map { it.sn }))
                putExtra("deviceID", viewModel.deviceId)
                putExtra("snNum", viewModel.sn)
                viewModel.device?.also {
                    putExtra("family_id", it.familyId)
                    putExtra("room_id", it.roomId)
                }

            })
        }.show()
    }

    /**
     * The launcher is registered as a property initializer, which puts the registration before the
     * activity starts. A successful result is reported to the view model through bindOk; any other
     * result is ignored.
     */
    private val bindLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        viewModel.bindOk()
    }

    override fun onBackClick(view: View) {
        // While in edit mode, back only leaves edit mode. The !! requires isInEdit to already hold
        // a value.
        if (viewModel.isInEdit().value!!) viewModel.isInEdit().value = false else super.onBackClick(view)
    }
}
