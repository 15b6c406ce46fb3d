/*
 * Shows the cloud storage plans for one camera and lets the user choose between event recording
 * (storage type 0) and continuous recording (storage type 1) before moving on to
 * CloudServiceSelectActivity. onCreate copies the intent extras into a CloudViewModel obtained
 * from ShareViewModelProvider, then starts the package, coupon and Google Play requests. LiveData
 * observers fill in prices, the free-trial tip and the discount badge as results arrive. The
 * chosen storage type lives in viewModel.selectedStorageType and drives initDiscounts. The page
 * registers itself with CloudUtils under TAG on create and removes that entry on destroy.
 */
package com.dormelin.weeye.view.activity.cloud

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.common.RxBus
import com.fenrofen.base.common.RxEvent
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.CustomUiManager
import com.fenrofen.base.util.DiscountsUtils
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.base.view.widget.CustomInputDialog
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.utils.Logger
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudServicePlanBinding
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import java.util.Locale

class CloudServicePlanActivity : BaseActivity() {

    /**
     * Created lazily, so the first access in initData happens after the Activity exists and can
     * act as the owner.
     */
    private val viewModel: CloudViewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }

    private lateinit var binding: ActivityCloudServicePlanBinding

    private var customInputDialog: CustomInputDialog? = null
    /**
     * initData must run before initView because initView reads formSetting and cameraInfo, which
     * initData copies from the extras.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudServicePlanBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        initData()
        initView()
        CloudUtils.addCloudPage(TAG, this@CloudServicePlanActivity)
    }

    override fun initData() {
        super.initData()
        // When there are no extras, formSetting keeps whatever value the view model already held.
        if (intent.getExtras() != null) {
            val tempFormSetting = intent.getExtras()!!.getBoolean("formSetting")
            viewModel.formSetting = tempFormSetting
        }
        if (intent.getExtras() != null) {
            // A missing or null extra skips the device setup, so selectedDevice and the
            // bindable-device request stay untouched.
            val cameraInfo = intent.getExtras()!!.getSerializable("cameraInfo") as CameraInfo?
            if (null != cameraInfo) {
                viewModel.cameraInfo = cameraInfo
                // selectedDevice holds only this camera, and showExChangeDialog needs it to be
                // non-empty before it sends an activation request.
                val selectedList: MutableList<CameraInfo> = ArrayList()
                selectedList.add(viewModel.cameraInfo!!)
                viewModel.selectedDevice = selectedList
                // the purchase page counts the devices that may join this camera's package
                viewModel.getCanBindDeviceList(viewModel.getServicePackageType())
            }
        }
        // The result arrives later through couponResult, which initView observes.
        viewModel.getCloudCouponInfo(this)
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)
        val showCloudStorageActivation =
            CustomUiManager.getShowCloudStorageActivationCode(this)
        // The activation-code entry and its result observer exist only when the UI flag is exactly
        // 1 and the page was opened from settings.
        if (showCloudStorageActivation == 1 && viewModel.formSetting) {
            rightText?.visibility = View.VISIBLE
            rightText?.text = getString(R.string.device_cloud_activation_code_exchange)
            rightText?.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.color_main,
                    null
                )
            )
            rightText?.textSize = 17f
            rightText?.setOnClickListener {
                if (!NoDoubleClickUtil.isDoubleClick())
                    showExChangeDialog()
            }
            viewModel.requestActiveData.observe(this) {
                dismissLoading()
                // On success the device list is refreshed through RxBus and the page closes. On
                // failure the response code is turned into a message.
                if (it.isSuccess) {
                    Logger.i(TAG, "--->refreshDeviceList--RxBus")
                    RxBus.getInstance().post(RxEvent.RefreshDevices(true))
                    finish()
                } else {
                    showToast(CommonUtils.getRequestDesc(this, it.code))
                }
            }
        }

        if (viewModel.formSetting) {
            binding.tvProDes.visibility = View.INVISIBLE
            binding.tvContinueDes.visibility = View.INVISIBLE
        }

        //google play connection
        viewModel.connectGooglePay(this, null)
        // This is the first visibility decision. A coupon arriving later can hide the layout again
        // in the couponResult observer.
        if (viewModel.showContinue()) {
            binding.layoutContinue.visibility = View.VISIBLE
        } else {
            binding.layoutContinue.visibility = View.GONE
        }

        //camera  基础云服务
        val cameraInfo = viewModel.cameraInfo
        // The basic-cloud switch appears only when evt2 is at least 1 and cloudStatus is not 3.
        // Otherwise the row stays INVISIBLE, so it still takes up space.
        if (cameraInfo != null && cameraInfo.evt2 >= 1 && cameraInfo.cloudStatus != 3) {
            binding.line.visibility = View.VISIBLE
            binding.layoutBasicCloud.visibility = View.VISIBLE
            binding.ivBaseCheck.setOnCheckedChangeListener { buttonView, isChecked ->
                buttonView?.let {
                    // The request is sent only while the button is enabled.
                    if (it.isEnabled) {
                        showLoading()
                        viewModel.setUploadVideoEnable(isChecked)
                    }
                }
            }
            // Sets the switch from cached device parameters before any change the user makes.
            initUploadVideoStatus()
            viewModel.uploadVideoData.observe(this) {
                dismissLoading()
                if (!it.isSuccess) {
                    showToast(getString(R.string.toast_setting_fail))
                    // A failed update restores the switch from the cache, so the UI does not show
                    // a state the device rejected.
                    initUploadVideoStatus()
                }
            }
        } else {
            binding.line.visibility = View.GONE
            binding.layoutBasicCloud.visibility = View.INVISIBLE
        }

        // This loading indicator is dismissed by the serviceInfoData observer, whether the request
        // succeeds or fails.
        showLoading()
        viewModel.getAllServerPackageInfo()

        viewModel.enableNextData.observe(this) {
            binding.btnSubscribe.isEnabled = it
        }
        viewModel.serviceInfoData.observe(this) {
            dismissLoading()
            if (it.isSuccess) {
                // The event price and the continuous price use the same call and differ only in
                // the seventh argument: 0 here, 1 for the continuous layout.
                CloudUtils.showPriceInfo(
                    this, it.data, binding.tvProPrice, true,
                    1, "M", 0, viewModel.payType
                )

                CloudUtils.showFreeTipPriceInfo(
                    this, it.data, binding.tvCloudFreeTip, true,
                    1, "M", 0, viewModel.payType
                )
                if (viewModel.showContinue()) {
                    CloudUtils.showPriceInfo(
                        this, it.data, binding.tvContinuePrice, true,
                        1, "M", 1, viewModel.payType
                    )
                }
                // The discount badge depends on the package lists, so it is recalculated as soon
                // as they arrive.
                initDiscounts()
            } else {
                showErrorToast(it.code)
            }
        }
        viewModel.couponResult.observe(this) {
            // When a coupon exists, the free-trial tip is shown and the continuous option is
            // hidden, which overrides the showContinue decision.
            if (it?.coupon != null) {
                binding.llCloudFreeTip.visibility = View.VISIBLE
                binding.layoutContinue.visibility = View.GONE
            }
        }
        binding.layout24Hour.visibility = View.GONE
        // Selects event storage (type 0): it moves the check mark and highlighted background,
        // hides the 24-hour row and recalculates the discount for the new type.
        binding.layoutEvent.setOnClickListener {
            viewModel.selectedStorageType = 0
            binding.ivProCheck.visibility = View.VISIBLE
            binding.ivContinueCheck.visibility = View.GONE

            binding.layoutEvent.setBackgroundResource(R.drawable.bg_btn_line_gray_bg_radius10)
            binding.layoutContinue.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)

            binding.layout24Hour.visibility = View.GONE
            initDiscounts()
        }
        // Selects continuous storage (type 1): it mirrors the event handler and also shows the
        // 24-hour row.
        binding.layoutContinue.setOnClickListener {
            viewModel.selectedStorageType = 1
            binding.ivProCheck.visibility = View.GONE
            binding.ivContinueCheck.visibility = View.VISIBLE

            binding.layoutEvent.setBackgroundResource(R.drawable.bg_btn_line_gray_radius10)
            binding.layoutContinue.setBackgroundResource(R.drawable.bg_btn_line_gray_bg_radius10)

            binding.layout24Hour.visibility = View.VISIBLE
            initDiscounts()
        }

        binding.btnSubscribe.setOnClickListener {
            startActivity(
                Intent(
                    this@CloudServicePlanActivity,
                    CloudServiceSelectActivity::class.java
                )
            )
        }
    }

    /**
     * Finds a yearly ("Y"), non-subscription discount package with an active discount whose
     * storage type and bindDeviceNum match the current selection. It prefers a package with the
     * view model's payType and falls back to payType 2. It then looks up the matching base package
     * in packageList and shows the badge only if both are found. Example: payType is 3 and only a
     * payType 2 package qualifies. isMatch becomes true, so the lookup compares originalPackageId
     * with each package id instead of comparing productId.
     */
    private fun initDiscounts() {
        var priceBySet = viewModel.serviceInfoData.value?.data?.discountsPackageList

        var discountsPackageIdForPlayStory: ServicePackageBean? = null
        var appStorePackage: ServicePackageBean? = null
        if (priceBySet != null) {
            for (servicePackageInfo in priceBySet) {
                if (!servicePackageInfo.isSubscribe) {
                    if (servicePackageInfo.storageType == viewModel.selectedStorageType
                        && servicePackageInfo.bindDeviceNum == viewModel.devNum
                        && servicePackageInfo.mealType == "Y"
                    ) {
                        if (DiscountsUtils.isDiscountsActive(servicePackageInfo)) {
                            if (servicePackageInfo.payType == viewModel.payType) {
                                discountsPackageIdForPlayStory = servicePackageInfo
                            } else if (servicePackageInfo.payType == 2) {
                                appStorePackage = servicePackageInfo
                            }
                        }
                    }
                }
            }
        }
        // true when the discount falls back to the payType 2 package
        var isMatch = false
        if (discountsPackageIdForPlayStory == null && appStorePackage != null) {
            discountsPackageIdForPlayStory = appStorePackage
            isMatch = true
        }

        var matchServicePackageInfo: ServicePackageBean? = null
        if (discountsPackageIdForPlayStory != null) {
            val servicePackageInfoList = viewModel.serviceInfoData.value?.data?.packageList
            servicePackageInfoList?.let {
                for (servicePackageInfo in it) {
                    // The productId comparison applies only to payType 3 without the fallback.
                    // Every other case links through originalPackageId. If several base packages
                    // match, the last one is kept.
                    val condition = if (viewModel.payType == 3 && !isMatch) {
                        discountsPackageIdForPlayStory.productId == servicePackageInfo.productId
                    } else {
                        discountsPackageIdForPlayStory.originalPackageId == servicePackageInfo.id
                    }
                    if (condition) {
                        matchServicePackageInfo = servicePackageInfo
                    }
                }
            }
        }

        // Nothing in this method hides the badge. It only becomes visible when discounts are
        // supported and both packages were found.
        if (DiscountsUtils.getSupportDiscounts() && discountsPackageIdForPlayStory != null && matchServicePackageInfo != null) {
            val priorityDiscountsInfo = DiscountsUtils.getPriorityDiscountsInfo()
            binding.tvDiscountNew.visibility = View.VISIBLE
            // The discount text is taken from DiscountsUtils' priority discount info, not from the
            // package found above. It is formatted with Locale.CHINA.
            val formatDiscounts = DiscountsUtils.formatDiscounts(priorityDiscountsInfo.discount)
            binding.tvDiscountNew.text = String.format(
                Locale.CHINA,
                getString(R.string.com_discount),
                formatDiscounts
            )
            Logger.i("tag", "time--" + discountsPackageIdForPlayStory.endTime)
            Logger.i("tag", "time--" + System.currentTimeMillis())
        }
    }

    /**
     * The dialog is stored in customInputDialog so the confirm callback can read the typed code.
     */
    private fun showExChangeDialog() {
        customInputDialog = CommonUtils.showInputDlg(
            this,
            getString(R.string.alert_tips),
            getString(R.string.device_cloud_activation_please),
            getString(R.string.alert_siren_activate),
            { dialog: DialogInterface, which: Int ->
                if (TextUtils.isEmpty(customInputDialog!!.message)) {
                    // With an empty input the confirm handler shows a toast and does not dismiss
                    // the dialog itself.
                    CommonUtils.showToast(R.string.device_cloud_activation_empty)
                } else {
                    dialog.dismiss()
                    // The request is sent only when a device is selected. Its result is handled by
                    // the requestActiveData observer in initView.
                    if (viewModel.selectedDevice.size > 0) {
                        showLoading()
                        viewModel.requestActive(customInputDialog!!.message)
                    }
                }
            },
            getString(R.string.com_cancel),
            { dialog: DialogInterface, which: Int -> dialog.dismiss() },
            true
        )
    }

    private fun initUploadVideoStatus() {
        // If there are no cached device parameters, the method returns and leaves the switch as it
        // is.
        val deviceParams = FenrofenUser.getInstance().cachedDeviceParams ?: return
        setSwitch(binding.ivBaseCheck, deviceParams.uploadVideo == 1)
    }

    override fun onDestroy() {
        // Removes the entry that onCreate registered under the same TAG.
        CloudUtils.removeCloudPage(TAG)
        super.onDestroy()
    }
}
