/*
 * Renders a cloud-storage order into a row of item_order_new, much as CloudOrderAdapter does, but
 * adds a device count, a package label based on subscription state and meal type, and a
 * slash-separated pay time. The constructor picks a fallback currency symbol from the user's
 * country code. servicePackageType, 1 by default, selects the validity text. convert reads only
 * the OrderInfo and these fields, and converts server UTC times to the device zone.
 */
package com.dormelin.weeye.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.OrderInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.fragment.OrderFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CloudOrderNewAdapter extends BaseQuickAdapter<OrderInfo, CloudOrderNewAdapter.CloudOrderHolder> {

    private final Context context;
    String mMoneyPriceFormat;
    private final String defaultSymbol;
    /**
     * Starts at 1, unlike CloudOrderAdapter's 0; here only the value 2 switches validity to the AI
     * package text.
     */
    private int servicePackageType = 1;

    public CloudOrderNewAdapter(Context context, OrderFragment orderFragment) {
        super(R.layout.item_order_new);
        this.context = context;
        // Reads the current user's country code once: CN gives the yuan sign, any other code the
        // dollar sign.
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            mMoneyPriceFormat = "￥%s";
            defaultSymbol = "￥";
        } else {
            mMoneyPriceFormat = "$%s";

            defaultSymbol = "$";
        }
    }

    public void setServicePackageType(int servicePackageType) {
        this.servicePackageType = servicePackageType;
    }

    @Override
    protected void convert(CloudOrderHolder helper, OrderInfo item) {
        helper.tv_service_checkout.setText(mContext.getString(R.string.cloud_service_checkout) + ":");
        // The order number is shown without a label prefix, unlike in CloudOrderAdapter.
        helper.tv_order_number.setText(item.getOrderNum());
        // Appending an empty string turns the int into text, so setText does not treat the count
        // as a resource id.
        helper.tv_device_number.setText(item.getBindDeviceNum() + "");
        String validity;
        String format = String.format(Locale.CHINA, mContext.getString(R.string.cloud_recorder_server_format), item.getStorageTime());

        // Validity is the AI package text only when servicePackageType is 2; otherwise it is the
        // storage-day string built above.
        if (servicePackageType == 2) {
            if (item.getPackageAiType() == 2) {
                validity = context.getString(R.string.service_purchase_normal_ai);
            } else {
                validity = context.getString(R.string.service_purchase_normal_ai);
            }
        } else {
            validity = format;
        }
        helper.validity_tv.setText(validity);
        // A subscription always gets the monthly-subscription label. Otherwise Y and M map to the
        // one-year and one-month labels, and any other meal type leaves the label text as it was.
        if (item.isSubscription()) {
            String mealProd = context.getString(R.string.apple_pay_monthly_subscription);
            helper.package_type_tv.setText(mealProd);
        } else {
            if ("Y".equals(item.getMealType())) {
                String mealProd = context.getString(R.string.service_buy_one_year);
                helper.package_type_tv.setText(mealProd);
            } else if ("M".equals(item.getMealType())) {
                String mealProd = context.getString(R.string.service_buy_one_month);
                helper.package_type_tv.setText(mealProd);
            }
        }


        //serverTime
        int serverTime = item.getServerTime();
        String mount;
        // Period label. M with serverTime 3 gives the plural months text with 3, and 1 or less
        // gives the singular with 1. S is one season, without a space for Chinese. Y mirrors M,
        // and any other type is one day.
        if (item.getMealType().equals("M")) {
            mount = serverTime > 1 ? String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_months), serverTime) : String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_month), 1);
        } else if (item.getMealType().equals("S")) {
            if (Locale.getDefault().getLanguage().equals("zh")) {
                mount = 1 + "" + mContext.getString(R.string.cloud_service_season);
            } else {
                mount = 1 + " " + mContext.getString(R.string.cloud_service_season);
            }

        } else if (item.getMealType().equals("Y")) {
            mount = serverTime > 1 ? String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_years), serverTime) : String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_year), 1);
        } else {
            mount = String.format(Locale.CHINA, mContext.getString(R.string.cloud_service_days), 1);
        }
        helper.cloud_mount_tv.setText(mount);

        //日期格式化
        try {
            // The create date is parsed as UTC and printed in the device zone; a failure is only
            // logged and the text is not set.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = df.parse(item.getCreateDate());
            df.applyPattern("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getDefault());
            String localTime = df.format(date);
            helper.order_create_tv.setText(localTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = df.parse(item.getPayDate());
            // The pay time uses slashes, so 08:00:00 UTC becomes a yyyy/MM/dd 16:00:00 text on a
            // UTC+8 device; a parse failure blanks it.
            df.applyPattern("yyyy/MM/dd HH:mm:ss");
            df.setTimeZone(TimeZone.getDefault());
            String localTime = df.format(date);
            helper.pay_tv.setText(localTime);
        } catch (Exception ex) {
            helper.pay_tv.setText("");
            ex.printStackTrace();
        }

        //serverEndTime
        try {
            // The end time is epoch milliseconds, formatted in the device default zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String localTime = df.format(new Date(item.getServerEndTime()));
            helper.order_end_tv.setText(localTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visibility is set on each bind, so every recycled row gets the same layout.
        helper.rl_expiration_time.setVisibility(View.GONE);
        helper.rl_package_type.setVisibility(View.VISIBLE);
        helper.pay_rl.setVisibility(View.VISIBLE);
        helper.create_time_rl.setVisibility(View.GONE);
        String defaultSymbol = this.defaultSymbol;
        // The order's symbol is used unless it is empty or the literal string null. The amount is
        // appended unformatted, so ￥ and 30 give ￥30.
        if (!TextUtils.isEmpty(item.getCurrencySymbol()) && !"null".equals(item.getCurrencySymbol())) {
            defaultSymbol = item.getCurrencySymbol();
        }
        String formatMoney = defaultSymbol + item.getPayMoney();
        helper.cloud_price_tv.setText(formatMoney);


    }

    /**
     * ButterKnife fills these public fields from the row by the ids in the annotations, including
     * tv_device_number, which CloudOrderAdapter's holder does not have.
     */
    public class CloudOrderHolder extends BaseViewHolder {
        @BindView(R.id.tv_package_type)
        public TextView package_type_tv;

        @BindView(R.id.tv_device_number)
        public TextView tv_device_number;

        @BindView(R.id.tv_service_checkout)
        public TextView tv_service_checkout;
        @BindView(R.id.tv_order_number)
        public TextView tv_order_number;
        @BindView(R.id.cloud_mount_tv)
        public TextView cloud_mount_tv;
        @BindView(R.id.validity_tv)
        public TextView validity_tv;
        @BindView(R.id.order_create_tv)
        public TextView order_create_tv;
        @BindView(R.id.order_end_tv)
        public TextView order_end_tv;
        @BindView(R.id.pay_tv)
        public TextView pay_tv;
        @BindView(R.id.cloud_price_tv)
        public TextView cloud_price_tv;
        @BindView(R.id.rl_expiration_time)
        public RelativeLayout rl_expiration_time;
        @BindView(R.id.rl_package_type)
        public RelativeLayout rl_package_type;
        @BindView(R.id.pay_rl)
        public RelativeLayout pay_rl;
        @BindView(R.id.create_time_rl)
        public RelativeLayout create_time_rl;

        public CloudOrderHolder(View view) {
            super(view);
        }
    }
}
