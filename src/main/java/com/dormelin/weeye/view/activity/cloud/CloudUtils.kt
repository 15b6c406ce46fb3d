/*
 * Keeps a registry of open cloud screens and builds the price texts for the cloud package screens.
 * Every price helper walks packageList, picks packages by device count, storage type, pay type and
 * monthly or yearly kind, and keeps the last match. The helpers share one special case: a yearly
 * request for two or more devices with storage type 1 and pay type 3 is priced from the pay type 2
 * package. showPriceInfo alone swaps in a discounted package through matchDiscountsBean; the other
 * helpers use the raw package price.
 */
package com.dormelin.weeye.view.activity.cloud

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.fenrofen.base.util.DisplayUtil
import com.fenrofen.base.util.GooglePayManager
import com.fenrofen.sdk.bean.ServicePackageBean
import com.fenrofen.sdk.bean.ServicePackageInfo
import com.dormelin.weeye.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.HashMap
import java.util.Locale

object CloudUtils {

    /**
     * Keyed by the caller's tag, so registering a second activity under the same key replaces the
     * first without finishing it.
     */
    private val cloudPages = HashMap<String, Activity>()
    fun addCloudPage(key: String, activity: Activity) {
        cloudPages[key] = activity
    }

    fun removeCloudPage(key: String) {
        cloudPages.remove(key)
    }

    /**
     * Finishes every registered activity first, then empties the map.
     */
    fun clearCloudPage() {
        cloudPages.forEach {
            it.value.finish()
        }
        cloudPages.clear()
    }

    /**
     * @param servicePackageInfo 套餐信息
     * @param view               套餐金额
     * @param subscribe          是否订阅
     * @param num                设备数
     * @param mealType           套餐类型
     * @param storageType        视频存储类型
     * @param payType            支付方式
     * */
    fun showPriceInfo(
        context: Context,
        servicePackageInfo: ServicePackageInfo,
        view: TextView,
        subscribe: Boolean,
        num: Int,
        mealType: String,
        storageType: Int,
        payType: Int
    ) {
        // The unit always starts with "/", and the spans below depend on that to find where the
        // amount ends.
        val unit = if (subscribe) {
            "/" + context.getString(R.string.cloud_service_month_unit)
        } else {
            "/" + context.getString(R.string.cloud_service_year_unit)
        }
        var currencySymbol = ""
        var payMoney = "0"
        // Matches do not stop the loop, so if several packages fit, the last one in packageList
        // sets the shown price; with no match the text is the unit alone after "0".
        servicePackageInfo.packageList?.forEach { packageBean ->
            if (mealType == "Y" && num >= 2 && storageType == 1 && payType == 3) {
                // A package counts as the requested kind if its isSubscribe flag equals subscribe,
                // or if its being a monthly ("M") package equals subscribe.
                if ((packageBean.isSubscribe == subscribe || (packageBean.mealType == "M") == subscribe) && packageBean.bindDeviceNum == num
                    && packageBean.mealType == mealType && packageBean.storageType == storageType
                    && packageBean.payType == 2
                ) {
                    val bean = matchDiscountsBean(packageBean, servicePackageInfo, 2)
                    currencySymbol = bean.currencySymbol
                    payMoney = GooglePayManager.getInstance().getPayMoney(bean).toString()
                }
            } else {
                if ((packageBean.isSubscribe == subscribe || (packageBean.mealType == "M") == subscribe) && packageBean.bindDeviceNum == num
                    && packageBean.mealType == mealType && packageBean.storageType == storageType
                    && packageBean.payType == payType
                ) {
                    val bean = matchDiscountsBean(packageBean, servicePackageInfo, payType)
                    currencySymbol = bean.currencySymbol
                    payMoney = GooglePayManager.getInstance().getPayMoney(bean).toString()
                }
            }
        }
        val price = "$currencySymbol$payMoney$unit"
        val priceStr = SpannableStringBuilder(price)
        // Bold and 20sp apply from the start up to the first "/", which covers the currency symbol
        // and amount but not the unit.
        priceStr.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            price.indexOf("/"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        priceStr.setSpan(
            AbsoluteSizeSpan(DisplayUtil.sp2px(context, 20F)),
            0,
            price.indexOf("/"),
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        view.text = priceStr
    }

    /**
     * Returns the first discount package linked to the original, or the original itself if none is
     * linked. For pay type 3 the link is a shared productId; for other pay types it is
     * originalPackageId equal to the original's id. Empty ids and the literal text "null" never
     * match.
     */
    private fun matchDiscountsBean(
        originalBean: ServicePackageBean,
        servicePackageInfo: ServicePackageInfo,
        payType: Int
    ): ServicePackageBean {
        servicePackageInfo.discountsPackageList.forEach { packageBean ->
            if (payType == 3) {
                if (!TextUtils.isEmpty(packageBean.productId)
                    && "null" != packageBean.productId && packageBean.productId == originalBean.productId
                ) {
                    return packageBean
                }
            } else {
                if (!TextUtils.isEmpty(packageBean.originalPackageId)
                    && "null" != packageBean.originalPackageId && packageBean.originalPackageId == originalBean.id
                ) {
                    return packageBean
                }
            }
        }
        return originalBean
    }

    /**
     * 计算月
     * */
    fun showComputeMonthPriceInfo(
        context: Context,
        servicePackageInfo: ServicePackageInfo,
        view: TextView,
        num: Int,
        storageType: Int,
        payType: Int
    ) {
        val unit = "/" + context.getString(R.string.cloud_service_month_unit)
        var currencySymbol = ""
        var payMoney = "0"
        // Only non-subscription yearly ("Y") packages are considered here, whatever kind of screen
        // calls this.
        servicePackageInfo.packageList?.forEach { packageBean ->
            if (num >= 2 && storageType == 1 && payType == 3) {
                if (packageBean.isSubscribe.not() && packageBean.bindDeviceNum == num && packageBean.mealType == "Y"
                    && packageBean.storageType == storageType && packageBean.payType == 2
                ) {
                    currencySymbol = packageBean.currencySymbol
                    payMoney = GooglePayManager.getInstance().getPayMoney(packageBean).toString()
                }
            } else {
                if (packageBean.isSubscribe.not() && packageBean.bindDeviceNum == num && packageBean.mealType == "Y"
                    && packageBean.storageType == storageType && packageBean.payType == payType
                ) {
                    currencySymbol = packageBean.currencySymbol
                    payMoney = GooglePayManager.getInstance().getPayMoney(packageBean).toString()
                }
            }
        }
        // Yearly price spread over 12 months, rounded up to 2 decimals: 99.99 gives 8.3325, shown
        // as 8.34. With no match the amount stays "0" and shows as 0.00.
        val price = BigDecimal(payMoney).divide(BigDecimal(12), 2, RoundingMode.CEILING).toString()
        view.text = "$currencySymbol$price$unit"
    }

    fun computeDiscount(
        servicePackageInfo: ServicePackageInfo,
        num: Int,
        storageType: Int,
        payType: Int
    ): String {
        var monthPrice: BigDecimal? = null
        var yearPrice: BigDecimal? = null
        // Each matching package fills the monthly slot if it is subscribed or of meal type "M",
        // and otherwise the yearly slot; later matches overwrite earlier ones.
        servicePackageInfo.packageList?.forEach { packageBean ->
            if (num >= 2 && storageType == 1 && payType == 3) {
                if (packageBean.bindDeviceNum == num && packageBean.storageType == storageType
                    && packageBean.payType == 2
                ) {
                    if (packageBean.isSubscribe || packageBean.mealType == "M") {
                        //月
                        monthPrice = packageBean.money
                    } else {
                        //年
                        yearPrice = packageBean.money
                    }
                }
            } else {
                if (packageBean.bindDeviceNum == num && packageBean.storageType == storageType
                    && packageBean.payType == payType
                ) {
                    if (packageBean.isSubscribe || packageBean.mealType == "M") {
                        //月
                        monthPrice = packageBean.money
                    } else {
                        //年
                        yearPrice = packageBean.money
                    }
                }
            }
        }
        // Result is the percentage saved per month by paying yearly. A monthly price of 10 and a
        // yearly price of 96 give 96 / 12 = 8, then (10 − 8) × 100 / 10 = 20, shown as 20 with a
        // trailing "%". If either price is missing the result is an empty string.
        if (yearPrice != null && monthPrice != null) {
            val avgYear = yearPrice!!.divide(BigDecimal(12), 2)
            val res = monthPrice!!.subtract(avgYear)
            return (res * BigDecimal(100)).divide(monthPrice, 2).toString() + "%"
        }
        return ""
    }


    /**
     * Shows the free trial tip with the matching package price.
     * */
    fun showFreeTipPriceInfo(
        context: Context,
        servicePackageInfo: ServicePackageInfo,
        view: TextView,
        subscribe: Boolean,
        num: Int,
        mealType: String,
        storageType: Int,
        payType: Int
    ) {
        var currencySym = ""
        var payMoneyStr: String
        var payMoney = "0"
        // Uses the same matching rules as showPriceInfo, but the price comes from the matched
        // package itself, with no discount lookup.
        servicePackageInfo.packageList?.forEach { packageBean ->
            if (mealType == "Y" && num >= 2 && storageType == 1 && payType == 3) {
                if ((packageBean.isSubscribe == subscribe || (packageBean.mealType == "M") == subscribe) && packageBean.bindDeviceNum == num
                    && packageBean.mealType == mealType && packageBean.storageType == storageType
                    && packageBean.payType == 2
                ) {
                    currencySym = packageBean.currencySymbol
                    payMoneyStr = GooglePayManager.getInstance().getPayMoney(packageBean).toString()
                    payMoney = payMoneyStr
                }
            } else {
                if ((packageBean.isSubscribe == subscribe || (packageBean.mealType == "M") == subscribe) && packageBean.bindDeviceNum == num
                    && packageBean.mealType == mealType && packageBean.storageType == storageType
                    && packageBean.payType == payType
                ) {
                    currencySym = packageBean.currencySymbol
                    payMoneyStr = GooglePayManager.getInstance().getPayMoney(packageBean).toString()
                    payMoney = payMoneyStr
                }
            }
        }
        // The format string gets the currency symbol and the amount as two separate arguments,
        // formatted with the device's default locale.
        view.text = String.format(
            Locale.getDefault(),
            context.getString(R.string.com_cloud_service_free_trial_desc),
            currencySym,
            payMoney
        )
    }
}
