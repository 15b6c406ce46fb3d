/*
 * Shows and edits a camera's smart-detection settings: a master switch, a detection-frame switch,
 * a sensitivity list and up to four per-model switches. onCreate passes the launch extras to
 * SetViewModel before initView runs. initView then reads the cached DeviceParams and the camera's
 * idt bitmask to decide which rows appear and how they start. Each user change goes to a
 * SetViewModel setter, and the matching LiveData observer shows a toast and, on failure, resets
 * the switch. itemList links the model rows: its order fixes which physical switch stands for
 * which AiModel, both when sending a change and when restoring after a failure.
 */
package com.dormelin.weeye.view.activity.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.entity.app_bean.SettingItemInfo
import com.fenrofen.sdk.bean.AiModel
import com.fenrofen.sdk.bean.DeviceParams
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityIntelligentDetectionBinding
import com.dormelin.weeye.view.adapter.ItemSelectAdapter

class IntelligentDetectionActivity : BaseActivity() {

    private lateinit var binding: ActivityIntelligentDetectionBinding
    private lateinit var itemSelectAdapter: ItemSelectAdapter
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it is kept across
     * configuration changes and shared by every method here.
     */
    private val setViewModel: SetViewModel by lazy {
        ViewModelProvider(this)[SetViewModel::class.java]
    }
    /**
     * Filled only in initView, in bit order person, pet, car, package. Entry n drives slot n+1
     * (switchPerson, switchPet, switchCar, switchPacket), whichever model it holds.
     */
    private val itemList: MutableList<Bean> = ArrayList()

    /**
     * enable follows DeviceParams: 1 means on, and any other value is shown as off.
     */
    class Bean(var icon: Int, var enable: Int, var name: String, var aiModel: AiModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIntelligentDetectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launch extras, also after recreation. This must run before initView, which reads
        // cacheDeviceParams and cameraInfo from the view model.
        initData(intent.extras)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the label is re-read from cacheDeviceParams after returning
        // from another screen.
        binding.tvDeploymentTime.text = setViewModel.getDeploymentTime(setViewModel.cacheDeviceParams?.smartDetDeploymentTime)
    }

    override fun initData(bundle: Bundle?) {
        super.initData()
        setViewModel.initData(bundle)
    }

    override fun initView() {
        super.initView()
        title?.text = getString(R.string.device_setting_intelligent_detection)
        val deviceParams = setViewModel.cacheDeviceParams
        // Missing params count as disabled, so the per-model layout starts hidden.
        val isSmartDetEnable = (deviceParams?.smartDetEnable == 1)
        if (isSmartDetEnable) {
            binding.layoutIntelligentItem.visibility = View.VISIBLE
        } else {
            binding.layoutIntelligentItem.visibility = View.GONE
        }
        // idt is a capability bitmask of the camera; -1 means no capabilities are known
        val idt = setViewModel.cameraInfo.idt
        // In two's complement, -1 has every bit set, so the idt != -1 guard stops an unknown value
        // from enabling every option. Each bit is tested by masking. For example, idt = 22
        // (2+4+16) adds person, pet and package.
        if (idt != -1 && (2 == (idt and 2))) {
            // Without params the row starts off (0).
            val isPerson = deviceParams?.smartDetPersonEnable ?: 0
            itemList.add(
                Bean(
                    R.drawable.ic_person,
                    isPerson,
                    getString(R.string.ai_analysis_people),
                    AiModel.PERSON
                )
            )
        }
        if (idt != -1 && (4 == (idt and 4))) {
            val isPet = deviceParams?.smartDetPetEnable ?: 0
            itemList.add(
                Bean(
                    R.drawable.ic_pet,
                    isPet,
                    getString(R.string.ai_analysis_pet),
                    AiModel.PET
                )
            )
        }
        if (idt != -1 && (8 == (idt and 8))) {
            val isCar = deviceParams?.smartDetCarEnable ?: 0
            itemList.add(
                Bean(
                    R.drawable.ic_car,
                    isCar,
                    getString(R.string.ai_analysis_vehicle),
                    AiModel.CAR
                )
            )
        }
        if (idt != -1 && (16 == (idt and 16))) {
            val isCar = deviceParams?.smartDetPackageEnable ?: 0
            itemList.add(
                Bean(
                    R.drawable.ic_packet,
                    isCar,
                    getString(R.string.ai_analysis_package),
                    AiModel.PACKAGE
                )
            )
        }
        // Bit 128 controls whether the region-of-interest entry is shown.
        if (idt != -1 && (128 == (idt and 128))) {
            binding.layoutRoi.visibility = View.VISIBLE
        } else {
            binding.layoutRoi.visibility = View.GONE
        }
        for (i in itemList.indices) {

        }
        if (itemList.size <= 0) {
            binding.llAiPerson.visibility = View.GONE
            binding.llAiPet.visibility = View.GONE
            binding.llAiCar.visibility = View.GONE
            binding.llAiPacket.visibility = View.GONE
        }
        // Slots are filled by position, not by model. With idt = 20 (4+16), slot one shows pet and
        // slot two shows package. Each larger-size block overrides the visibility set by the one
        // before. With one item, llAiPet is INVISIBLE, so it keeps its space, while the car and
        // packet rows are GONE.
        if (itemList.size >= 1) {
            binding.name1.text = itemList[0].name
            setSwitch(
                binding.switchPerson,
                (itemList[0].enable == 1)
            )
            binding.icon1.setCompoundDrawablesWithIntrinsicBounds(itemList[0].icon, 0, 0, 0)
            binding.llAiPerson.visibility = View.VISIBLE
            binding.llAiPet.visibility = View.INVISIBLE
            binding.llAiCar.visibility = View.GONE
            binding.llAiPacket.visibility = View.GONE
        }
        if (itemList.size >= 2) {
            binding.name2.text = itemList[1].name
            setSwitch(
                binding.switchPet,
                (itemList[1].enable == 1)
            )
            binding.icon2.setCompoundDrawablesWithIntrinsicBounds(itemList[1].icon, 0, 0, 0)
            binding.llAiPerson.visibility = View.VISIBLE
            binding.llAiPet.visibility = View.VISIBLE
            binding.llAiCar.visibility = View.GONE
            binding.llAiPacket.visibility = View.GONE
        }
        if (itemList.size >= 3) {
            binding.name3.text = itemList[2].name
            setSwitch(
                binding.switchCar,
                (itemList[2].enable == 1)
            )
            binding.icon3.setCompoundDrawablesWithIntrinsicBounds(itemList[2].icon, 0, 0, 0)
            binding.llAiPerson.visibility = View.VISIBLE
            binding.llAiPet.visibility = View.VISIBLE
            binding.llAiCar.visibility = View.VISIBLE
            binding.llAiPacket.visibility = View.INVISIBLE
        }
        if (itemList.size >= 4) {
            binding.name4.text = itemList[3].name
            setSwitch(
                binding.switchPacket,
                (itemList[3].enable == 1)
            )
            binding.icon4.setCompoundDrawablesWithIntrinsicBounds(itemList[3].icon, 0, 0, 0)
            binding.llAiPerson.visibility = View.VISIBLE
            binding.llAiPet.visibility = View.VISIBLE
            binding.llAiCar.visibility = View.VISIBLE
            binding.llAiPacket.visibility = View.VISIBLE
        }

        // Bit 32 controls the detection-frame row.
        if (idt != -1 && (32 == (idt and 32))) {
            binding.layoutDetectionFrame.visibility = View.VISIBLE
        } else {
            binding.layoutDetectionFrame.visibility = View.GONE
        }
        // The initial states are set before any listener is attached below, so these calls cannot
        // send a request.
        setSwitch(binding.switchIntelligentDetection, (deviceParams?.smartDetEnable == 1))
        setSwitch(binding.switchDetectionFrame, (deviceParams?.smartDetFrameEnable == 1))
        val info = SettingItemInfo()
        info.value = deviceParams?.smartDetSensitivity ?: 0
        itemSelectAdapter = ItemSelectAdapter(this, info)
        itemSelectAdapter.setNewData(getSettingItemInfoList(deviceParams))
        binding.recyclerView.adapter = itemSelectAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The clicked SettingItemInfo is sent as is; on success it becomes the adapter's item at
        // the sensitivity observer.
        itemSelectAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position)
            setViewModel.setSmartDetSensitivity(item as SettingItemInfo?)
        }
        // A request is sent only while the switch is enabled. The outcome arrives in the
        // setSmartDetData observer.
        binding.switchIntelligentDetection.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetEnable(if (isChecked) 1 else 0)
            }
        }
        binding.switchDetectionFrame.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetFrameEnable(if (isChecked) 1 else 0)
            }
        }
        // The itemList entry is looked up when the switch is toggled, so slot one sends whichever
        // model was added first.
        binding.switchPerson.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetModelEnable(itemList[0].aiModel, if (isChecked) 1 else 0)
            }
        }
        binding.switchPet.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetModelEnable(itemList[1].aiModel, if (isChecked) 1 else 0)
            }
        }
        binding.switchCar.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetModelEnable(itemList[2].aiModel, if (isChecked) 1 else 0)
            }
        }
        binding.switchPacket.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isEnabled) {
                setViewModel.setSmartDetModelEnable(itemList[3].aiModel, if (isChecked) 1 else 0)
            }
        }
        setViewModel.setSmartDetData.observe(this, Observer { data ->
            if (data.isSuccess) {
                showToast(getString(R.string.toast_set_success))
                // data.data is read as the new master value. A value of 1 shows the per-model
                // layout; any other value, or null, hides it.
                if ((data.data as Int?) == 1) {
                    binding.layoutIntelligentItem.visibility = View.VISIBLE
                } else {
                    binding.layoutIntelligentItem.visibility = View.GONE
                }
                // The sensitivity list is rebuilt, then every enable is overwritten with data.data
                // (0 when null), so the list follows the new master value whatever the cache
                // holds.
                val sensitivityList = getSettingItemInfoList(setViewModel.cacheDeviceParams)
                sensitivityList.forEach { it.enable = (data.data as Int?) ?: 0 }
                itemSelectAdapter.setNewData(sensitivityList)
            } else {
                // On failure, the switch is turned on only when data.data is 0, which is the
                // opposite of that value. Null leaves it off.
                setSwitch(binding.switchIntelligentDetection, ((data.data as Int?)?.let {
                    0 == it
                } == true))
                showToast(getString(R.string.toast_setting_fail))
            }
        })
        setViewModel.setSmartDetFrameData.observe(this) { data ->
            if (data.isSuccess) {
                showToast(getString(R.string.toast_set_success))
            } else {
                // Same restore rule as the master switch: on only when data.data is 0.
                setSwitch(binding.switchDetectionFrame, ((data.data as Int?)?.let {
                    0 == it
                } == true))
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        setViewModel.setSmartDetSensitivityData.observe(this) { data ->
            if (data.isSuccess) {
                // The returned item replaces the adapter's item, and a full refresh redraws every
                // row against it.
                itemSelectAdapter.setItem(data.data as SettingItemInfo?)
                itemSelectAdapter.notifyDataSetChanged()
                showToast(getString(R.string.toast_set_success))
            } else {
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        setViewModel.setSmartDetModelData.observe(this) { data ->
            var switchButton = binding.switchPerson
            if (data.isSuccess) {
                showToast(getString(R.string.toast_set_success))
            } else {
                var i = 0
                itemList[0].aiModel.stringType
                // the failed model is identified by the tag; restore the matching switch
                for (bean in itemList) {
                    // i is the entry's position in itemList and maps to the slot of the same
                    // order. If several entries match the tag, the last one wins.
                    if (data.tag == bean.aiModel.stringType){
                        if (i == 0) {
                            switchButton = binding.switchPerson
                        }
                        if (i == 1) {
                            switchButton = binding.switchPet
                        }
                        if (i == 2) {
                            switchButton = binding.switchCar
                        }
                        if (i == 3) {
                            switchButton = binding.switchPacket
                        }
                    }
                    i++
                }
                // The found switch is turned on only when data.data is 0, and stays off for any
                // other value or null.
                setSwitch(switchButton, (data.data as Int?)?.let {
                    0 == it
                } == true)
                showToast(getString(R.string.toast_setting_fail))
            }
        }
        binding.layoutDeploymentTime.setOnClickListener {
            val bundle = Bundle()
            // The camera info is passed as a Serializable under the key cameraInfo.
            bundle.putSerializable("cameraInfo", setViewModel.cameraInfo)
            start2Activity(DeploymentTimeActivity::class.java, bundle)
        }
        binding.layoutRoi.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("cameraInfo", setViewModel.cameraInfo)
            // The region screen also gets the cached params under the key deviceParams; it may be
            // null when nothing is cached.
            bundle.putSerializable("deviceParams", setViewModel.cacheDeviceParams)
            start2Activity(PolygonRoiActivity::class.java, bundle)
        }
    }

    override fun finish() {
        // Every exit through finish reports RESULT_OK, whether or not any setting changed.
        setResult(RESULT_OK)
        super.finish()
    }

    /**
     * Used both for the first fill and after each master-switch change. Each item's enable copies
     * smartDetEnable, or 0 without params.
     */
    fun getSettingItemInfoList(
        deviceParams: DeviceParams?
    ): MutableList<SettingItemInfo> {
        val mutableList = ArrayList<SettingItemInfo>()
        val names = resources.getStringArray(R.array.com_setting_name)
        // values is indexed by the positions of names, so it needs at least as many entries as
        // names.
        val values = resources.getIntArray(R.array.com_setting_value)
        for (i in names.indices) {
            val settingItemInfo = SettingItemInfo()
            settingItemInfo.enable = deviceParams?.smartDetEnable ?: 0
            settingItemInfo.name = names[i]
            settingItemInfo.value = values[i]
            mutableList.add(settingItemInfo)
        }
        return mutableList
    }
}
