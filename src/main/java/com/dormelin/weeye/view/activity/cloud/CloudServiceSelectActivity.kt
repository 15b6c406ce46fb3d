/*
 * Runs the cloud storage purchase screen. The user picks a yearly or monthly plan and a device
 * count, sees the prices, then pays through a bottom dialog of payment methods. Selection state
 * lives in CloudViewModel (devNum, selectedMealType, subscribe, payType, selectedPaymentPosition,
 * payTag). Every UI change writes that state, calls checkPackage and only then redraws with
 * showPriceInfo. The pay button branches on payType: 1 opens CloudPayNewActivity, 2 creates a
 * server order and opens its checkout URL (or, for the CREDIT_CARD entry, drives an embedded web
 * page through NativeBridge), and 3 starts Google Play billing whose outcome arrives in callback.
 * Web and checkout outcomes end in dealPayResult, and Google outcomes end in callback. Each shows
 * either CloudPaySuccessNewActivity or a confirm dialog.
 */
package com.dormelin.weeye.view.activity.cloud

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.fenrofen.base.base.activity.BaseActivity
import com.fenrofen.base.statistic.EventRecorder
import com.fenrofen.base.util.AppUtil
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.DialogUtils
import com.fenrofen.base.util.DiscountsUtils
import com.fenrofen.base.util.GooglePayManager
import com.fenrofen.base.util.NoDoubleClickUtil
import com.fenrofen.sdk.FenrofenSmartSdk
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.PaypalResData
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.json.BaseJSONObject
import com.fenrofen.sdk.utils.GsonUtil
import com.fenrofen.sdk.utils.Logger
import com.fenrofen.sdk.utils.SdkUtils
import com.dormelin.weeye.R
import com.dormelin.weeye.databinding.ActivityCloudServiceSelectBinding
import com.dormelin.weeye.view.CommonWebViewActivity
import com.dormelin.weeye.view.activity.cloud.svm.ShareViewModelProvider
import com.dormelin.weeye.view.activity.setting.CloudPayNewActivity
import com.dormelin.weeye.view.activity.setting.cloud_storage.PaypalCheckoutActivity
import com.dormelin.weeye.view.adapter.SelectPaymentAdapter
import org.json.JSONObject
import java.util.Locale

class CloudServiceSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityCloudServiceSelectBinding

    /**
     * Obtained through ShareViewModelProvider rather than created here. Fields such as
     * selectedDevice, couponResult and serviceInfoData are read in initView without being set by
     * this class, so they must already be filled when the activity starts.
     */
    private val viewModel: CloudViewModel by lazy {
        ShareViewModelProvider.get(this, CloudViewModel::class.java)
    }

    /**
     * The payment dialog currently on screen, or null before the first showPayDialog.
     * showPayDialog builds a new Dialog on every open and refuses to open while this one is still
     * showing.
     */
    private var dialog: Dialog? = null

    /**
     * Price label inside the current dialog. It is re-bound on each showPayDialog and kept current
     * by the currentPackageBeanData observer registered there.
     */
    private var tvPriceDialog: TextView? = null

    /**
     * Currency symbol label inside the current dialog. It is refreshed together with
     * tvPriceDialog.
     */
    private var tvSymbolDialog: TextView? = null

    /**
     * Address of the embedded card payment page. initWebView appends the query string (paypalType,
     * currency, clientId) to it.
     */
    private var baseUrl: String =
        FenrofenSmartSdk.apiServer + "/html/paypalCardH5/dist/index.html"

    /**
     * Assigned only in showPayDialog from the dialog layout. initWebView, initButton and
     * createCreditCardOrder all use it, so none of them may run before a dialog has been shown.
     */
    lateinit var webView: WebView

    /**
     * Registered as a property initializer, so it exists before the activity reaches STARTED,
     * which registerForActivityResult requires. It receives the PaypalCheckoutActivity result.
     * Only RESULT_OK with data is handled. The result's extras bundle is passed on as-is, so it
     * becomes the extras of the success screen, with "code" and "msg" read out of it.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                result.data?.extras?.let {
                    dealPayResult(
                        it, it.getInt("code"), it.getString("msg")
                    )
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCloudServiceSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData runs before initView, so the Google billing connection and payment data are set
        // up before initView reads getDefaultPayType and builds the prices.
        initData()
        initView()
        // Registers this page with CloudUtils under TAG. onDestroy removes the same key, so the
        // two calls must stay paired.
        CloudUtils.addCloudPage(TAG, this)
    }

    override fun initData() {
        super.initData()
        // callback is a property initialized during construction, so it is already set here even
        // though it is declared at the end of the class.
        viewModel.connectGooglePay(this, callback)
        viewModel.initPaymentData(this)
    }

    override fun initView() {
        super.initView()
        isChangeToolbar = false
        setStatusBarColorSingle(R.color.bg_color_white)
        setToolBarColorSingle(R.color.bg_color_white)
        title?.text = getString(R.string.device_cloud_purchase)

        binding.btnSubscribe.setOnClickListener {
            showPayDialog()
        }

        // Starting state: as many devices as were selected, the yearly plan ("Y") without
        // subscription, and the default pay type. checkPackage must run before prices are shown so
        // that the current package matches this state.
        viewModel.devNum = viewModel.selectedDevice.size
        viewModel.selectedMealType = "Y"
        viewModel.subscribe = false
        viewModel.payType = viewModel.getDefaultPayType()
        viewModel.checkPackage()
        viewModel.getAllServerPackageInfoByCache()
        // LiveData hands an already-present value to a new observer straight away and then every
        // later value. Each success re-resolves the package for the current selection and redraws
        // prices; a failure only shows a toast for its code.
        viewModel.serviceInfoData.observe(this) { serviceInfoData ->
            if (serviceInfoData.isSuccess()) {
                viewModel.checkPackage()
                showPriceInfo()
            } else {
                showErrorToast(serviceInfoData.code)
            }
        }

        // Only the icons change here. The click handlers below still check devNum against the
        // limits themselves, so a greyed icon does not by itself stop a click.
        if (viewModel.selectedDevice.size >= viewModel.getMaxDevNum()) {
            binding.ivReduce.setImageDrawable(
                AppCompatResources.getDrawable(
                    this, R.drawable.cloud_device_reduce_d
                )
            )
            binding.ivAdd.setImageDrawable(
                AppCompatResources.getDrawable(
                    this, R.drawable.cloud_device_add_d
                )
            )
        }

        // Decreases the count only while it is above minDevNum. For example, with minDevNum 1: a
        // press at 3 gives 2 and the reduce icon stays active, and a further press gives 1 and the
        // reduce icon turns grey.
        binding.ivReduce.setOnClickListener {
            if (viewModel.devNum > viewModel.minDevNum) {
                viewModel.devNum = viewModel.devNum - 1
                if (viewModel.devNum > viewModel.minDevNum) {
                    binding.ivReduce.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.cloud_device_reduce)
                    )
                } else {
                    binding.ivReduce.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.cloud_device_reduce_d)
                    )
                }
                binding.ivAdd.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.cloud_device_add
                    )
                )
                // A new device count can map to a different package, so the pay type and list
                // position go back to their defaults before checkPackage recomputes the package
                // and the prices are redrawn.
                viewModel.payType = viewModel.getDefaultPayType()
                viewModel.selectedPaymentPosition = 0
                viewModel.checkPackage()
                showPriceInfo()
            }
        }

        // Mirror of the reduce handler against getMaxDevNum. For example, with a maximum of 4, a
        // press at 3 gives 4 and greys the add icon. The reduce icon is re-enabled because the
        // count just rose.
        binding.ivAdd.setOnClickListener {
            if (viewModel.devNum < viewModel.getMaxDevNum()) {
                viewModel.devNum = viewModel.devNum + 1
                if (viewModel.devNum < viewModel.getMaxDevNum()) {
                    binding.ivAdd.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.cloud_device_add)
                    )
                } else {
                    binding.ivAdd.setImageDrawable(
                        AppCompatResources.getDrawable(this, R.drawable.cloud_device_add_d)
                    )
                }
                binding.ivReduce.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.drawable.cloud_device_reduce
                    )
                )
                viewModel.payType = viewModel.getDefaultPayType()
                viewModel.selectedPaymentPosition = 0
                viewModel.checkPackage()
                showPriceInfo()
            }
        }

        // Chosen once, from the payType in effect at this point. Later changes to payType do not
        // update this title.
        if (viewModel.payType == 1) {
            binding.tvMonthTitle.text = getString(R.string.service_buy_one_month)
        } else {
            binding.tvMonthTitle.text = getString(R.string.apple_pay_monthly_subscription)
        }

        // Selecting the yearly card: it gets the filled background, the plan becomes a
        // non-subscription "Y", and the free-tip row is hidden. The pay type and position are
        // reset, as for a device change.
        binding.layoutYear.setOnClickListener {
            binding.layoutYear.background = AppCompatResources.getDrawable(
                this, R.drawable.bg_btn_line_gray_bg_radius10
            )
            binding.layoutSubscribe.background = AppCompatResources.getDrawable(
                this, R.drawable.bg_btn_line_gray_radius10
            )
            viewModel.selectedMealType = "Y"
            viewModel.subscribe = false
            viewModel.payType = viewModel.getDefaultPayType()
            viewModel.selectedPaymentPosition = 0
            viewModel.checkPackage()
            showPriceInfo()
            binding.llCloudFreeTip.visibility = View.GONE
        }

        // Selecting the monthly card: the plan becomes "M". It counts as a subscription unless
        // countryCode is "CN".
        binding.layoutSubscribe.setOnClickListener {
            binding.layoutYear.background = AppCompatResources.getDrawable(
                this, R.drawable.bg_btn_line_gray_radius10
            )
            binding.layoutSubscribe.background = AppCompatResources.getDrawable(
                this, R.drawable.bg_btn_line_gray_bg_radius10
            )
            viewModel.selectedMealType = "M"
            viewModel.subscribe = viewModel.countryCode != "CN"
            viewModel.payType = viewModel.getDefaultPayType()
            viewModel.selectedPaymentPosition = 0
            viewModel.checkPackage()
            showPriceInfo()
            // The free-tip row is made visible only when a coupon code is present. This branch
            // never hides it.
            val couponInfo = viewModel.couponResult.value
            if (couponInfo != null && !couponInfo.coupon.isNullOrEmpty()) {
                binding.llCloudFreeTip.visibility = View.VISIBLE
                Log.e("ServiceSelectActivity1", "有优惠")
            } else {
                Log.e("ServiceSelectActivity1", "没有优惠")
            }

        }

        // Order matters. initCoupon may call performClick on the monthly card, which rewrites the
        // plan state, and initDiscounts then reads payType and devNum as left by that step.
        initPrivacy()
        initCoupon()
        initDiscounts()
    }

    /**
     * Shows the discount banner for the yearly plan. It uses serviceInfoData as it is at this
     * moment, and the serviceInfoData observer does not call it again. If the data has not arrived
     * yet, no banner is shown.
     */
    private fun initDiscounts() {
        val serviceInfoData = viewModel.serviceInfoData.value
        var discountsPackage: ServicePackageBean? = null
        var discountsGooglePackage: ServicePackageBean? = null
        val discountsPackageList = serviceInfoData?.data?.discountsPackageList
        // Keeps an active, non-subscription yearly discount matching the storage type and device
        // count. It prefers one whose pay type equals the current payType and falls back to one
        // with pay type 2. If several match, the last one wins.
        discountsPackageList?.forEach { discounts ->
            if (!discounts.isSubscribe() && discounts.getStorageType() == (viewModel.selectedStorageType) && discounts.getBindDeviceNum() == (viewModel.devNum) && discounts.getMealType() == ("Y") && DiscountsUtils.isDiscountsActive(discounts)
            ) {
                // 过滤其支付类型
                if (discounts.getPayType() == viewModel.payType) {
                    discountsPackage = discounts
                } else if (discounts.getPayType() == 2) {
                    discountsGooglePackage = discounts
                }
            }
        }
        var isPaypalDiscount = false
        // A fallback match is flagged with isPaypalDiscount, so the lookup below joins on the
        // original package id instead of the product id.
        if (discountsPackage == null && discountsGooglePackage != null) {
            discountsPackage = discountsGooglePackage
            isPaypalDiscount = true
        }

        var currentPackage: ServicePackageBean? = null
        val packageList = serviceInfoData?.data?.packageList
        // Finds the regular package the discount derives from. For pay type 3 with a direct match
        // it compares product ids; otherwise it compares getOriginalPackageId with the package id.
        // The last match wins.
        discountsPackage?.let {
            packageList?.forEach { item ->
                val isSame = if (viewModel.payType == 3 && !isPaypalDiscount) {
                    it.getProductId() == item.productId
                } else {
                    it.getOriginalPackageId() == item.id
                }
                if (isSame) {
                    currentPackage = item
                }
            }
        }

        // The banner needs all three: discounts supported, a matching discount and its regular
        // package. If any is missing, the layout is left as it was.
        if (DiscountsUtils.getSupportDiscounts() && (discountsPackage != null) && (currentPackage != null)) {
            val discountsInfo = DiscountsUtils.getPriorityDiscountsInfo()
            binding.layoutDiscount.visibility = View.VISIBLE
            binding.tvDiscount.visibility = View.GONE
            // The percentage shown comes from DiscountsUtils.getPriorityDiscountsInfo, not from
            // discountsPackage.
            val discounts = DiscountsUtils.formatDiscounts(discountsInfo.getDiscount())
            binding.tvDiscountNew.text =
                String.format(Locale.CHINA, getString(R.string.com_discount), discounts)
            Logger.i("tag", "time--" + discountsPackage!!.getEndTime())
            Logger.i("tag", "time--" + System.currentTimeMillis())
            val diffTime = DiscountsUtils.getLeftTimeDay(discountsPackage!!.getEndTime())
            // The plural string is used only when more than one day is left. For example, diffTime
            // 3 gives the "days" text filled with "3", while 1 or 0 gives the singular text.
            val disEndStrData = if (diffTime > 1) {
                getString(R.string.service_buy_discount_end_days)
            } else {
                getString(R.string.service_buy_discount_end_day)
            }
            binding.tvDiscountTime.text =
                String.format(Locale.CHINA, disEndStrData, diffTime.toString())

            // The per-month breakdown is hidden so only the struck-through regular yearly price
            // shows in this area.
            binding.tvYearMonthPrice.visibility = View.GONE

            binding.tvYearDisPrice.visibility = View.VISIBLE
            // Assigning paintFlags replaces every flag with strike-through alone, which drops
            // anti-aliasing. The next line turns it back on.
            binding.tvYearDisPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvYearDisPrice.paint.isAntiAlias = true
            // The text is built as symbol + money + "/" + the year unit. For example, "$", "49.99"
            // and "year" give "$49.99/year".
            binding.tvYearDisPrice.text =
                (discountsPackage!!.getCurrencySymbol() + discountsPackage!!.getMoney() + "/" + getString(
                    R.string.cloud_service_year_unit
                ))
        }
    }

    /**
     * With a coupon code present, the yearly card is hidden and the monthly card is selected
     * through performClick, which runs its listener immediately. The device count is then locked
     * by making both buttons non-clickable with grey icons.
     */
    private fun initCoupon() {
        val couponInfo = viewModel.couponResult.value
        if (couponInfo != null && !couponInfo.coupon.isNullOrEmpty()) {
            binding.layoutYear.visibility = View.GONE
            binding.layoutSubscribe.performClick()
            binding.ivReduce.isClickable = false
            binding.ivReduce.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.cloud_device_reduce_d)
            )
            binding.ivAdd.isClickable = false
            binding.ivAdd.setImageDrawable(
                AppCompatResources.getDrawable(this, R.drawable.cloud_device_add_d)
            )
            Log.e("ServiceSelectActivity2", "有优惠")
        } else {
            Log.e("ServiceSelectActivity2", "没有优惠")
        }
    }

    /**
     * The agreement link picks its page when tapped, not in advance.
     */
    private fun initPrivacy() {
        binding.tvPrivacyAgreement.setOnClickListener {
            // The store channel is read through CommonUtils.getStringMateData under the key
            // APP_STORE_CHANNEL.
            var channels = CommonUtils.getStringMateData(
                "APP_STORE_CHANNEL", this
            )
            // Service package type 2 opens the AI agreement. The "google" channel always gets the
            // English page; other channels get Chinese for language "zh" and English otherwise.
            // These are passed as full URLs with the last argument 1.
            if (viewModel.getServicePackageType() == 2) {
                CommonWebViewActivity.createWebView(
                    this, if (channels == "google") {
                        "${FenrofenSmartSdk.apiServer}/html/cloudstorage/dist/ai_privacy_agreement_en.html"
                    } else {
                        when (SdkUtils.getLangType(this)) {
                            "zh" -> {
                                "${FenrofenSmartSdk.apiServer}/html/cloudstorage/dist/ai_privacy_agreement_cn.html"
                            }

                            else -> {
                                "${FenrofenSmartSdk.apiServer}/html/cloudstorage/dist/ai_privacy_agreement_en.html"
                            }
                        }
                    }, resources.getString(R.string.device_cloud_storage_desc_key), 1
                )
            } else {
                // Other package types open a storage terms file passed by bare file name with the
                // last argument 0. Precedence: a specific app name first, then the "google"
                // channel (English), then language "zh", and English otherwise.
                val packageName = AppUtil.getAppName(this)
                val path =
                    if ("Arenti" == packageName) "arenti_cloudedge_storage_server.html" else if (channels == "google") "cloudedge_storage_server_en.html" else if (SdkUtils.getLangType(
                            this
                        ) == "zh"
                    ) "cloudedge_storage_server_zh.html" else "cloudedge_storage_server_en.html"
                CommonWebViewActivity.createWebView(
                    this, path, resources.getString(R.string.device_cloud_storage_desc_key), 0
                )
            }
        }
    }

    /**
     * Redraws the device count and all price labels. If no service data has arrived yet, only the
     * count changes.
     */
    private fun showPriceInfo() {
        binding.tvNumber.text = viewModel.devNum.toString()
        val serviceInfoData = viewModel.serviceInfoData.value
        if (serviceInfoData?.data != null) {
            val servicePackageInfo = serviceInfoData.data
            // The false/"Y" pair fills the yearly price, and the next call derives a per-month
            // figure for the same yearly selection.
            CloudUtils.showPriceInfo(
                this,
                servicePackageInfo,
                binding.tvYearPrice,
                false,
                viewModel.devNum,
                "Y",
                viewModel.selectedStorageType,
                payType = viewModel.payType
            )
            CloudUtils.showComputeMonthPriceInfo(
                this,
                servicePackageInfo,
                binding.tvYearMonthPrice,
                viewModel.devNum,
                viewModel.selectedStorageType,
                payType = viewModel.payType
            )
            // The true/"M" pair fills the monthly subscription price for the current device count
            // and storage type.
            CloudUtils.showPriceInfo(
                this,
                servicePackageInfo,
                binding.tvSubscribePrice,
                true,
                viewModel.devNum,
                "M",
                viewModel.selectedStorageType,
                payType = viewModel.payType
            )
            // The free-tip price always uses fixed arguments: one device, storage type 0 and a
            // monthly subscription. It does not follow the current devNum or selectedStorageType.
            CloudUtils.showFreeTipPriceInfo(
                this,
                servicePackageInfo,
                binding.tvCloudFreeTip,
                true,
                1,
                "M",
                0,
                payType = viewModel.payType
            )
            binding.tvDiscount.text =
                getString(R.string.cloud_storage_plan_preferential) + CloudUtils.computeDiscount(
                    servicePackageInfo,
                    viewModel.devNum,
                    viewModel.selectedStorageType,
                    payType = viewModel.payType
                )
        }
    }

    private fun showPayDialog() {
        // Prevents stacking a second dialog. A dismissed dialog is replaced by a new instance
        // below.
        if (dialog != null && dialog!!.isShowing) return
        // The new dialog has a fresh WebView, so the card page must be loaded again. initButton
        // sets this back to true once the page reports in.
        viewModel.webInit = false
        dialog = Dialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setContentView(R.layout.dialog_select_payment_new)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()

        tvSymbolDialog = dialog?.findViewById(R.id.tvSymbolDialog)
        tvPriceDialog = dialog?.findViewById(R.id.tvPriceDialog)
        val ivClose = dialog?.findViewById<ImageView>(R.id.iv_close)
        val btnPay = dialog?.findViewById<TextView>(R.id.btnPayDialog)
        val recyclerView = dialog?.findViewById<RecyclerView>(R.id.recyclerViewPayment)
        // Uses the non-null assertion, so the dialog layout must contain web_view. From here on,
        // webView points at this dialog's instance.
        webView = dialog!!.findViewById(R.id.web_view)
        val adapter = SelectPaymentAdapter(this, viewModel.itemList)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this)
        // Restores the position remembered in the view model. Device and plan changes reset that
        // position to 0.
        adapter.checkItem(viewModel.selectedPaymentPosition)
        var selectPayType = false
        // A yearly plan of storage type 1 for two or more devices forces payType 2 and turns off
        // the Google entry. selectPayType records that this override happened, for the close
        // button.
        if (viewModel.selectedStorageType == 1 && viewModel.selectedMealType == "Y" && viewModel.devNum >= 2) {
            selectPayType = true
            viewModel.payType = 2

            adapter.setGoogleEnable(false)
        } else {
            adapter.setGoogleEnable(true)
        }
        // Runs for each tap on a payment row. The pay type comes from the tapped item, and
        // checkPackage re-resolves the package for it.
        adapter.setItemClickListener { appSelectPaymentPosition ->
            Log.i("tag", "setItemClickListener--")
            viewModel.selectedPaymentPosition = appSelectPaymentPosition
            viewModel.payType = viewModel.itemList[appSelectPaymentPosition].getType()
            viewModel.checkPackage()

            // The CREDIT_CARD row shows the embedded page. It is loaded only once per dialog
            // (webInit); later taps just make it visible again. Any other row hides the page and
            // clears payTag.
            if (viewModel.itemList[appSelectPaymentPosition].getTag() == "CREDIT_CARD") {
                viewModel.payTag = "CREDIT_CARD"
                if (viewModel.webInit) {
                    webView.setVisibility(View.VISIBLE)
                } else {
                    showLoading()
                    webView.setVisibility(View.VISIBLE)
                    initWebView()
                }
            } else {
                viewModel.payTag = ""
                webView.setVisibility(View.GONE)
            }
        }
        // Closing undoes the forced override by setting payType to 3. Without an override, payType
        // keeps whatever the user picked.
        ivClose?.setOnClickListener {
            dialog?.dismiss()
            if (selectPayType) viewModel.payType = 3
        }
        tvSymbolDialog?.text = viewModel.currentSymbol
        tvPriceDialog?.text = viewModel.getCurrentPrice()
        // showPayDialog can run many times, and removeObservers drops earlier observers owned by
        // this activity on this LiveData so the updates do not stack up.
        viewModel.currentPackageBeanData.removeObservers(this)
        viewModel.currentPackageBeanData.observe(this) {
            tvSymbolDialog?.text = viewModel.currentSymbol
            tvPriceDialog?.text = viewModel.getCurrentPrice()
        }

        // Same reasoning as above for order results. Only the observer of the latest dialog stays
        // attached.
        viewModel.createOrderData.removeObservers(this)
        // A successful result whose data starts with "http" opens PaypalCheckoutActivity through
        // launcher with that URL, the subscription flag and the service package type. Any other
        // non-empty data is ignored.
        viewModel.createOrderData.observe(this) { stringData ->
            if (stringData != null) {
                dismissLoading()
                if (stringData.isSuccess) {
                    if (!TextUtils.isEmpty(stringData.data)) {
                        val urlData = stringData.data
                        if (urlData.startsWith("http")) {
                            val payIntent = Intent(this, PaypalCheckoutActivity::class.java)
                            val bundle = Bundle()
                            bundle.putString("url", stringData.data)
                            bundle.putBoolean(
                                "subscribe",
                                viewModel.currentPackageBean != null && viewModel.currentPackageBean!!.isSubscribe()
                            )
                            bundle.putInt(
                                "servicePackageType",
                                viewModel.getServicePackageType()
                            )
                            payIntent.putExtras(bundle)
                            launcher.launch(payIntent)
                        }
                    }
                } else {
                    showToast(R.string.apple_pay_create_order_failed)
                }
                // Clearing the value matters because LiveData hands its last value to a new
                // observer. Without this, the next dialog would replay the old order and launch
                // checkout again.
                viewModel.createOrderData.value = null
            }
        }

        btnPay?.setOnClickListener {
            // NoDoubleClickUtil filters rapid repeat taps, so one press cannot start two payments.
            if (!NoDoubleClickUtil.isDoubleClick()) {
                when (viewModel.payType) {
                    // Pay type 1 opens CloudPayNewActivity with the camera, device ids, package
                    // id, price, device count and currency symbol. The result comes back under
                    // request code 40, not through launcher.
                    1 -> {
                        val intent = Intent()
                        intent.setClass(this, CloudPayNewActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("CameraInfo", viewModel.cameraInfo)
                        bundle.putStringArrayList(
                            "deviceIdList",
                            viewModel.idList as ArrayList<String>
                        )
                        bundle.putString("packageId", viewModel.realPackageBean?.getId().toString())
                        bundle.putInt("quantity", 1)
                        bundle.putString("money", viewModel.getCurrentPrice())
                        bundle.putInt(
                            "servicePackageType",
                            viewModel.getServicePackageType()
                        )
                        bundle.putInt(
                            "bindDeviceNum",
                            viewModel.currentPackageBean?.getBindDeviceNum() ?: 1
                        )
                        bundle.putString(
                            "currencySymbol", viewModel.currentPackageBean?.getCurrencySymbol()
                                ?: ""
                        )
                        bundle.putInt("PayType", 1)
                        bundle.putInt("newSuccess", 1)
                        intent.putExtras(bundle)

                        // Identifier for the analytics event. For example, package id 12, symbol
                        // "$" and price "9.99" give "12--$9.99".
                        val localId = "${viewModel.realPackageBean?.getId()}--" + (viewModel.currentPackageBean?.getCurrencySymbol()
                            ?: "") + viewModel.getCurrentPrice()

                        EventRecorder.recordActionPayCloudStorageOrder(
                            "alipay",
                            localId,
                            (viewModel.currentPackageBean?.getBindDeviceNum() ?: 1).toString(),
                            "unknown"
                        )
                        startActivityForResult(intent, 40)
                        dialog?.dismiss()
                    }

                    // Pay type 2 through the button covers only the non-card path. Card payments
                    // are triggered by the embedded page through NativeBridge, so the button does
                    // nothing while CREDIT_CARD is selected. The order result arrives in the
                    // createOrderData observer above, which dismisses the loading indicator.
                    2 -> {
                        if (viewModel.payTag != "CREDIT_CARD") {
                            showLoading()
                            viewModel.createPaymentOrder()
                            dialog?.dismiss()
                        }
                    }

                    // Pay type 3 refuses to start when the current package is a subscription with
                    // subState 1. Otherwise Google billing starts and its outcome returns through
                    // callback.
                    3 -> {
                        if (viewModel.currentPackageBean?.isSubscribe() == true && viewModel.currentPackageBean?.getSubState() == 1) {
                            showToast(getString(R.string.apple_pay_subscription_exist))
                        } else {
                            viewModel.queryAndLaunchGooglePay(this)
                            dialog?.dismiss()
                        }
                    }
                }
            }
        }
        // Anchors the dialog to the bottom edge at full width with a content-sized height. The
        // window exists here because the dialog is already shown.
        val window = dialog?.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.y = 0
        window.attributes = layoutParams
        window.setWindowAnimations(R.style.mystyle)

        // Tapping a row is not the only way to land on the card option: payType and payTag can
        // still hold CREDIT_CARD from a previous dialog. In that case the page is loaded at once,
        // because no item click will do it.
        if (viewModel.payType == 2 && viewModel.payTag == "CREDIT_CARD") {
            showLoading()
            initWebView()
        }
    }

    /**
     * Prepares the dialog's WebView and loads the card page. NativeBridge is exposed to page
     * scripts under the name "NativeBridge", and JavaScript and DOM storage must be enabled for
     * the page to run. Mixed content is never allowed.
     */
    private fun initWebView() {
        webView.webViewClient = object : WebViewClient() {}
        webView.addJavascriptInterface(NativeBridge(this), "NativeBridge")
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY

        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.domStorageEnabled = true
        // paypalType is "subscription" when the view model marks the plan as a subscription and
        // "createOrder" otherwise. Currency code and client id come from the current package. For
        // example, a non-subscription package gives
        // "?paypalType=createOrder&currency=USD&clientId=…".
        val newUrl: String = if (viewModel.subscribe) {
            (baseUrl + "?paypalType=subscription&currency=" + viewModel.currentPackageBean?.getCurrencyCode() + "&clientId=" + viewModel.currentPackageBean?.getClientId())
        } else {
            (baseUrl + "?paypalType=createOrder&currency=" + viewModel.currentPackageBean?.getCurrencyCode() + "&clientId=" + viewModel.currentPackageBean?.getClientId())
        }
        Logger.i("tag", "--->WebView--initWebView--url" + newUrl)
        webView.loadUrl(newUrl)
    }

    /**
     * Used by NativeBridge on "cancel" and "error": it stops the loading indicator and closes the
     * payment dialog.
     */
    private fun closeDialog() {
        dismissLoading()
        dialog?.dismiss()
    }

    /**
     * Called when the page reports its button ready (init true, success false) and after a card
     * order is created (init true, success true). It sets webInit so later CREDIT_CARD taps skip
     * reloading.
     */
    private fun initButton(init: Boolean, success: Boolean) {
        dismissLoading()
        viewModel.webInit = true
        // JavascriptInterface methods are invoked on a WebView background thread, so view changes
        // are posted to the WebView's own queue to run on the UI thread.
        webView.post {
            if (init) {
                webView.visibility = View.VISIBLE
                val layoutParams = webView.layoutParams
                // After a successful order the WebView becomes opaque white and fills its parent.
                // When the button is only ready, it stays transparent with its current size.
                if (success) {
                    webView.setBackgroundColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.bg_color_white,
                            null
                        )
                    )
                    webView.background.alpha = 255
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    webView.setBackgroundColor(Color.TRANSPARENT)
                    webView.background.alpha = 0
                }
                webView.layoutParams = layoutParams
            } else {
                webView.visibility = View.GONE
            }
        }
    }

    /**
     * Triggered from the page for both "createOrder" and "createSubscription". It asks the server
     * for a card order for the current package and device ids. An error is only logged and the
     * page is not told.
     */
    fun createCreditCardOrder() {
        showLoading()
        FenrofenUser.getInstance().createPaymentCreditCardOrder(
            viewModel.getServicePackageType(),
            viewModel.getCurrentPrice(),
            viewModel.payType,
            1,
            viewModel.currentPackageBean?.getId(),
            viewModel.idList,
            viewModel.currentPackageBean?.getCurrencySymbol(),
            object : IStringResultCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    dismissLoading()
                    Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onError：$errorCode")
                }

                override fun onSuccess(orderId: String?) {
                    dismissLoading()
                    Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onSuccess：$orderId")
                    val param = BaseJSONObject()
                    // The page receives a JSON object, for example {"type":"orderId","value":"A1"}
                    // for a one-time order, or with type "subscriptionId" when subscribe is set.
                    if (viewModel.subscribe) {
                        param.put("type", "subscriptionId")
                    } else {
                        param.put("type", "orderId")
                    }
                    param.put("value", orderId)
                    val data = param.toString()
                    Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--data：$data")
                    // The WebView is made opaque and full size before the order id is handed to
                    // the page.
                    initButton(init = true, success = true)
                    val finalData = data
                    // Pass the JSON text as a properly escaped JS string literal
                    webView.loadUrl("javascript:NativeBridgePaypalCallback(" + JSONObject.quote(finalData) + ")")
                }
            })
    }

    /**
     * Completes a card payment using the token reported by the page with type "capture". Both
     * outcomes go to dealPayResult with a new empty bundle: success as code 1001 with the returned
     * id, failure with the server's code and message.
     */
    private fun captureCreditCardOrder(orderId: String) {
        showLoading()
        FenrofenUser.getInstance()
            .capturePaymentOrder(0, orderId, 2, object : IStringResultCallback {
                override fun onSuccess(orderId: String) {
                    dismissLoading()
                    Logger.i("tag", "--->WebView--capturePaymentOrder--捕获成功：")
                    val bundle = Bundle()
                    dealPayResult(bundle, 1001, orderId)
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    dismissLoading()
                    Logger.i("tag", "--->WebView--capturePaymentOrder--捕获失败：")
                    val bundle = Bundle()
                    dealPayResult(bundle, errorCode, errorMsg)
                }
            })
    }

    /**
     * Shared end point for checkout and card results. Codes 1001 and 1213 count as success: the
     * service package type is added to the bundle, the id is stored in currencyOrderNum and the
     * success screen opens, while this activity stays open. Code 1212 shows the review message,
     * and any other code shows the payment-failed message.
     */
    private fun dealPayResult(
        bundle: Bundle, code: Int, orderId: String?
    ) {
        if (code == 1001 || code == 1213) {
            bundle.putInt(
                "servicePackageType",
                viewModel.getServicePackageType()
            )
            viewModel.currencyOrderNum = orderId
            val successIntent = Intent(this, CloudPaySuccessNewActivity::class.java)
            successIntent.putExtras(bundle)
            startActivity(successIntent)
        } else {
            val message = if (code == 1212) {
                getString(R.string.pay_paypal_review)
            } else {
                getString(R.string.apple_pay_payment_failed)
            }
            DialogUtils.showConfirmDialog(
                this, message
            ) { dialog, _ ->
                dialog.dismiss()
            }
        }
        // Recorded for every outcome, with the code and id joined by a space. For example, "1001
        // A1".
        EventRecorder.recordActionPayResultCloudStorage("$code $orderId", "paypal")
    }

    /**
     * Object exposed to the card page's scripts. Its context must be a CloudServiceSelectActivity,
     * because each branch casts to it; initWebView always passes this activity.
     */
    class NativeBridge(context: Context) {
        val context: Context

        init {
            this.context = context
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun NativeAndroidBridgePaypalCallback(resData: String) {
            Logger.i("tag", "--->WebView--NativeAndroidBridgePaypalCallback--resData：$resData")
            // GsonUtil.fromJson maps the JSON onto PaypalResData. "capture" additionally uses its
            // token field.
            val paypalResData = GsonUtil.fromJson(
            resData, PaypalResData::class.java
        )
            if ("buttonInit" == paypalResData.type) {
                (context as CloudServiceSelectActivity).initButton(init = true, success = false)
            } else if ("createOrder" == paypalResData.type) {
                (context as CloudServiceSelectActivity).createCreditCardOrder()
            } else if ("createSubscription" == paypalResData.type) {
                (context as CloudServiceSelectActivity).createCreditCardOrder()
            } else if ("capture" == paypalResData.type) {
                (context as CloudServiceSelectActivity).captureCreditCardOrder(
                    paypalResData.token
                )
            } else if ("cancel" == paypalResData.type) {
                // Cancel and error both show a toast and close the dialog, so the user must reopen
                // the dialog to try again.
                CommonUtils.showToast(context.getString(R.string.com_cancel))
                (context as CloudServiceSelectActivity).closeDialog()
            } else if ("error" == paypalResData.type) {
                CommonUtils.showToast(context.getString(R.string.toast_fail))
                (context as CloudServiceSelectActivity).closeDialog()
            }
        }
    }

    /**
     * Receives Google billing events from GooglePayManager. It is handed over in initData and is a
     * property so it exists from construction.
     */
    private val callback: GooglePayManager.GooglePayCallback =
        object : GooglePayManager.GooglePayCallback {
            // On success, the order number is copied from the GooglePayManager singleton before
            // the success screen opens. This activity then finishes, unlike the web success path.
            override fun onPaySuccess() {
                dismissLoading()
                viewModel.currencyOrderNum = GooglePayManager.getInstance().currencyOrderNum
                val bundle = Bundle()
                bundle.putInt(
                    "servicePackageType",
                    viewModel.getServicePackageType()
                )
                val successIntent = Intent(
                    this@CloudServiceSelectActivity, CloudPaySuccessNewActivity::class.java
                )
                successIntent.putExtras(bundle)
                startActivity(successIntent)
                finish()
            }

            override fun onPayFailed(errorCode: Int) {
                dismissLoading()
                val message = getString(R.string.apple_pay_payment_failed)
                DialogUtils.showConfirmDialog(
                    this@CloudServiceSelectActivity, message
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }

            // A purchase list arrives only with response OK and non-null purchases. Each purchase
            // is handled on its own: a pending one only shows a toast, and every other state is
            // passed to handlePurchase with a loading indicator that the later success or failure
            // callback dismisses.
            override fun onPurchasesUpdated(result: BillingResult?, purchases: List<Purchase>?) {
                if (result != null && result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    Logger.i("tag", "--->GooglePlay--购买回调--购买成功：")
                    for (purchase in purchases) {
                        Logger.i("tag", "--->GooglePlay--购买回调--购买成功：$purchase")
                        when (purchase.purchaseState) {
                            Purchase.PurchaseState.PENDING -> {
                                // 显示提示信息，告知用户支付正在处理
                                showToast("Purchase.PurchaseState.PENDING")
                            }
                            Purchase.PurchaseState.PURCHASED -> {
                                showLoading()
                                viewModel.handlePurchase(purchase)
                            }
                            else -> {
                                showLoading()
                                viewModel.handlePurchase(purchase)
                            }
                        }
                    }
                } else if (result != null && result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // 处理用户取消的情况
                    Logger.i("tag", "--->GooglePlay--购买回调--用户取消")
                    showToast(getString(R.string.apple_pay_payment_cancelled))
                } else {
                    //Handle any other error codes.
                    // 处理其他购买回调的错误情况
                    Logger.i("tag", "--->GooglePlay--购买回调--其他错误")
                    showToast(getString(R.string.apple_pay_payment_failed))
                }
            }

            // Code 1203 shows the "subscription exists" message. Any other code shows the generic
            // order failure.
            override fun onCreateOrderFailed(errorCode: Int, errorMsg: String) {
                dismissLoading()
                val message = if (errorCode == 1203) {
                    getString(R.string.apple_pay_subscription_exist)
                } else {
                    getString(R.string.apple_pay_create_order_failed)
                }
                DialogUtils.showConfirmDialog(
                    this@CloudServiceSelectActivity, message
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }

            // Built inside runOnUiThread so the dialog is created on the main thread whichever
            // thread calls this. Code 1208 and code 1209 each map to their own message, and other
            // codes show an empty message. Confirming sends the exit_app broadcast with msgId 1.
            override fun onRecovered(errorCode: Int) {
                dismissLoading()
                runOnUiThread {
                    val message = if (errorCode == 1208) {
                        getString(R.string.pay_subscription_valid_period)
                    } else if (errorCode == 1209) {
                        getString(R.string.pay_subscription_restored)
                    } else {
                        ""
                    }
                    DialogUtils.showConfirmDialog(
                        this@CloudServiceSelectActivity, message
                    ) { dialog, _ ->
                        dialog.dismiss()
                        val intent = Intent()
                        intent.putExtra("msgId", 1)
                        intent.action = "com.fenrofen.test.exit_app"
                        sendBroadcast(intent)
                    }
                }
            }
        }

    /**
     * Resets payType to its default before leaving, so the next opening does not inherit a forced
     * or chosen type. The CloudUtils registration is removed before the base class tears down.
     */
    override fun onDestroy() {
        viewModel.payType = viewModel.getDefaultPayType()
        CloudUtils.removeCloudPage(TAG)
        super.onDestroy()
    }
}
