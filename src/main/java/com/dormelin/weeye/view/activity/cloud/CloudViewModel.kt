/*
 * Runs the cloud-storage purchase flow. It loads service packages through the FenrofenUser SDK;
 * when payType is 3 it first enriches them through GooglePayManager. It keeps the user's choices
 * (selected devices, storage type, meal type, device count, subscription flag) in LiveData-backed
 * properties. checkPackage then picks the matching package and any active discount. From that
 * choice the class derives the price and either creates a payment order or launches Google Play
 * billing. Package data must be loaded before checkPackage runs, and checkPackage must run before
 * any pricing or ordering call. SDK callbacks publish results as BaseData holding either the data
 * or an error code and message.
 */
package com.dormelin.weeye.view.activity.cloud

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.Purchase
import com.fenrofen.base.entity.app_bean.BaseData
import com.fenrofen.base.statistic.EventRecorder
import com.fenrofen.base.util.CommonUtils
import com.fenrofen.base.util.DiscountsUtils
import com.fenrofen.base.util.GooglePayManager
import com.fenrofen.sdk.FenrofenUser
import com.fenrofen.sdk.bean.AllDeviceServiceInfo
import com.fenrofen.sdk.bean.CameraInfo
import com.fenrofen.sdk.bean.CloudCouponInfo
import com.fenrofen.sdk.bean.ServiceDevice
import com.fenrofen.sdk.bean.ServiceOrderInfo
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.bean.ServicePackageInfo
import com.fenrofen.sdk.callback.IAllDeviceServiceCallback
import com.fenrofen.sdk.callback.ICanBindDeviceCallback
import com.fenrofen.sdk.callback.ICloudDeviceIdListCallback
import com.fenrofen.sdk.callback.ICouponCallback
import com.fenrofen.sdk.callback.IResultCallback
import com.fenrofen.sdk.callback.IServicePackageCallback
import com.fenrofen.sdk.callback.IStringResultCallback
import com.fenrofen.sdk.utils.FenrofenDeviceUtil
import com.dormelin.weeye.R
import com.dormelin.weeye.bean.BaseItemInfo
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Locale

class CloudViewModel : ViewModel() {

    /**
     * Holds the package list and discount list. On error it holds BaseData(null, code, msg). When
     * payType is 3 it is published only after the Google Play product query has finished.
     */
    val serviceInfoData = MutableLiveData<BaseData<ServicePackageInfo?>>()

    /**
     * Set to true after a successful package fetch and false after a failed one.
     */
    val enableNextData = MutableLiveData<Boolean>()

    // 当前选中的套餐信息
    val currentPackageBeanData = MutableLiveData<ServicePackageBean?>()

    /**
     * Receives the order string from createPaymentOrder, or the error code and message.
     */
    val createOrderData = MutableLiveData<BaseData<String?>>()

    val uploadVideoData = MutableLiveData<BaseData<Boolean?>>()

    val couponResult = MutableLiveData<CloudCouponInfo?>()

    /**
     * Filled by getCanBindDevice with ServiceDevice entries.
     */
    val canBindDeviceListData = MutableLiveData<BaseData<MutableList<ServiceDevice>?>>()
    /**
     * Filled by getCanBindDeviceList with CameraInfo entries. getMaxDevNum counts eligible cameras
     * from this list.
     */
    val canBindDeviceListNewData = MutableLiveData<BaseData<MutableList<CameraInfo>?>>()

    val bindDeviceData = MutableLiveData<BaseData<String?>>()

    /**
     * serviceOrderList reads its orderList.
     */
    val allServiceInfoData = MutableLiveData<BaseData<AllDeviceServiceInfo?>>()

    val requestActiveData = MutableLiveData<BaseData<Boolean?>>()

    val currentServiceInfoData = MutableLiveData<ServiceOrderInfo?>()

    /**
     * Written with postValue, so a read right after setting currencyOrderNum can still return the
     * previous value.
     */
    private val _currencyOrderNum = MutableLiveData<String?>()

    //支付方式选项
    val itemList = mutableListOf<BaseItemInfo>()

    private val _formSetting = MutableLiveData<Boolean>()

    private val _selectedDevice = MutableLiveData<List<CameraInfo>?>()

    private val _selectedStorageType = MutableLiveData<Int?>()

    private val _selectedMealType = MutableLiveData<String?>()

    /**
     * Number of devices the chosen package must cover. checkPackage compares it with each
     * package's bindDeviceNum.
     */
    var devNum = 1

    /**
     * Passed as the service package type to every SDK and Google Play call in this class.
     */
    private var servicePackageType: Int = 0

    fun getServicePackageType(): Int {
        return servicePackageType
    }

    fun setServicePackageType(servicePackageType: Int) {
        this.servicePackageType = servicePackageType
    }

    var cameraInfo: CameraInfo? = null

    private var maxDevNum = 0

    /**
     * Returns a fresh empty list when no data has arrived, so items added to that fallback are not
     * kept.
     */
    val serviceOrderList: MutableList<ServiceOrderInfo?>
        get() = allServiceInfoData.value?.data?.orderList ?: mutableListOf()

    var formSetting: Boolean
        get() = _formSetting.value ?: false
        set(value) {
            _formSetting.value = value
        }

    /**
     * Defaults to an empty list while nothing has been set.
     */
    var selectedDevice: List<CameraInfo>
        get() = _selectedDevice.value ?: mutableListOf()
        set(value) {
            _selectedDevice.value = value
        }

    /**
     * Defaults to 0. In getMaxDevNum, 0 counts every camera with evt > 0, while any other value
     * also excludes low-power cameras.
     */
    var selectedStorageType: Int
        get() = _selectedStorageType.value ?: 0
        set(value) {
            _selectedStorageType.value = value
        }

    /**
     * Defaults to "Y". checkPackage also treats "M" packages specially.
     */
    var selectedMealType: String
        get() = _selectedMealType.value ?: "Y"
        set(value) {
            _selectedMealType.value = value
        }

    /**
     * Counts the eligible cameras in canBindDeviceListNewData, caps the count at 5, and never
     * returns less than the number already selected. For example, 7 eligible cameras with 2
     * selected gives 5, and 1 eligible camera with 3 selected gives 3. With no list loaded the
     * count is 0, so the result is the selection size.
     */
    fun getMaxDevNum(): Int {
        if (maxDevNum == 0) {
            var num = 0
            if (selectedStorageType == 0) {
                canBindDeviceListNewData.value?.data?.let {
                    it.forEach { camera ->
                        if (camera.evt > 0) num++
                    }
                }
            } else {
                canBindDeviceListNewData.value?.data?.let {
                    it.forEach { camera ->
                        if (camera.evt > 0 && !FenrofenDeviceUtil.isLowPowerDevice(camera)) num++
                    }
                }
            }
            if (num > 5) {
                num = 5
            }
            return maxOf(num, selectedDevice.size)
        }
        return maxDevNum
    }

    val minDevNum: Int
        get() = selectedDevice.size

    /**
     * Forced to 1 under the same Google Play condition that checkPackage uses for the yearly
     * multi-device offer. Otherwise it returns the stored position.
     */
    var selectedPaymentPosition: Int = 0
        get() {
            if (payType == 3 && selectedStorageType == 1 && selectedMealType == "Y" && devNum >= 2) {
                return 1
            }
            return field
        }


    /**
     * -1 means unset. The getter then falls back to getDefaultPayType: 1 for country code "CN",
     * otherwise 2. The value 3 selects the Google Play path throughout this class.
     */
    var payType = -1
        get() {
            if (field == -1) return getDefaultPayType()
            return field
        }

    var payTag: String = ""

    fun getDefaultPayType(): Int {
        return if ("CN" == countryCode) 1 else 2
    }

    val currentServiceInfo: ServiceOrderInfo?
        get() = currentServiceInfoData.value

    var currencyOrderNum: String?
        get() = _currencyOrderNum.value
        set(value) {
            _currencyOrderNum.postValue(value)
        }

    val countryCode: String
        get() = CommonUtils.getCountryCode()

    val currentPackageBean: ServicePackageBean?
        get() = currentPackageBeanData.value

    //如果套餐存在优惠活动 则使用currentDisPackageBean计算
    private var currentDisPackageBean: ServicePackageBean? = null

    /**
     * Prefers the active discount bean found by matchDisBean. Falls back to the selected package.
     */
    val realPackageBean: ServicePackageBean?
        get() = if (currentDisPackageBean != null) currentDisPackageBean else currentPackageBean

    var webInit: Boolean = false
    /**
     * Compared with each package's isSubscribe in checkPackage, except for "M" packages.
     */
    var subscribe: Boolean = false
    private var paypalPackageBean: ServicePackageBean? = null
    private var aliPackageBean: ServicePackageBean? = null
    private var googlePackageBean: ServicePackageBean? = null

    /**
     * Rebuilds the payment options from scratch on each call. payType 1 yields a single Alipay
     * entry. Any other payType yields PayPal and credit card entries, both of type 2 and told
     * apart only by the "CREDIT_CARD" tag. When a coupon is present that branch adds nothing, so
     * the list ends up empty.
     */
    fun initPaymentData(context: Context) {
        itemList.clear()
        if (payType == 1) {
            val info = BaseItemInfo()
            info.setType(1)
            info.setName(context.getString(R.string.cloud_pay_ali))
            info.setIconRes(R.drawable.icon_payment_ali_pay)
            itemList.add(info)
        } else {
            // 使用优惠券时不显示Paypal和信用卡
            if (TextUtils.isEmpty(couponResult.value?.coupon)) {
                val paypal = BaseItemInfo()
                paypal.setType(2)
                paypal.setName("Paypal")
                paypal.setIconRes(R.drawable.icon_payment_paypal)
                itemList.add(paypal)
                val creditCard = BaseItemInfo()
                creditCard.setType(2)
                creditCard.setName(context.getString(R.string.cloud_storage_pay_credit_card))
                creditCard.setTag("CREDIT_CARD")
                creditCard.setIconRes(R.drawable.icon_payment_credit_card)
                itemList.add(creditCard)
            }
        }
    }

    /**
     * Prices the order from realPackageBean and getCurrentPrice, so an active discount sets the id
     * and amount sent. checkPackage must have run first; otherwise the id is null and the price is
     * "". The analytics calls in the callbacks log currentPackageBean rather than the discount
     * bean.
     */
    fun createPaymentOrder() {
        EventRecorder.recordActionPayCloudStorageOrder(
            "paypal",
            "${realPackageBean?.id}--${realPackageBean?.currencySymbol}${getCurrentPrice()}",
            null, "unknown"
        )
        FenrofenUser.getInstance().createPaymentOrder(
            getServicePackageType(),
            getCurrentPrice(),
            payType,
            1,
            realPackageBean?.id,
            idList,
            realPackageBean?.currencySymbol,
            object : IStringResultCallback {
                override fun onSuccess(result: String) {
                    createOrderData.value = BaseData(result)
                    EventRecorder.recordActionCreateOrderCloudStorage(
                        2,
                        "${currentPackageBean?.id}--${currentPackageBean?.currencySymbol}${getCurrentPrice()}",
                        idList.toString(), 1001
                    )
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    createOrderData.value = BaseData(null, errorCode, errorMsg)
                    EventRecorder.recordActionCreateOrderCloudStorage(
                        2,
                        "${currentPackageBean?.id}--${currentPackageBean?.currencySymbol}${getCurrentPrice()}",
                        idList.toString(), errorCode
                    )
                }
            })
    }

    //本地缓存
    fun getAllServerPackageInfoByCache() {
        // Re-assigns the existing value so observers receive it again, and fetches only when
        // nothing is stored. A stored error result also counts as cached and is replayed without
        // refetching.
        serviceInfoData.value?.let {
            serviceInfoData.value = it
        } ?: getAllServerPackageInfo()

    }

    fun getCloudCouponInfo(context: Context) {
        // Requests a coupon only when zero or one device is selected. With none selected, deviceId
        // falls back to cameraInfo, which must then be set.
        if (selectedDevice.size <= 1) {
            FenrofenUser.getInstance()
                .getCloudCouponInfo(getServicePackageType(),deviceId, object : ICouponCallback {
                    override fun onSuccess(coupon: CloudCouponInfo?) {
                        couponResult.value=coupon
                    }

                    // Errors are ignored, so couponResult keeps its previous value.
                    override fun onError(errorCode: Int, errorMsg: String?) {}
                })
        }
    }

    private val deviceId: String
        get() = if (selectedDevice.size > 0) selectedDevice[0].deviceID else cameraInfo!!.deviceID

    /**
     * Every result is logged with code 1001 for success or the SDK error code.
     */
    fun getAllServerPackageInfo() {
        FenrofenUser.getInstance()
            .getAllServerPackageInfo(getServicePackageType(), object : IServicePackageCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    EventRecorder.recordActionGetCloudStorageInfo(
                        getServicePackageType(),
                        payType, errorCode, "", errorMsg ?: ""
                    )
                    enableNextData.value = false
                    serviceInfoData.value = BaseData(null, errorCode, errorMsg)
                }

                override fun onSuccess(serviceInfo: ServicePackageInfo?) {
                    EventRecorder.recordActionGetCloudStorageInfo(
                        getServicePackageType(),
                        payType, 1001,
                        serviceInfo?.toString(), ""
                    )
                    enableNextData.value = true
                    // When payType is 3, serviceInfoData is not set here; queryProductListDetails
                    // publishes it later. This branch requires a non-null serviceInfo.
                    if (payType == 3) {
                        queryProductListDetails(serviceInfo!!)
                    } else {
                        serviceInfoData.value = BaseData(serviceInfo)
                    }
                }
            })
    }

    /**
     * Keeps only orders whose endTime in milliseconds is later than the current time. An empty
     * input returns an empty list.
     */
    fun filterOrderInfo(orderInfoList: List<ServiceOrderInfo>): MutableList<ServiceOrderInfo> {
        val resultList = mutableListOf<ServiceOrderInfo>()
        if (orderInfoList.size > 0) {
            orderInfoList.forEach {
                if (it.endTime > System.currentTimeMillis()) {
                    resultList.add(it)
                }
            }
        }
        return resultList
    }

    /**
     * Scans every package, and each match overwrites currentPackageBeanData, so the last match in
     * the list wins. If nothing matches, the previous selection and discount stay as they were. It
     * requires serviceInfoData to be loaded already.
     */
    fun checkPackage() {
        serviceInfoData.value?.data?.packageList?.forEach {
            // Google Play yearly offer: with devNum 3, for example, it picks the "Y" package with
            // bindDeviceNum 3, storageType 1 and payType 2. It then looks up the discount with
            // type 2, meaning by originalPackageId.
            if (payType == 3 && selectedStorageType == 1 && selectedMealType == "Y" && devNum >= 2) {
                //GooglePlay优惠逻辑 当devNum >= 2 必须选择年套餐
                if (it.mealType == "Y") {
                    if (it.bindDeviceNum == devNum && it.storageType == 1 && it.payType == 2) {
                        matchDisBean(it,2)
                        currentPackageBeanData.value = it
                    }
                }
            } else {
                // The subscription flag must match subscribe unless the package is monthly ("M").
                // After that, device count, meal type, storage type and payType must all match.
                if (it.isSubscribe == subscribe || it.mealType == "M") {
                    if (it.bindDeviceNum == devNum && it.mealType == selectedMealType && it.storageType == selectedStorageType && it.payType == payType) {
                        matchDisBean(it,payType)
                        currentPackageBeanData.value = it
                    }
                }
            }
        }
    }

    /**
     * Type 3 matches discounts by productId; other types match them by originalPackageId against
     * the package id. Both the empty string and the literal "null" are rejected, and only beans
     * that DiscountsUtils reports as active count. A later match overrides an earlier one, and if
     * nothing matches the discount is cleared.
     */
    private fun matchDisBean(it: ServicePackageBean, type: Int) {
        var flag = false
        serviceInfoData.value?.data?.discountsPackageList?.forEach { bean ->
            if (type == 3) {
                if (!TextUtils.isEmpty(bean.productId) && "null" != bean.productId
                    && bean.productId == it.productId && DiscountsUtils.isDiscountsActive(bean)
                ) {
                    currentDisPackageBean = bean
                    flag = true
                }
            } else {
                //如果套餐存在优惠活动 则使用currentDisPackageBean计算
                if (!TextUtils.isEmpty(bean.originalPackageId) && "null" != bean.originalPackageId
                    && bean.originalPackageId == it.id && DiscountsUtils.isDiscountsActive(bean)
                ) {
                    currentDisPackageBean = bean
                    flag = true
                }
            }
        }
        if (!flag) currentDisPackageBean = null
    }

    /**
     * A discount price is returned unformatted. Otherwise money is formatted to two decimals, and
     * any comma the default locale uses as decimal separator becomes a dot, so "12,50" becomes
     * "12.50". Returns "" when there is no package or no money.
     */
    fun getCurrentPrice(): String {
        currentDisPackageBean?.let {
            return "${currentDisPackageBean!!.discountMoney}"
        } ?: let {
            if (currentPackageBean?.money != null) {
                val price = currentPackageBean!!.money.multiply(BigDecimal(1))
                val format = DecimalFormat("0.00") // 保留两位小数
                return format.format(price).replace(",", ".")
            }
        }
        return ""
    }

    //region Google Play计费逻辑
    private fun queryProductListDetails(servicePackageInfo: ServicePackageInfo) {
        // Regular and discount packages are queried together in one list.
        val productList = ArrayList(servicePackageInfo.packageList)
        if (servicePackageInfo.discountsPackageList.size > 0) {
            val discountsPackageList = servicePackageInfo.discountsPackageList
            productList.addAll(discountsPackageList)
        }
        GooglePayManager.getInstance().queryProductListDetails(
            productList,
            object : GooglePayManager.QueryProductCallback {
                override fun onQuerySuccess(package_info: MutableList<out ServicePackageBean?>) {
                    EventRecorder.recordActionGetCloudStorageInfo(getServicePackageType(),
                        payType, 1001,
                        package_info.toString(), ""
                    )
                    val realProduct = mutableListOf<ServicePackageBean?>()
                    val disProduct = mutableListOf<ServicePackageBean?>()
                    // Splits the returned products by isDiscountSaleNew and replaces both lists in
                    // servicePackageInfo. Every returned entry must be non-null.
                    package_info.forEach {
                        if (it!!.isDiscountSaleNew) {
                            disProduct.add(it)
                        } else {
                            realProduct.add(it)
                        }
                    }
                    servicePackageInfo.packageList = realProduct
                    servicePackageInfo.discountsPackageList = disProduct
                    serviceInfoData.value = BaseData(servicePackageInfo)
                }

                // On failure the unenriched package info is still published, so observers are not
                // left waiting.
                override fun onQueryFailed(err: String) {
                    EventRecorder.recordActionGetCloudStorageInfo(
                        getServicePackageType(),payType, 0, "", err
                    )
                    serviceInfoData.value = BaseData(servicePackageInfo)
                }
            })
    }

    fun connectGooglePay(mContext: Context, callback: GooglePayManager.GooglePayCallback?) {
        // Does nothing for other pay types, and the callback is then never invoked.
        if (payType == 3) GooglePayManager.getInstance().startConnection(mContext, callback)
    }

    /**
     * Product id precedence: an active discount bean's discountProductId (not lowercased), then
     * the package's discountProductId when a coupon exists, then the package's productId. The last
     * two are lowercased. discountChange is true only with a coupon. Nothing launches when no
     * package is selected.
     */
    fun queryAndLaunchGooglePay(activity: Activity) {
        val currentPackage = currentPackageBean
        var productId = currentPackage?.productId?.lowercase(Locale.getDefault())
        var discountChange = false
        if (!couponResult.value?.coupon.isNullOrEmpty()) {
            productId = currentPackageBean?.discountProductId?.lowercase(Locale.getDefault())
            discountChange = true
        }
        currentDisPackageBean?.let {
            productId = it.discountProductId
        }
        currentPackage?.let {
            val subscribe = it.isSubscribe
            GooglePayManager.getInstance().queryAndLaunch(
                activity,
                productId, selectedStorageType, discountChange, subscribe
            )
        }

    }

    /**
     * Passes the current device count, selected ids, price and realPackageBean, so checkPackage
     * must still reflect the purchased package.
     */
    fun handlePurchase(purchase: Purchase) {
        GooglePayManager.getInstance().createGooglePayOrder(
            devNum,
            purchase,
            idList,
            getCurrentPrice(),
            realPackageBean,
            false,
            getServicePackageType()
        )
    }
    //endregion

    //region 绑定摄像头逻辑
    fun getCanBindDevice() {
        FenrofenUser.getInstance()
            .getCanBindDevice(object : ICanBindDeviceCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    canBindDeviceListData.value = BaseData(null, errorCode, errorMsg)
                }

                override fun onSuccess(canBindList: MutableList<ServiceDevice>?) {
                    canBindDeviceListData.value = BaseData(canBindList)
                }
            })
    }

    /**
     * Uses its argument instead of the stored servicePackageType.
     */
    fun getCanBindDeviceList(servicePackageType: Int) {
        FenrofenUser.getInstance()
            .getCanBindDeviceList(servicePackageType, object : ICloudDeviceIdListCallback {
                override fun onError(errorCode: Int, errorMsg: String?) {
                    canBindDeviceListNewData.value = BaseData(null, errorCode, errorMsg)
                }

                override fun onSuccess(deviceList: MutableList<CameraInfo>?) {
                    canBindDeviceListNewData.value = BaseData(deviceList)
                }
            })
    }

    /**
     * Binds the devices to the order in currencyOrderNum, which must have been posted and
     * delivered before this call.
     */
    fun serviceBindDevice(deviceIdList: MutableList<String>) {
        FenrofenUser.getInstance()
            .serviceBindDevice(
                currencyOrderNum,
                deviceIdList,
                object : IStringResultCallback {
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        bindDeviceData.value = BaseData(null, errorCode, errorMsg)
                    }

                    override fun onSuccess(result: String?) {
                        bindDeviceData.value = BaseData(result)
                    }

                })
    }
    //endregion

    val formatPrice: String
        get() = "${currentPackageBean?.currencySymbol}${getCurrentPrice()}"
    /**
     * Empty when no package is selected, whereas formatPrice embeds the text "null" in that case.
     */
    val currentSymbol: String
        get() = currentPackageBean?.currencySymbol ?: ""

    fun getAllDeviceServiceInfo() {
        FenrofenUser.getInstance().getAllDeviceServiceInfo(object : IAllDeviceServiceCallback {
            override fun onError(errorCode: Int, errorMsg: String) {
                allServiceInfoData.value = BaseData(null, errorCode, errorMsg)
            }

            override fun onSuccess(allDeviceServiceInfo: AllDeviceServiceInfo) {
                allServiceInfoData.value = BaseData(allDeviceServiceInfo)
            }
        })
    }

    /**
     * Does nothing without cameraInfo. On success it updates the SDK's cached uploadVideo to 1 or
     * 0 before posting the result.
     */
    fun setUploadVideoEnable(isEnable: Boolean) {
        if (cameraInfo == null) return
        FenrofenUser.getInstance()
            .setUploadVideoEnable(cameraInfo!!.snNum, isEnable, object : IStringResultCallback {
                override fun onSuccess(result: String) {
                    if (FenrofenUser.getInstance().cachedDeviceParams != null) {
                        FenrofenUser.getInstance().cachedDeviceParams.uploadVideo = if (isEnable) 1 else 0
                    }
                    uploadVideoData.postValue(BaseData(isEnable))
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    uploadVideoData.postValue(BaseData(null, errorCode, errorMsg))
                }
            })
    }

    /**
     * Requires at least one selected device and activates the code against the first one. On
     * success it sets the SDK's cached cameraInfo.cloudStatus to 3 and posts true; on error it
     * posts false with the code.
     */
    fun requestActive(actCode: String) {
        FenrofenUser.getInstance()
            .requestActive(actCode, selectedDevice[0].deviceID, object : IResultCallback {
                override fun onSuccess() {
                    FenrofenUser.getInstance().cameraInfo.cloudStatus = 3
                    requestActiveData.postValue(BaseData(true))
                    EventRecorder.recordActionActiveCloudStorage(
                        actCode,
                        selectedDevice[0].deviceID, 1001
                    )
                }

                override fun onError(code: Int, error: String) {
                    requestActiveData.postValue(BaseData(false, code, error))
                    EventRecorder.recordActionActiveCloudStorage(
                        actCode,
                        selectedDevice[0].deviceID, code
                    )
                }

            }, this)
    }

    /**
     * Builds a new list of the selected device IDs on every access.
     */
    val idList: MutableList<String>
        get() {
            val idList = mutableListOf<String>()
            if (selectedDevice.size > 0) {
                selectedDevice.forEach { idList.add(it.deviceID) }
            }
            return idList
        }

    // 选中的设备中包含低功耗设备时不显示继续
    fun showContinue(): Boolean {
        // Returns false as soon as any selected device is low-power. An empty selection returns
        // true.
        if (selectedDevice.size > 0) {
            selectedDevice.forEach {
                if (FenrofenDeviceUtil.isLowPowerDevice(it)) return false
            }
        }
        return true
    }


}
