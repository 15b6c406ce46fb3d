/*
 * Hosts the settings screen for an NVR device. It loads the launch extras into NvrViewModel,
 * builds a two-column grid of top items, and wires the fixed setting rows, switches and dialogs.
 * It then asks the view model for device parameters and renders them whenever they arrive. Each
 * switch change calls a view-model method, and a matching LiveData observer reports the result
 * with a toast and moves the switch back on failure. Alarm push can be changed from two places,
 * the first grid item and the row switch, so isTopPushToggle records which one sent the latest
 * request and the failure path reverts only that control.
 */
package com.fenrofen.device.nvr

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.base.adapter.CameraSettingAddItemAdapter
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean
import com.fenrofen.base.util.ARouterUtil
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.ImageUtil
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.view.SwitchButton
import com.fenrofen.device.R
import com.fenrofen.device.databinding.ActivityNvrMainSettingBinding
import com.fenrofen.sdk.bean.DeviceParams

class NvrMainSettingActivity : BaseActivity() {

    private val nvrViewModel: NvrViewModel by viewModels()
    private lateinit var binding: ActivityNvrMainSettingBinding
    private lateinit var cameraSettingAddItemAdapter: CameraSettingAddItemAdapter
    private val cameraSettingAddItemBeans = ArrayList<CameraSettingAddItemBean>()
    /**
     * True when the grid push item sent the most recent switchAlarmPush request and false when the
     * row switch did; the push-result observer reads it to decide which control to revert.
     */
    private var isTopPushToggle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNvrMainSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The view model is filled from the extras before initView because initTopList and
        // showData both read cameraInfo; without extras, initData is skipped.
        val intent = intent
        if (null != intent) {
            val bundle = intent.extras
            if (null != bundle) {
                nvrViewModel.initData(bundle)
            }
        }
        initView()
    }

    /**
     * The contains checks keep items from being added twice if this runs again with the same list.
     */
    private fun initTopList() {
        val cameraInfo = nvrViewModel.cameraInfo
        //接收报警推送
        val cameraSettingBean = CameraSettingAddItemBean(
            0,
            getString(R.string.device_setting_receive_alarm_push),
            R.drawable.ic_set_alarm_push,
            true,
            cameraInfo != null && cameraInfo.closePush == 0
        )
        // The push item uses id 0, which the check listener matches on, and it is checked only
        // when cameraInfo exists and closePush is 0; a null cameraInfo shows it unchecked.
        if (!cameraSettingAddItemBeans.contains(cameraSettingBean)) {
            cameraSettingAddItemBeans.add(cameraSettingBean)
        }

        //分享设备
        val cameraSettingBean3 = CameraSettingAddItemBean(
            3,
            getString(R.string.device_setting_share),
            R.drawable.ic_set_card_share,
            "/app/device/share/activity", 0
        )
        // The share item is offered only to the master account, and it is removed from the list if
        // it was added earlier and the account is not master.
        if(nvrViewModel.cameraInfo!=null&&nvrViewModel.cameraInfo!!.isMaster){
            if (!cameraSettingAddItemBeans.contains(cameraSettingBean3)) {
                cameraSettingAddItemBeans.add(cameraSettingBean3)
            }
        }else{
            if (cameraSettingAddItemBeans.contains(cameraSettingBean3)) {
                cameraSettingAddItemBeans.remove(cameraSettingBean3)
            }
        }

        // Two columns; with an odd item count the last item spans both. For example, with 3 items
        // index 2 gets span 2, and with 2 items each gets span 1.
        val gridLayoutManager = GridLayoutManager(this, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                if (cameraSettingAddItemBeans.size % 2 > 0) {
                    if (i == cameraSettingAddItemBeans.size - 1) {
                        return 2
                    }
                }
                return 1
            }
        }
        binding.rvTop.layoutManager = gridLayoutManager
        cameraSettingAddItemAdapter =
            CameraSettingAddItemAdapter(cameraSettingAddItemBeans, R.layout.camera_setting_item)
        binding.rvTop!!.adapter = cameraSettingAddItemAdapter
        // Taps pass through a double-click filter, and only items with a non-empty routePager
        // navigate, carrying cameraInfo in the bundle.
        cameraSettingAddItemAdapter.setOnItemClickListener { position ->
            if (!NoDoubleClickUtil.isDoubleClick()) {
                val bean = cameraSettingAddItemBeans[position]
                val path = bean.routePager
                if (path.isNotEmpty()) {
                    //处理页面交互
                    val bundle = Bundle()
                    bundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
                    ARouterUtil.goActivity(path, bundle)
                }
            }
        }
        // Only id 0 (alarm push) is handled. Turning it off asks for confirmation first and sends
        // 1, while turning it on sends 0 at once; this matches closePush == 0 meaning push is on.
        cameraSettingAddItemAdapter.setOnItemCheckClickListener { pos, button, tag ->
            when (cameraSettingAddItemBeans[pos].id) {
                0 -> {  //接收推送消息
                    // The bean takes the new value before any confirmation, so the cancel path and
                    // the failure observer both have to set it back.
                    cameraSettingBean.switchValue = tag
                    if (!tag) {
                        CommonUtils.showCustomPicDialog(
                            this@NvrMainSettingActivity, resources.getString(R.string.alert_close_push_title),
                            resources.getString(R.string.alert_close_push_des), getString(R.string.com_ok),
                            { dialog, _ ->
                                dialog.dismiss()
                                // The request is sent only when the switch is still enabled when
                                // the user confirms.
                                if (button.isEnabled) {
                                    //关闭推送状态
                                    showLoading()
                                    // The flag is set before the request so that a failure reverts
                                    // the grid item rather than the row switch.
                                    isTopPushToggle = true
                                    nvrViewModel.switchAlarmPush(1)
                                }
                            }, getString(R.string.com_cancel),
                            { dialog, _ ->
                                cameraSettingBean.switchValue = true
                                // Cancel restores both the bean and the visible switch, because
                                // both already show the unchecked state.
                                setSwitch(button as SwitchButton, true)
                                dialog.dismiss()
                            }, true
                        )
                    } else {
                        //打开推送状态
                        if (button.isEnabled) {
                            showLoading()
                            isTopPushToggle = true
                            nvrViewModel.switchAlarmPush(0)
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.com_setting)
        initTopList()
        // The whole settings body stays hidden until showData has real values to show and makes it
        // visible again.
        binding.layoutParent.visibility = View.GONE
        binding.layoutDeviceInfo.setOnClickListener {
            startActivity(Intent(this,NvrInformationActivity::class.java))
        }
        binding.layoutDeviceQrcode.setOnClickListener {
            startActivity(Intent(this,NvrQrcodeActivity::class.java))
        }
        binding.layoutShare.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/share/activity", bundle)
        }
        binding.layoutLocationManager.setOnClickListener {
            val b = Bundle()
            b.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/location/manager/activity", b)
        }
        binding.layoutSwitchWifi.setOnClickListener {
            val b = Bundle()
            b.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            b.putBoolean("isSwitchWifi", true)
            ARouterUtil.goActivity("/app/setting/switch/wifi", b)
        }
        binding.layoutSoundSet.setOnClickListener {
            startActivity(Intent(this,NvrSoundSetActivity::class.java))
        }

        findViewById<View>(R.id.layout_storage_management).setOnClickListener {
            startActivity(Intent(this,NvrDiskManagerActivity::class.java))
        }

        findViewById<View>(R.id.layout_firmware_version).setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/update/activity", bundle)
        }

        // This is the row-switch version of the push toggle. It clears isTopPushToggle so that a
        // failure reverts this switch; it uses the same confirm-before-off dialog but shows no
        // loading indicator.
        binding.switchAlarmPush.setOnCheckedChangeListener { button, tag ->
            if (!tag) {
                CommonUtils.showCustomPicDialog(this@NvrMainSettingActivity,
                    resources.getString(R.string.alert_close_push_title),
                    resources.getString(R.string.alert_close_push_des),
                    getString(R.string.com_ok), { dialog, _ ->
                        dialog.dismiss()
                        if (button.isEnabled) {
                            //关闭推送状态
                            isTopPushToggle = false
                            nvrViewModel.switchAlarmPush(1)
                        }
                    },
                    getString(R.string.com_cancel), { dialog, _ ->
                        dialog.dismiss()
                        // Cancelling the confirmation restores the switch, since it has already
                        // moved to off.
                        setSwitchBack(binding.switchAlarmPush)
                    }, true)
            } else {
                if (button.isEnabled) {
                    //打开推送
                    isTopPushToggle = false
                    nvrViewModel.switchAlarmPush(0)
                }
            }
        }
        // The LED, anti-jamming and all-alarm switches send 1 for checked and 0 for unchecked
        // without confirmation, and their own observers revert them on failure.
        binding.switchLed.setOnCheckedChangeListener { button, tag ->
            if (button.isEnabled) {
                nvrViewModel.switchLed(if (tag) 1 else 0)
            }
        }
        binding.switchAntiJamming.setOnCheckedChangeListener { button, tag ->
            if (button.isEnabled) {
                nvrViewModel.switchAntiJamming(if (tag) 1 else 0)
            }
        }
        binding.switchAllAlarm.setOnCheckedChangeListener { button, tag ->
            if (button.isEnabled) {
                nvrViewModel.switchNvrAllAlarm(if (tag) 1 else 0)
            }
        }
        findViewById<View>(R.id.btn_reset).setOnClickListener {
            showRebootDialog()
        }
        findViewById<View>(R.id.btn_delete).setOnClickListener {
            showDeleteDialog()
        }

        binding.groupPwd.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("cameraInfo", nvrViewModel.cameraInfo)
            ARouterUtil.goActivity("/app/device/video/encrypt", bundle)
        }

        // Every emission of the params LiveData redraws the screen and triggers a firmware check,
        // whose result reaches hasNewVersion.
        val data = nvrViewModel.requestNvrParams()
        data.observe(this) { bean ->
            showData(bean)
            nvrViewModel.checkNewFirmware()
        }

        // Loading is dismissed whichever control started the request. On failure, when the grid
        // item sent it, index 0 is flipped, because the push item is always added first. For
        // example, a grid change to on that fails turns switchValue from true back to false.
        nvrViewModel.isSwitchAlarmPushSuccess().observe(this) { success ->
            dismissLoading()
            if (success) {
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
                //恢复状态
                if (!isTopPushToggle) {
                    setSwitchBack(binding.switchAlarmPush)
                } else if (cameraSettingAddItemBeans.size > 0) {
                    val value = cameraSettingAddItemBeans[0].switchValue
                    cameraSettingAddItemBeans[0].switchValue = !value
                    cameraSettingAddItemAdapter.notifyDataSetChanged()
                }
            }
        }

        nvrViewModel.isSwitchLedSuccess().observe(this) { success ->
            if (success) {
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchLed)
            }
        }

        nvrViewModel.isSwitchAntiJammingSuccess().observe(this) { success ->
            if (success) {
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchAntiJamming)
            }
        }
        nvrViewModel.isSwitchAllAlarmSuccess().observe(this) { success ->
            if (success) {
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
                setSwitchBack(binding.switchAllAlarm)
            }
        }
        // The reboot request started from showRebootDialog reports here with only a toast.
        nvrViewModel.isRebootNvrNeutralSuccess().observe(this) { success ->
            if (success) {
                showToast(R.string.toast_operation_success)
            } else {
                showToast(R.string.toast_fail)
            }
        }
        // After a successful delete, a RefreshDevices event is posted on the bus and a broadcast
        // with the exit action and msgId 1 is sent.
        nvrViewModel.isDeleteNvrNeutralSuccess().observe(this) { success ->
            if (success) {
                showToast(R.string.toast_operation_success)
                RxBus.getInstance().post(RxEvent.RefreshDevices(true))
                val intent = Intent()
                intent.putExtra("msgId", 1)
                intent.action = "com.fenrofen.test.exit_app"
                sendBroadcast(intent)
            } else {
                showToast(R.string.toast_fail)
            }
        }
        // The red dot on the firmware row follows hasNewVersion.
        nvrViewModel.hasNewVersion.observe(this) {
            if(it){
                binding.ivUpdateRedDot.visibility=View.VISIBLE
            }else{
                binding.ivUpdateRedDot.visibility=View.GONE
            }
        }
    }

    /**
     * Returns early when cameraInfo is null, which leaves the body hidden. Without control rights,
     * the share owner and serial are shown and most groups are hidden. With control rights, each
     * row's visibility follows its capability field. The switch states are set last from
     * cameraInfo and deviceParams.
     */
    private fun showData(deviceParams: DeviceParams?) {
        val cameraInfo = nvrViewModel.cameraInfo
        if(cameraInfo==null){
            return
        }
        if (!cameraInfo.isAllowControl) {
            binding.layoutShareInfo.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_share_host).text = cameraInfo.userAccount
            findViewById<TextView>(R.id.tv_share_sn).text = cameraInfo.snNum
            binding.layoutDeviceInfo.visibility = View.GONE
            binding.group1.visibility = View.VISIBLE
            binding.group2.visibility = View.GONE
            binding.group3.visibility = View.GONE
            binding.groupPwd.visibility = View.GONE
            binding.group4.visibility = View.GONE
            binding.layoutReset.visibility = View.GONE
        } else {
            //权限位含二维码时显示设备二维码
            if (-1 != cameraInfo.rwm && 1 == (cameraInfo.rwm and 1)) {
                binding.layoutDeviceQrcode.visibility = View.VISIBLE
            } else {
                binding.layoutDeviceQrcode.visibility = View.GONE
            }
            //抗干扰开关
            if (cameraInfo.ajs <= 0) {
                // Only a non-positive ajs changes visibility here; a positive value leaves the row
                // as the layout defines it.
                binding.layoutAntiJamming.visibility = View.GONE
            }
            // As with the share grid item, share and location management are hidden for non-master
            // accounts.
            if (!cameraInfo.isMaster) {
                binding.layoutShare.visibility = View.GONE
                binding.layoutLocationManager.visibility = View.GONE
            }

            //切换Wi-Fi
            if (cameraInfo.swi > 0) {
                // Both the row visibility and its label are set only when swi is positive.
                binding.layoutSwitchWifi.visibility = View.VISIBLE
                binding.tvSwitchWifi.text = "WIFI" + getString(R.string.com_connect)
            } else {
                binding.layoutSwitchWifi.visibility = View.GONE
            }
            if (cameraInfo.svt > 0) {
                binding.layoutSoundSet.visibility = View.VISIBLE
            } else {
                binding.layoutSoundSet.visibility = View.GONE
            }
            // The video password group is hidden for a negative mup or a shared device, and shown
            // otherwise.
            if (cameraInfo.mup < 0||cameraInfo.isShare) {
                binding.groupPwd.visibility = View.GONE
            } else {
                binding.groupPwd.visibility = View.VISIBLE
            }
            //重置按钮判断
            if (cameraInfo.rbt <= 0) {
                // A non-positive rbt hides the reset layout; otherwise it keeps its current
                // visibility.
                binding.layoutReset.visibility = View.GONE
            }

        }
        // The all-alarm row is hidden in both branches, although its switch state is still set
        // below.
        binding.layoutAllAlarm.visibility = View.GONE

        ImageUtil.showImg(binding.ivCameraIcon, cameraInfo.deviceIcon, R.mipmap.ic_default_ipc)
        binding.tvDeviceNameInfo.text = cameraInfo.deviceName
        binding.tvTimeZone.text = getString(R.string.device_setting_zone) + ":" + cameraInfo.region
        setSwitch(binding.switchAlarmPush, cameraInfo.closePush == 0)
        // A null deviceParams leaves the LED, anti-jamming and all-alarm switches unchecked.
        setSwitch(binding.switchLed, deviceParams != null && deviceParams.ledEnable == 1)
        setSwitch(binding.switchAntiJamming, deviceParams != null && deviceParams.antiJamming == 1)
        setSwitch(binding.switchAllAlarm, deviceParams != null && deviceParams.allAlarmsEnable == 1)
        // The body is shown only after every field has been filled in.
        binding.layoutParent.visibility = View.VISIBLE
    }

    /**
     * 删除设备的确认提醒
     */
    private fun showDeleteDialog() {
        // Confirming sends the delete request, and its result arrives through the
        // isDeleteNvrNeutralSuccess observer set up in initView.
        CommonUtils.showDlg(
            this, getString(R.string.alert_tips), getString(R.string.alert_delete),
            getString(R.string.com_ok), { dialog, _ ->
                dialog.dismiss()
                nvrViewModel.deleteNvrNvrNeutral()
            }, getString(R.string.com_cancel), { dialog, _ ->
                dialog.dismiss()
            }, true
        )
    }

    /**
     * Asks before a reboot. Confirming sends rebootNvrNvrNeutral, and the outcome is shown as a
     * toast by the isRebootNvrNeutralSuccess observer.
     */
    private fun showRebootDialog() {
        CommonUtils.showDlg(
            this,
            getString(R.string.alert_tips),
            getString(R.string.com_alert_reset),
            getString(R.string.com_ok),
            { dialog, _ ->
                dialog.dismiss()
                nvrViewModel.rebootNvrNvrNeutral()
            },
            getString(R.string.com_cancel),
            { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }, true
        )
    }
}
