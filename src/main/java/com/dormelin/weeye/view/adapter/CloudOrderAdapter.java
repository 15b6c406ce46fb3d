/*
 * Renders a cloud-storage order into a row of item_order: order number, storage validity, package
 * size, billing period, create, pay and end times, and price. The constructor fixes a fallback
 * currency symbol from the user's country code. servicePackageType, set from outside, switches the
 * validity text. convert works only from the OrderInfo passed in and these fields, and converts
 * server UTC timestamps into the device time zone before display.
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

public class CloudOrderAdapter extends BaseQuickAdapter<OrderInfo, CloudOrderAdapter.CloudOrderHolder> {

    /**
     * Context given by the caller; convert reads some strings from it and others from the base
     * class's mContext.
     */
    private final Context context;

    String mMoneyPriceFormat;
    /**
     * Used when an order carries no usable currency symbol: the yuan sign for country code CN, the
     * dollar sign for every other code.
     */
    private final String defaultSymbol;
    /**
     * 0 by default; only the value 1 makes convert show the AI package text as validity.
     */
    private int servicePackageType = 0;

    /**
     * Reads the current user's country code once, so a change of account needs a new adapter.
     */
    public CloudOrderAdapter(Context context, OrderFragment orderFragment) {
        super(R.layout.item_order);
        this.context = context;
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
        //orderNum
        helper.tv_service_checkout.setText(mContext.getString(R.string.cloud_service_checkout) + ":");
        helper.tv_order_number.setText(mContext.getString(R.string.cloud_pay_order_number) + "  " + item.getOrderNum());
        String validity;
        // Storage days formatted into the server-format string; used as validity unless
        // servicePackageType is 1.
        String format = String.format(Locale.CHINA, mContext.getString(R.string.cloud_recorder_server_format), item.getStorageTime());
        if (servicePackageType == 1) {
            if (item.getPackageAiType() == 2) {
                validity = context.getString(R.string.service_purchase_normal_ai);
            } else {
                validity = context.getString(R.string.service_purchase_normal_ai);
            }
        } else {
            validity = format;
        }
        helper.validity_tv.setText(validity);
        // One bound device selects the single-device label; any other count, including 0, selects
        // the five-device label.
        if (item.getBindDeviceNum() == 1) {
            helper.package_type_tv.setText(context.getString(R.string.cloud_service_single_vip));
        } else {
            helper.package_type_tv.setText(context.getString(R.string.cloud_service_five_vip));
        }
        //serverTime
        int serverTime = item.getServerTime();
        String mount;
        // Period label by meal type. For M, serverTime 3 gives the plural months string with 3,
        // while 1 or less gives the singular with 1. S always shows one season, joined without a
        // space for Chinese and with a space otherwise. Y mirrors M with years, and any other type
        // shows one day.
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
            // The create date arrives as UTC in ISO form without a zone. The same formatter parses
            // it, then switches pattern and zone, so 08:00:00 UTC shows as 16:00:00 on a UTC+8
            // device. A parse failure is only logged and the text is not set.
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
            df.applyPattern("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getDefault());
            String localTime = df.format(date);
            helper.pay_tv.setText(localTime);
        } catch (Exception ex) {
            // Unlike the create time, a missing or malformed pay date clears the text.
            helper.pay_tv.setText("");
            ex.printStackTrace();
        }

        //serverEndTime
        try {
            // The end time is epoch milliseconds; with no zone set, the formatter uses the device
            // default.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String localTime = df.format(new Date(item.getServerEndTime()));
            helper.order_end_tv.setText(localTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Row visibility is reset on every bind, so a recycled row always gets the same layout.
        helper.rl_expiration_time.setVisibility(View.GONE);
        helper.rl_package_type.setVisibility(View.VISIBLE);
        helper.pay_rl.setVisibility(View.VISIBLE);
        helper.create_time_rl.setVisibility(View.GONE);
        String defaultSymbol = this.defaultSymbol;
        // The order's own symbol is used unless it is empty or the literal text null. The amount
        // is appended as is, so symbol $ and 9.9 give $9.9.
        if (!TextUtils.isEmpty(item.getCurrencySymbol()) && !"null".equals(item.getCurrencySymbol())) {
            defaultSymbol = item.getCurrencySymbol();
        }
        String formatMoney = defaultSymbol + item.getPayMoney();
        helper.cloud_price_tv.setText(formatMoney);


    }

    /**
     * Holder whose public fields ButterKnife fills from the row view, matched by the id in each
     * annotation; convert reads them directly.
     */
    public class CloudOrderHolder extends BaseViewHolder {
        @BindView(R.id.tv_package_type)
        public TextView package_type_tv;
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
