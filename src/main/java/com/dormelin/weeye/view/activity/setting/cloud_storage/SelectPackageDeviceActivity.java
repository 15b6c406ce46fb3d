/*
 * Runs the cloud storage checkout: it takes a service package and an optional camera from the
 * launching intent, lists the devices the package can be bound to, and lets the user choose a
 * payment method, quantity and devices before paying. servicePackageBean is the package shown and
 * paid for. getPackageInfo swaps it for a per-method variant that is fetched once and cached, and
 * updatePage then rederives price, symbol and flags through dealPackageData before redrawing. The
 * pay button branches on payType: Google Play billing results return through callback and
 * handlePurchase, PayPal opens a checkout screen whose result reaches dealPayResult, and Ali Pay
 * hands off to CloudPayNewActivity. The credit card option loads a payment page in a WebView whose
 * script calls NativeBridge, which drives createCreditCardOrder and captureCreditCardOrder.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.PaypalResData;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.callback.ICloudDeviceIdListCallback;
import com.fenrofen.sdk.callback.IServicePackageCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.BaseItemInfo;
import com.dormelin.weeye.view.activity.setting.CloudPayNewActivity;
import com.dormelin.weeye.view.activity.setting.CloudPaySuccessActivity;
import com.dormelin.weeye.view.adapter.ChooseServiceDeviceAdapter;
import com.dormelin.weeye.view.adapter.SelectPaymentAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * ****************************************************************************************************************
 * ****************************************************************************************************************
 * 云存储支付流程页
 * 包括如下步骤：
 * 1、选择支付绑定设备
 * 2、创建Googleplay支付订单
 * 3、调用云存储支付回调接口
 * ****************************************************************************************************************
 * ****************************************************************************************************************
 */


public class SelectPackageDeviceActivity extends BaseActivity {

    private TextView tv_plan_name;
    private TextView tv_plan_des;
    private TextView tv_plan_price;
    private TextView tv_plan_price_des;
    private TextView tv_package_type;
    private TextView btn_pay;
    private TextView tv_cloud_price;
    private RecyclerView rvAlarm;
    private RelativeLayout ll_null;
    private RecyclerView recycler_view_payment;
    private View layoutDeviceNumber;
    private ImageView ivAdd;
    private ImageView ivReduce;
    private TextView tvServerNumber;
    private WebView webView;

    /**
     * servicePackageBean is the package currently displayed and charged. The other three cache the
     * variant for Google Play, PayPal and Ali Pay once it is known, so switching back to a method
     * does not refetch it.
     */
    private ServicePackageBean servicePackageBean, googlePackageBean, paypalPackageBean, aliPackageBean;
    private CameraInfo mCameraInfo;
    private ChooseServiceDeviceAdapter adapter;
    private ArrayList<String> idList = new ArrayList<>();// idList为已选中相机的id集合
    /**
     * Payment method code used by every branch here: 1 Ali Pay, 2 PayPal (the credit card row as
     * well), 3 Google Play.
     */
    private int payType = 3;
    private String countryCode = "US";//国家代码
    /**
     * Package category from the intent, passed unchanged to the device list, package switch and
     * order requests and to the success page.
     */
    private int servicePackageType = 0;
    /**
     * Unit price of the current package from getPayMoney; every total shown or charged is this
     * multiplied by a quantity in getPrice.
     */
    private BigDecimal productPrice = new BigDecimal("0.00");
    private String symbol = "$";
    private String productId = "";
    /**
     * isDiscount mirrors isDiscountSale and isDefaultSub mirrors isSubscribe of the current bean;
     * both are refreshed whenever dealPackageData runs.
     */
    private boolean isDiscount, isDefaultSub;
    private SelectPaymentAdapter selectPaymentAdapter;
    /**
     * Row of itemList chosen last; it is saved before getPackageInfo so the PayPal package
     * callback can reopen dealWebView for the same row.
     */
    private int selectedPaymentPosition = 0;
    private final List<BaseItemInfo> itemList = new ArrayList<>();
    /**
     * Purchase quantity, kept between 1 and the cap chosen by meal type in the plus button
     * handler.
     */
    private int num = 1;
    /**
     * Quantity caps: 12 for monthly ("M") packages, 10 for every other meal type.
     */
    private final int maxNumY = 10, maxNumM = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView reads servicePackageBean and
        // payType, which initData sets from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package_device);
        initData();
        initView();
    }

    @Override
    public void findView() {
        super.findView();

        tv_plan_name = findViewById(R.id.tv_plan_name);
        tv_plan_des = findViewById(R.id.tv_plan_des);
        tv_plan_price = findViewById(R.id.tv_plan_price);
        tv_plan_price_des = findViewById(R.id.tv_plan_price_des);
        tv_package_type = findViewById(R.id.tv_package_type);
        btn_pay = findViewById(R.id.btn_pay);
        tv_cloud_price = findViewById(R.id.tv_cloud_price);
        rvAlarm = findViewById(R.id.rv_alarm);
        ll_null = findViewById(R.id.ll_null);
        recycler_view_payment = findViewById(R.id.recycler_view_payment);
        layoutDeviceNumber = findViewById(R.id.layoutDeviceNumber);
        ivReduce = findViewById(R.id.ivReduce);
        tvServerNumber = findViewById(R.id.tvServerNumber);
        ivAdd = findViewById(R.id.ivAdd);
        webView = findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            // The intent's payType is replaced just below by country: China gets Ali Pay (1) and
            // every other country gets PayPal (2), so with extras present payType is never left at
            // 3.
            payType = bundle.getInt("payType");
            countryCode = CommonUtils.getCountryCode();
            if ("CN".equals(countryCode)) {
                payType = 1;
            } else {
                payType = 2;
            }
            servicePackageType = bundle.getInt("servicePackageType");
            servicePackageBean = (ServicePackageBean) bundle.getSerializable("servicePackageBean");
            // Seeds the cache slot for the chosen method with the incoming bean, so the first
            // getPackageInfo call only redraws instead of fetching.
            if (payType == 3) {
                googlePackageBean = servicePackageBean;
            } else if (payType == 2) {
                paypalPackageBean = servicePackageBean;
            } else if (payType == 1) {
                aliPackageBean = servicePackageBean;
            }
        }
        // Derives price, symbol, product id and flags from the bean before any view or payment
        // code reads them.
        dealPackageData();
        //检测Google是否支付可用
        if (payType == 3) { //Google
            GooglePayManager.getInstance().startConnection(this, callback);
        }

        // Builds the payment rows: one Ali Pay row for China, otherwise a PayPal row and a credit
        // card row that share type 2.
        if ("CN".equals(countryCode)) {
            BaseItemInfo itemInfo = new BaseItemInfo();
            itemInfo.setType(1);  //Ali Pay
            itemInfo.setName(getString(R.string.cloud_pay_ali));
            itemInfo.setIconRes(R.drawable.icon_payment_ali_pay);
            itemList.add(itemInfo);
        } else {
            BaseItemInfo itemInfo = new BaseItemInfo();
            itemInfo.setType(2);  //Paypal
            itemInfo.setName("Paypal");
            itemInfo.setDes(getString(R.string.cloud_storage_more_discounts));
            itemInfo.setIconRes(R.drawable.icon_payment_paypal);
            itemList.add(itemInfo);

            itemInfo = new BaseItemInfo();

            itemInfo.setType(2);  //Paypal
            itemInfo.setName(getString(R.string.cloud_storage_pay_credit_card));
            // The tag is the only thing that tells the card row from the PayPal row, because both
            // carry type 2; dealWebView keys on it.
            itemInfo.setTag("CREDIT_CARD");
            itemInfo.setIconRes(R.drawable.icon_payment_credit_card);
            itemList.add(itemInfo);
        }

        showLoading();
        // Loads the devices this package can be bound to. The callback uses adapter, which
        // initView creates after initData returns, so it depends on arriving after initView has
        // run.
        FenrofenUser.getInstance().getCanBindOrder(null, servicePackageType, new ICloudDeviceIdListCallback() {
            @Override
            public void onSuccess(List<CameraInfo> data) {
                dismissLoading();
                // A camera passed in the intent overrides the server list: it becomes the only,
                // pre-checked row, its checkbox is hidden and its id is seeded into idList.
                if (mCameraInfo != null) {//云服务需要优先绑定指定ID
                    ll_null.setVisibility(View.GONE);
                    data.clear();
                    mCameraInfo.isChecked = true;
                    data.add(mCameraInfo);
                    adapter.setNewData(data);
                    adapter.setShowCheck(false);
                    idList.add(mCameraInfo.getDeviceID());
                } else {
                    if (data.size() > 0) {
                        ll_null.setVisibility(View.GONE);
                        // Preselects the device the cloud storage screen was opened from, or the
                        // first device when none is stored; if the stored id matches no row,
                        // nothing is checked.
                        String cloudId = MMKVUtil.getData(MMKVUtil.CLOUD_INTO);//获取云存储进入的deviceId
                        if (TextUtils.isEmpty(cloudId)) {
                            data.get(0).isChecked = true;
                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getDeviceID().equals(cloudId)) {
                                    data.get(i).isChecked = true;
                                }
                            }
                        }
                    } else {
                        // An empty list shows the empty layout while still giving the adapter the
                        // empty data below.
                        ll_null.setVisibility(View.VISIBLE);
                    }
                    adapter.setNewData(data);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showErrorToast(errorCode);
                // On failure the device list is left empty and the empty layout is shown after the
                // error toast.
                ll_null.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rederives every cached pricing field from the current servicePackageBean; it has to run
     * again after each bean swap, otherwise the price and product id would belong to the previous
     * method.
     */
    private void dealPackageData() {
        isDiscount = servicePackageBean.isDiscountSale();
        isDefaultSub = servicePackageBean.isSubscribe();
        productId = GooglePayManager.getInstance().getPayProductId(servicePackageBean);
        productPrice = GooglePayManager.getInstance().getPayMoney(servicePackageBean);
        symbol = servicePackageBean.getCurrencySymbol();
        Logger.i("tag", "--->servicePackageType: " + servicePackageType + "; isDiscount" + isDiscount + "; isDefaultSub" + isDefaultSub + "; productId" + productId + "; productPrice" + productPrice.toString() + "; symbol" + symbol);
    }

    @Override
    public void initView() {
        super.initView();

        adapter = new ChooseServiceDeviceAdapter(R.layout.item_more_device, null);
        // The number of devices the user may check is capped by the package's bind count, for
        // example 1 for a single package.
        adapter.setMaxNum(servicePackageBean.getBindDeviceNum());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvAlarm.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical)));
        rvAlarm.addItemDecoration(divider);
        rvAlarm.setAdapter(adapter);

        // For payType 1 or 2 the cache slot was seeded in initData, so this only sets the bean and
        // redraws.
        getPackageInfo(payType);

        setTitle(getString(R.string.cloud_storage_payment));
        updatePage();
        intPaymentList();
        // Each step recomputes the total: for a unit price of 9.99 and num going from 2 to 3, the
        // label becomes the symbol followed by the formatted 29.97.
        ivAdd.setOnClickListener(view -> {
            int maxNum = maxNumY;
            if ("M".equals(servicePackageBean.getMealType())) {
                maxNum = maxNumM;
            }
            if (num < maxNum) {
                num += 1;
                tvServerNumber.setText(String.valueOf(num));
                String cost = symbol + getPrice(productPrice, num);
                tv_cloud_price.setText(cost);
            }
        });
        ivReduce.setOnClickListener(view -> {
            if (num > 1) {
                num -= 1;
                tvServerNumber.setText(String.valueOf(num));
                String cost = symbol + getPrice(productPrice, num);
                tv_cloud_price.setText(cost);
            }
        });
        // Pay handler: it re-reads the checked device ids, refuses to continue with none, then
        // branches on the current payType.
        btn_pay.setOnClickListener(v -> {
            // Drops a second tap that comes too soon after the first, so one press cannot start
            // two orders.
            if (NoDoubleClickUtil.isDoubleClick()) return;
            idList = adapter.getCheckId();
            if (idList.size() == 0) {
                showToast(getString(R.string.cloud_service_bind_select_device_toast));
                return;
            }

            if (payType == 3) { //GooglePay
                // An active Google subscription (subState 1) blocks a second purchase of a
                // subscription package.
                if (servicePackageBean.isSubscribe() && servicePackageBean.getSubState() == 1) {
                    showToast(getString(R.string.apple_pay_subscription_exist));
                    return;
                }
                // Google Play bills by product id, lowercased here; the purchase comes back
                // through callback.onPurchasesUpdated.
                GooglePayManager.getInstance().queryAndLaunch(this, productId.toLowerCase(), isDefaultSub);
            } else if (payType == 2) { //Paypal
                // PayPal is charged the unit price times num; the order URL is opened in
                // createPaymentOrder.
                createPaymentOrder(getPrice(productPrice, num), 2, num, servicePackageBean.getId(), idList, symbol);
            } else if (payType == 1) { //Ali Pay
                Intent intent = new Intent();
                intent.setClass(this, CloudPayNewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("deviceIdList", idList);
                bundle.putString("packageId", String.valueOf(servicePackageBean.getId()));
                bundle.putInt("quantity", num);
                bundle.putString("money", getPrice(productPrice, num));
                bundle.putInt("servicePackageType", servicePackageType);
                bundle.putInt("bindDeviceNum", servicePackageBean.getBindDeviceNum());
                bundle.putString("currencySymbol", servicePackageBean.getCurrencySymbol());
                bundle.putInt("PayType", 1);
                intent.putExtras(bundle);
                // Ali Pay is handed off with ids, package, quantity and total; onActivityResult
                // acts only on request code 100, not on this request code 40.
                startActivityForResult(intent, 40);
            }
        });
    }

    private void intPaymentList() {
        selectPaymentAdapter = new SelectPaymentAdapter(this, itemList);
        recycler_view_payment.setAdapter(selectPaymentAdapter);
        recycler_view_payment.setLayoutManager(new LinearLayoutManager(this));
        // Row 0 starts checked, matching the default selectedPaymentPosition.
        selectPaymentAdapter.checkItem(selectedPaymentPosition);

        selectPaymentAdapter.setItemClickListener(position -> {
            // The row's type becomes the payment method; saving the position first lets the
            // asynchronous PayPal fetch reuse it.
            payType = itemList.get(position).getType();
            selectedPaymentPosition = position;
            getPackageInfo(payType);
            // With the PayPal bean already cached dealWebView runs now; otherwise the PayPal
            // branch of getPackageInfo calls it once the bean arrives.
            if (null != paypalPackageBean) {
                dealWebView(position);
            }
        });
    }

    /**
     * Shows the card payment WebView for the credit card row and hides it for every other row.
     */
    private void dealWebView(int position) {
        String tag = itemList.get(position).getTag();
        if ("CREDIT_CARD".equals(tag)) {//信用卡

            payTag = "CREDIT_CARD";
            // webInit turns true only when the page reports buttonInit, so until then each visit
            // reloads the page and shows loading again.
            if (webInit) {
                webView.setVisibility(View.VISIBLE);

            } else {
                webView.setVisibility(View.VISIBLE);
                showLoading();
                // The loading indicator shown here is dismissed in initButton when the page
                // reports buttonInit.
                initWebView();
            }
        } else {
            payTag = "";
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Makes servicePackageBean the variant for the given method, fetching it through
     * switchingPackage with the current bean's id and country code the first time and reusing the
     * cache afterwards.
     */
    private void getPackageInfo(int payType) {
        if (payType == 3) { //Google
            if (null == googlePackageBean) {
                FenrofenUser.getInstance().switchingPackage(servicePackageType, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        // Only the first package of the response is used; an empty list leaves the
                        // current bean and page as they were.
                        if (info.getPackageList().size() > 0) {
                            googlePackageBean = info.getPackageList().get(0);
                            servicePackageBean = googlePackageBean;
                            updatePage();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showErrorToast(errorCode);
                    }
                });
            } else {
                servicePackageBean = googlePackageBean;
                updatePage();
            }
        } else if (payType == 2) { //Paypal
            if (null == paypalPackageBean) {
                FenrofenUser.getInstance().switchingPackage(servicePackageType, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        if (info.getPackageList().size() > 0) {
                            paypalPackageBean = info.getPackageList().get(0);
                            servicePackageBean = paypalPackageBean;
                            updatePage();
                            // The card WebView needs the PayPal bean's currency and client id, so
                            // the pending row is handled only after the bean has loaded.
                            dealWebView(selectedPaymentPosition);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showErrorToast(errorCode);
                    }
                });
            } else {
                servicePackageBean = paypalPackageBean;
                updatePage();
            }
        } else if (payType == 1) { //Ali Pay
            if (null == aliPackageBean) {
                FenrofenUser.getInstance().switchingPackage(servicePackageType, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        if (info.getPackageList().size() > 0) {
                            aliPackageBean = info.getPackageList().get(0);
                            servicePackageBean = aliPackageBean;
                            updatePage();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showErrorToast(errorCode);
                    }
                });
            } else {
                servicePackageBean = aliPackageBean;
                updatePage();
            }
        }
    }

    /**
     * Redraws the plan from the current bean, calling dealPackageData first so the labels and
     * price never mix two beans.
     */
    private void updatePage() {
        dealPackageData();
        // A bind count of 1 shows the single-device label; any other count shows the multi-device
        // label.
        if (servicePackageBean.getBindDeviceNum() == 1) {
            tv_package_type.setText(getString(R.string.service_buy_single_package));
        } else {
            tv_package_type.setText(getString(R.string.service_buy_five_package));
        }

        // Subscription is checked before meal type, so a subscription package is labelled as
        // monthly whatever its meal type.
        if (servicePackageBean.isSubscribe()) {
            tv_plan_name.setText(getString(R.string.apple_pay_monthly_subscription));
            setPriceSpannable(tv_plan_price, tv_plan_price_des, "/" + getString(R.string.cloud_service_month_unit));
        } else if ("M".equals(servicePackageBean.getMealType())) {
            tv_plan_name.setText(getString(R.string.service_buy_one_month));
            setPriceSpannable(tv_plan_price, tv_plan_price_des, "/" + getString(R.string.cloud_service_month_unit));
        } else {
            tv_plan_name.setText(getString(R.string.service_buy_one_year));
            setPriceSpannable(tv_plan_price, tv_plan_price_des, "/" + getString(R.string.cloud_service_year_unit));
        }

        if (servicePackageType == 2) {
            tv_plan_des.setVisibility(View.GONE);
        } else {
            tv_plan_des.setVisibility(View.GONE);
        }

        // Quantity selection is hidden for subscriptions and Google Play, which are bought one at
        // a time.
        if (isDefaultSub || payType == 3) {
            layoutDeviceNumber.setVisibility(View.GONE);
        } else {
            layoutDeviceNumber.setVisibility(View.VISIBLE);
        }

        // Google Play shows the price for quantity 1 whatever num holds, matching the single
        // product launched in the pay handler.
        String cost = symbol + getPrice(productPrice, payType == 3 ? 1 : num);
        tv_cloud_price.setText(cost);
    }

    //获取价钱
    private String getPrice(BigDecimal productPrice, int number) {
        //产品单价  数量
        BigDecimal price = productPrice.multiply(new BigDecimal(number));

        // Multiplies exactly with BigDecimal, then formats: unit 4.99 with number 2 gives 9.98
        // before formatting.
        return GooglePayManager.getInstance().formatPrice(price);
    }

    //设置富文本金额
    private void setPriceSpannable(TextView tvMoney, TextView tvOldMoney, String des) {

        //设置价格，币种符号之后的金额加粗放大，如："$9/月"
        String price = symbol + productPrice.toString() + des;
        Spannable spannable = new SpannableStringBuilder(price);
        // Bolds and enlarges only the amount between the symbol and the first slash: for
        // "$9.99/month" the span covers indices 1 to 5, "9.99".
        spannable.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), price.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 20)), symbol.length(), price.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvMoney.setText(spannable);

        // The original price is struck through only for a discounted, non-subscription package;
        // getMoney gives that price and productPrice the charged one.
        if (isDiscount && !servicePackageBean.isSubscribe()) {

            String priceDiscount = symbol + servicePackageBean.getMoney().toString() + des;
            Spannable spannableDiscount = new SpannableStringBuilder(priceDiscount);
            spannableDiscount.setSpan(new StyleSpan(Typeface.BOLD), symbol.length(), priceDiscount.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableDiscount.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(this, 12)), symbol.length(), priceDiscount.indexOf("/"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvOldMoney.setVisibility(View.VISIBLE);
            // Paint.setFlags replaces the paint's whole flag set with the strike-through flag.
            tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            tvOldMoney.setText(spannableDiscount);
        } else {
            tvOldMoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Paypal创建订单
     */
    private void createPaymentOrder(String price, int payType, int quantity, String packageId, List<String> deviceIdList, String symbol) {
        // Loading stays visible until the server answers; only a result starting with "http" opens
        // the checkout, any other success only dismisses the loading.
        showLoading();
        FenrofenUser.getInstance().createPaymentOrder(servicePackageType, price, payType, quantity, packageId, deviceIdList, symbol, new IStringResultCallback() {
            @Override
            public void onSuccess(String url) {
                dismissLoading();
                if (!TextUtils.isEmpty(url) && (url.startsWith("http"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putBoolean("subscribe", isDefaultSub);
                    bundle.putInt("servicePackageType", servicePackageType);
                    // Request code 100 is the one onActivityResult acts on, where the checkout's
                    // result code and message are read.
                    start2ActivityForResult(PaypalCheckoutActivity.class, bundle, 100);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                showToast(R.string.apple_pay_create_order_failed);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful checkout with extras is handled; cancelled or empty results do nothing
        // here.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int code = bundle.getInt("code");
                String msg = bundle.getString("msg");
                dealPayResult(bundle, code, msg);
            }
        }
    }

    private void dealPayResult(Bundle bundle, int code, String msg) {
        // 1001 and 1213 both open the success page, 1212 shows the pending review notice, and
        // every other code shows the failure dialog.
        if (code == 1001 || code == 1213) {
            bundle.putInt("servicePackageType", servicePackageType);
            Intent intent1 = new Intent(this, CloudPaySuccessActivity.class);
            intent1.putExtras(bundle);
            startActivity(intent1);
        } else if (code == 1212) {
            DialogUtils.showConfirmDialog(this, getString(R.string.pay_paypal_review),
                    (dialog, which) -> dialog.dismiss());
        } else {
            DialogUtils.showConfirmDialog(this, getString(R.string.apple_pay_payment_failed),
                    (dialog, which) -> dialog.dismiss());
        }
    }

    // ****************************** Google Pay 开始 ******************************

    //Google支付回调
    private final GooglePayManager.GooglePayCallback callback = new GooglePayManager.GooglePayCallback() {
        /**
         * Google支付回调
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {

            // An OK response with a null purchase list falls through to the generic failure toast
            // below.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {  //Google支付回调  购买成功
                Logger.i("tag", "--->GooglePlay--购买回调--购买成功：");
                for (Purchase purchase : list) {
                    Logger.i("tag", "--->GooglePlay--购买回调--购买成功：" + purchase.toString());
                    // Purchased and any state other than pending both go to handlePurchase; a
                    // pending purchase only gets a toast and is not reported to the server.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        handlePurchase(purchase);
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        showToast("Purchase.PurchaseState.PENDING");
                    } else {
                        handlePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) { //Google支付回调  用户取消
                Logger.i("tag", "--->GooglePlay--购买回调--用户取消");
                showToast(getString(R.string.apple_pay_payment_cancelled));
            } else { //Google支付回调  其他错误
                Logger.i("tag", "--->GooglePlay--购买回调--其他错误");
                showToast(getString(R.string.apple_pay_payment_failed));
            }
        }

        @Override
        public void onPaySuccess() {
            // Each result method of this callback dismisses the loading that handlePurchase
            // showed.
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("servicePackageType", servicePackageType);
            Intent intent1 = new Intent(SelectPackageDeviceActivity.this, CloudPaySuccessActivity.class);
            intent1.putExtras(bundle);
            startActivity(intent1);
        }

        @Override
        public void onPayFailed(int code) {
            dismissLoading();
            String msg = getString(R.string.apple_pay_payment_failed);

            DialogUtils.showConfirmDialog(SelectPackageDeviceActivity.this,
                    msg, (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onCreateOrderFailed(int code, String msg) {
            dismissLoading();
            String toast = getString(R.string.apple_pay_create_order_failed);
            // Code 1203 means a subscription already exists and gets its own message instead of
            // the generic order failure.
            if (code == 1203) {
                toast = getString(R.string.apple_pay_subscription_exist);
            }
            DialogUtils.showConfirmDialog(SelectPackageDeviceActivity.this,
                    toast, (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onRecovered(int code) {
            dismissLoading();
            // The dialog is built on the UI thread. Codes 1208 and 1209 pick a message; any other
            // code shows an empty one, and confirming sends the exit_app broadcast with msgId 1.
            runOnUiThread(() -> {
                String msg = "";
                if (code == 1208) {
                    msg = SelectPackageDeviceActivity.this.getString(R.string.pay_subscription_valid_period);
                } else if (code == 1209) {
                    msg = SelectPackageDeviceActivity.this.getString(R.string.pay_subscription_restored);
                }
                DialogUtils.showConfirmDialog(SelectPackageDeviceActivity.this,
                        msg, (dialog, which) -> {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("msgId", 1);
                            intent.setAction("com.fenrofen.test.exit_app");
                            sendBroadcast(intent);
                        });
            });
        }
    };


    private void handlePurchase(Purchase purchase) {
        // Falls back to the adapter's current checks when idList is empty, so a purchase still
        // carries the selected devices.
        if (idList.size() == 0) {
            idList = adapter.getCheckId();
        }
        showLoading();
        // Reports the purchase with the unit price string, not a total, since Google Play
        // purchases here are for quantity 1.
        GooglePayManager.getInstance().createGooglePayOrder(servicePackageBean.getBindDeviceNum(), purchase, idList,
                productPrice.toString(), servicePackageBean, false, servicePackageType);
    }

    // ****************************** Google Pay 结束 ******************************
    // ****************************** webView开始 ******************************

    private boolean webInit = false;

    /**
     * Sets up the card page once; the URL embeds the bean's currency code and client id, and later
     * visits only toggle visibility, so the page keeps the values it was first loaded with.
     */
    private void initWebView() {

        // A plain WebViewClient keeps page navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());// 防止打开其他网页
        // Exposes NativeBridge to page script under the name NativeBridge; its only callable
        // method is NativeAndroidBridgePaypalCallback.
        webView.addJavascriptInterface(new NativeBridge(this), "NativeBridge"); //内嵌与js交互
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Passive insecure content (e.g. images) may load from an https origin; insecure scripts are blocked.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // DOM storage is enabled so the page script can keep data in local storage.
        webSetting.setDomStorageEnabled(true);  // 打开本地缓存提供JS调用
        String url;
        // The paypalType parameter tells the page whether to run a subscription or a one-off order
        // flow, following the current bean's subscribe flag.
        if (isDefaultSub) {
            url = baseUrl + "?paypalType=subscription" + "&currency=" + servicePackageBean.getCurrencyCode() + "&clientId=" + servicePackageBean.getClientId();
        } else {
            url = baseUrl + "?paypalType=createOrder" + "&currency=" + servicePackageBean.getCurrencyCode() + "&clientId=" + servicePackageBean.getClientId();
        }
        Logger.i("tag", "--->WebView--initWebView--url" + url);
        webView.loadUrl(url);
    }

    /**
     * Receives JSON messages from the card page and routes them by type to the owning activity.
     * The context must be this activity, which initWebView guarantees by passing this.
     */
    static class NativeBridge {
        private final Context context;

        public NativeBridge(Context mContext) {
            context = mContext;
        }

        /**
         * WebView calls interface methods on its own background thread, which is why closeDialog
         * and initButton post their view changes through webView.post.
         */
        @JavascriptInterface
        public void NativeAndroidBridgePaypalCallback(String resData) {
            Logger.i("tag", "--->WebView--NativeAndroidBridgePaypalCallback--resData" + resData);

            PaypalResData paypalResData = GsonUtil.fromJson(resData, PaypalResData.class);

            // Unparsable JSON returns here, and any type not matched below is ignored.
            if (paypalResData == null) return;
            // buttonInit shows the page transparent at normal size; both createOrder and
            // createSubscription ask the server for an id; capture finalises with the token;
            // cancel and error toast and hide the page.
            if ("buttonInit".equals(paypalResData.type)) {
                ((SelectPackageDeviceActivity) context).initButton(true, false);
            } else if ("createOrder".equals(paypalResData.type)) {//购买的时候创建订单
                ((SelectPackageDeviceActivity) context).createCreditCardOrder();

            } else if ("createSubscription".equals(paypalResData.type)) {//购买的时候创建订单
                ((SelectPackageDeviceActivity) context).createCreditCardOrder();

            } else if ("capture".equals(paypalResData.type)) {//支付回调
                ((SelectPackageDeviceActivity) context).captureCreditCardOrder(paypalResData.token);

            } else if ("cancel".equals(paypalResData.type)) {//取消
                CommonUtils.showToast(context.getString(R.string.com_cancel));
                ((SelectPackageDeviceActivity) context).closeDialog();

            } else if ("error".equals(paypalResData.type)) {//错误
                CommonUtils.showToast(context.getString(R.string.toast_fail));
                ((SelectPackageDeviceActivity) context).closeDialog();
            }
        }
    }

    /**
     * Hides the card WebView after a cancel or error message and clears any loading indicator.
     */
    private void closeDialog() {
        dismissLoading();
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void initButton(Boolean isShow, Boolean isFullScreen) {
        dismissLoading();
        // Marks the page as loaded so dealWebView stops reloading it on later visits.
        webInit = true;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    webView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    // Full screen gives an opaque white background and MATCH_PARENT in both
                    // directions; the transparent branch does not reset those sizes, so once full
                    // screen the view stays full size.
                    if (isFullScreen) {// 全屏
                        webView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_color_white, null));
                        webView.getBackground().setAlpha(255);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {// 透明背景
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
                    }
                    // The params are applied again in both branches so any size change takes
                    // effect.
                    webView.setLayoutParams(layoutParams);
                } else {
                    webView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Paypal创建信用卡订单
     */
    private void createCreditCardOrder() {
        showLoading();
        // Orders for the same total as the PayPal button, using idList as last set by the pay
        // handler or the device-list callback; the adapter's checks are not read again here.
        FenrofenUser.getInstance().createPaymentCreditCardOrder(servicePackageType, getPrice(productPrice, num), payType, num, servicePackageBean.getId(), idList, symbol, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();

                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onSuccess：" + data);
                // The page expects {"type":"subscriptionId" or "orderId","value":<id>}, chosen by
                // the current bean's subscribe flag.
                BaseJSONObject object = new BaseJSONObject();
                if (isDefaultSub) {//是否是订阅
                    object.put("type", "subscriptionId");
                } else {
                    object.put("type", "orderId");
                }
                object.put("value", data);
                String jsonStr = object.toString();
                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--data：" + jsonStr);
                // Goes full screen before handing over the id, so the card form has the whole
                // screen.
                initButton(true, true);
                // Calls the page's NativeBridgePaypalCallback with the JSON wrapped in single
                // quotes.
                webView.loadUrl("javascript:NativeBridgePaypalCallback('" + jsonStr + "')");
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On failure the loading is dismissed and the error logged; the page is not sent
                // an answer.
                dismissLoading();
                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onError：" + errorCode);
            }
        });
    }

    /**
     * 捕获信用卡订单
     */
    private void captureCreditCardOrder(String orderId) {
        showLoading();
        // Confirms the order with the token the page returned from its capture step.
        FenrofenUser.getInstance().capturePaymentOrder(servicePackageType, orderId, payType, new IStringResultCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoading();
                Logger.i("tag", "--->WebView--capturePaymentOrder--捕获成功：");
                Bundle bundle = new Bundle();
                // Success is reported as code 1001, so it always opens the success page.
                dealPayResult(bundle, 1001, data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoading();
                Logger.i("tag", "--->WebView--capturePaymentOrder--捕获失败：");
                Bundle bundle = new Bundle();
                // The server's error code goes through dealPayResult too, so 1213 still counts as
                // paid and 1212 shows the review notice.
                dealPayResult(bundle, errorCode, msg);
            }
        });
    }

    /**
     * Holds "CREDIT_CARD" while the card row is selected and an empty string otherwise;
     * dealWebView sets it.
     */
    private String payTag = "";
    /**
     * Card page address on the SDK's API server; initWebView appends the flow type, currency and
     * client id as query parameters.
     */
    private String baseUrl = FenrofenSmartSdk.apiServer + "/html/paypalCardH5/dist/index.html";

// ****************************** webView结束 ******************************

}
