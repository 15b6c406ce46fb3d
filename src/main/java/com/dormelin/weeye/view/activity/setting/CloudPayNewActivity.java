/*
 * Shows a confirmation screen for a service-package purchase and takes the payment through Alipay
 * or PayPal. initData reads package, price and device details from the intent extras and picks
 * Alipay when the user's country code is CN, PayPal otherwise; initView then shows the formatted
 * amount and the matching pay option. The pay button either creates an Alipay order and runs the
 * Alipay SDK on a worker thread, whose result returns through mHandler, or creates a PayPal order
 * and opens a checkout screen, whose result arrives in onActivityResult. finish always returns
 * payStatus to the caller.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fenrofen.base.alipay.PayResult;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.cloud.CloudPaySuccessNewActivity;
import com.dormelin.weeye.view.activity.cloud.CloudUtils;
import com.dormelin.weeye.view.activity.setting.cloud_storage.PaypalCheckoutActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class CloudPayNewActivity extends BaseActivity {
    @BindView(R.id.layout_order_num)
    RelativeLayout layout_order_num;

    @BindView(R.id.order_num_tv)
    TextView order_num_tv;

    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;

    @BindView(R.id.layout_account_name)
    RelativeLayout layout_account_name;

    @BindView(R.id.account_name_tv)
    TextView account_name_tv;

    @BindView(R.id.order_amount)
    TextView order_amount;

    @BindView(R.id.order_ll)
    LinearLayout order_ll;

    /**
     * Extras of the launching intent, kept for later reads of deviceId, uuid and packageId; stays
     * null when the intent had none.
     */
    private Bundle bundle;

    /**
     * The what-code of the message that carries the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    final String EXTRA_COLLECT_DEVICE_DATA = "collect_device_data";
    private String mAuthorization = "";
    private OrderInfo mOrderInfo;

    /**
     * 支付类型 1:服务器创建支付宝预付单 2:服务器创建paypal预付单
     */
    protected int mPayType = 1;
    /**
     * Amount shown and sent with each order request; replaced by the server's pay amount when an
     * Alipay order returns a different value.
     */
    private BigDecimal mMoney;
    /**
     * Format whose %s receives mMoney.toString(); for example "$%s" with a money of 12.50 shows
     * "$12.50".
     */
    private String mMoneyPriceFormat = "";
    private int payStatus = 0;//云存接口新增字段 0表示支付失败 1表示支付成功
    private String packageId;//云存接口新增字段
    private int servicePackageType = 0; //1=AI套餐，0=云存套餐，2=流量
    private CameraInfo mCameraInfo;//当云存套餐时需要deviceId uuid
    private int bindDeviceNum = 1;//AI套餐需要，默认1
    private List<String> deviceIdList = new ArrayList<>();//AI套餐需要
    private int quantity;//套餐数量

    /**
     * 1 sends a successful Alipay payment to CloudPaySuccessNewActivity; any other value sends it
     * to CloudPaySuccessActivity.
     */
    private int newSuccess = 0;
    private String currencySymbol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default prefix set before initData, which may replace it; it stays as is when the intent
        // has no extras.
        mMoneyPriceFormat = "\uffe5%s";
        setContentView(R.layout.activity_cloud_pay_new);

        // initData must run first, because initView formats mMoney and reads mPayType.
        initData();
        initView();

        CloudUtils.INSTANCE.addCloudPage(TAG, this);
    }

    @Override
    public void initData() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // Chooses which extras are read: type 2 takes amount, money and packageId, while other
        // types also read CameraInfo, deviceIdList, quantity and bindDeviceNum.
        servicePackageType = bundle.getInt("servicePackageType");
        if (servicePackageType == 2) {
            quantity = bundle.getInt("amount", 0);
            // The money extra must be a decimal string; "0" is used when it is absent, and
            // non-numeric text makes the BigDecimal constructor throw.
            mMoney = new BigDecimal(bundle.getString("money", "0"));
            packageId = bundle.getString("packageId", "0");
        } else {
            mCameraInfo = (CameraInfo) bundle.getSerializable("CameraInfo");
            packageId = bundle.getString("packageId", "0");
            // Replaces the empty default list with the extra's value, which is null when the key
            // is missing.
            deviceIdList = bundle.getStringArrayList("deviceIdList");
            mMoney = new BigDecimal(bundle.getString("money", "0"));
            quantity = bundle.getInt("quantity", 0);
            bindDeviceNum = bundle.getInt("bindDeviceNum");
        }
        currencySymbol = bundle.getString("currencySymbol", "");
        newSuccess = bundle.getInt("newSuccess", 0);
        // Country code picks the channel: "CN" uses Alipay (1) with the default prefix, and any
        // other code uses PayPal (2) with the passed currency symbol, or "$" when none was passed;
        // e.g. symbol "€" gives "€%s".
        if (FenrofenUser.getInstance().getUserInfo().getCountryCode().equals("CN")) {
            mPayType = 1;
            mMoneyPriceFormat = "\uffe5%s";
        } else {
            mPayType = 2;
            if (!TextUtils.isEmpty(currencySymbol)) {
                mMoneyPriceFormat = currencySymbol + "%s";
            } else {
                mMoneyPriceFormat = "$%s";
            }
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.device_cloud_confirm_order));
        rightText.setVisibility(View.GONE);
        Log.i("tag", "---传递的数据：" + String.format(mMoneyPriceFormat, mMoney.toString()));
        // The order-number and account rows stay hidden until an order exists; the Alipay success
        // callbacks reveal the order-number row.
        layout_order_num.setVisibility(View.GONE);
        layout_account_name.setVisibility(View.GONE);
        order_amount.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        order_amount_tv.setText(String.format(mMoneyPriceFormat, mMoney.toString()));
        // Only the panel of the chosen channel is shown.
        if (mPayType == 2) {
            findViewById(R.id.alipay_rl).setVisibility(View.GONE);
            findViewById(R.id.paypal_rl).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.alipay_rl).setVisibility(View.VISIBLE);
            findViewById(R.id.paypal_rl).setVisibility(View.GONE);
        }
    }


    /**
     * 创建支付宝预付单
     */
    private void createAliPayOrder() {
        // Three server calls by package type: 2 sends deviceId and uuid from the extras and gets
        // raw JSON back, while 1 and any other value each get a parsed OrderInfo. Every success
        // path stores the order, shows its number and starts Alipay with its pay string.
        if (servicePackageType == 2) {
            String price = mMoney.toString();
            FenrofenUser.getInstance().postTrafficPayOrderV2(bundle.getString("deviceId", ""), bundle.getString("uuid", ""), bundle.getString("packageId", ""), price, currencySymbol, mPayType + "", new IStringResultCallback() {
                @Override
                public void onSuccess(String result) {
                    dismissLoading();
                    try {
                        if (result != null) {
                            // A parse failure is only printed and leaves mOrderInfo unset, so the
                            // next press creates a new order.
                            OrderInfo orderInfo = JsonUtil.getOrderInfo(new BaseJSONObject(result));
                            mOrderInfo = orderInfo;
                            mOrderInfo.setPayStatus(0);
                            // The BigDecimal strings are compared, so scale counts: a local "19.9"
                            // and a server "19.90" differ, and the server value is adopted for
                            // both amount labels.
                            if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                                mMoney = mOrderInfo.getPayMoney();
                            }

                            order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                            payAlipay(mOrderInfo.getPayUrl());
                            order_ll.setVisibility(View.VISIBLE);
                            layout_order_num.setVisibility(View.VISIBLE);
                            order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                            order_num_tv.setText(mOrderInfo.getOrderNum());
                            // Success records channel 2 with 1001 in the last slot, where the AI
                            // and cloud onError callbacks put resultCode.
                            EventRecorder.recordActionCreateOrderCloudStorage(2,
                                    mMoney.toString(), bundle.getString("deviceId", ""), 1001);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(int resultCode, String errorMsg) {
                    dismissLoading();
                    showToast(errorMsg);
                    // Result code 1052 hides the pay button and the order panel, so no further
                    // attempt can be made from this screen.
                    if (resultCode == 1052) {
                        findViewById(R.id.btn_pay).setEnabled(false);
                        findViewById(R.id.btn_pay).setVisibility(View.GONE);
                        order_ll.setVisibility(View.GONE);
                    }
                }
            });
        }else if (servicePackageType == 1) {
            FenrofenUser.getInstance().createAiAliPayOrder(bindDeviceNum, deviceIdList, packageId, mMoney.toString(), currencySymbol, quantity, new IPayCallback() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    dismissLoading();
                    mOrderInfo = orderInfo;
                    mOrderInfo.setPayStatus(0);
                    if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                        mMoney = mOrderInfo.getPayMoney();
                    }

                    order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                    order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                    order_ll.setVisibility(View.VISIBLE);
                    layout_order_num.setVisibility(View.VISIBLE);
                    order_num_tv.setText(mOrderInfo.getOrderNum());
                    payAlipay(mOrderInfo.getPayUrl());
                    EventRecorder.recordActionCreateOrderCloudStorage(2,
                            mMoney.toString(),deviceIdList.size()>0?deviceIdList.get(0):"",1001);
                }

                @Override
                public void onError(int resultCode, String errorMsg) {
                    dismissLoading();
                    showToast(errorMsg);
                    EventRecorder.recordActionCreateOrderCloudStorage(2,
                            mMoney.toString(),deviceIdList.size()>0?deviceIdList.get(0):"",resultCode);
                }
            });
        } else {
            FenrofenUser.getInstance().createCloudAliPayOrder(bindDeviceNum, deviceIdList, packageId, mMoney.toString(), currencySymbol, quantity, new IPayCallback() {
                @Override
                public void onSuccess(OrderInfo orderInfo) {
                    dismissLoading();
                    mOrderInfo = orderInfo;
                    mOrderInfo.setPayStatus(0);
                    if (!mOrderInfo.getPayMoney().toString().equals(mMoney.toString())) {
                        mMoney = mOrderInfo.getPayMoney();
                    }

                    order_amount.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                    order_amount_tv.setText(String.format(Locale.CHINA, mMoneyPriceFormat, mMoney.toString()));
                    order_ll.setVisibility(View.VISIBLE);
                    layout_order_num.setVisibility(View.VISIBLE);
                    order_num_tv.setText(mOrderInfo.getOrderNum());
                    payAlipay(mOrderInfo.getPayUrl());
                    EventRecorder.recordActionCreateOrderCloudStorage(2,
                            mMoney.toString(),deviceIdList.size()>0?deviceIdList.get(0):"",1001);
                }

                @Override
                public void onError(int resultCode, String errorMsg) {
                    dismissLoading();
                    showToast(errorMsg);
                    EventRecorder.recordActionCreateOrderCloudStorage(2,
                            mMoney.toString(),deviceIdList.size()>0?deviceIdList.get(0):"",resultCode);
                }
            });
        }
    }


    /**
     * 调用支付宝支付功能
     *
     * @param orderInfo 支付宝订单串
     */
    public void payAlipay(String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result map to mHandler instead of touching views itself.
        Runnable payRunnable = () -> {
            EventRecorder.recordActionPayCloudStorageOrder( "alipay",null, orderInfo, "unkown");
            PayTask alipay = new PayTask(CloudPayNewActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = Message.obtain();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built together with the activity, so its callback runs on the main thread, where the result
     * can drive toasts and navigation.
     */
    private final Handler mHandler = new Handler(msg -> {
        switch (msg.what) {
            case SDK_PAY_FLAG: {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                Logger.i("tag", "--->支pay: resultStatus:" + resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    // The only place payStatus becomes 1, which finish later reports to the
                    // caller.
                    payStatus = 1;
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("servicePackageType", servicePackageType);
                    // CameraInfo is forwarded only for cloud packages (type 0).
                    if (servicePackageType == 0) {
                        bundle1.putSerializable("CameraInfo", mCameraInfo);
                    }
                    if(newSuccess==1){
                        start2Activity(CloudPaySuccessNewActivity.class, bundle1);
                    }else {
                        start2Activity(CloudPaySuccessActivity.class, bundle1);
                    }
                    EventRecorder.recordActionPayResultCloudStorage("ok","alipay");
                } else {
                    // 8000表示支付结果确认中
                    if (!TextUtils.equals(resultStatus, "8000")) {
                        CommonUtils.showToast(getString(R.string.toast_pay_fail));
                    } else {
                        CommonUtils.showToast(getString(R.string.toast_payment_result_confirmation));
                    }
                    // The raw status string is recorded as the result, so failed and pending
                    // outcomes stay distinct.
                    EventRecorder.recordActionPayResultCloudStorage(resultStatus,"alipay");
                }
                break;
            }
        }
        // Returning false lets the Handler also pass the message on to its own handleMessage.
        return false;
    });


    /**
     * Type 1 shows the order-number row; any other type shows the account-name row instead.
     */
    public void showOrderDetail(int mPayType) {
        if (mPayType == 1) {
            findViewById(R.id.layout_order_num).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_account_name).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_order_num).setVisibility(View.GONE);
            findViewById(R.id.layout_account_name).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_pay)
    public void onPayCheckOut() {
        // PayPal creates a fresh server order on every press, with orderType fixed at 1. The
        // device list holds the deviceId extra, or is null when that extra is empty or missing.
        if (mPayType == 2) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(bundle.getString("deviceId", ""))) {
                list.add(bundle.getString("deviceId", ""));
            } else {
                list = null;
            }
            createPaymentOrder(mMoney.toString(), mPayType, 1, packageId, list, currencySymbol);
        } else {
            // Alipay creates the order only once; later presses reuse the stored pay string, so a
            // cancelled payment is retried without a second order.
            if (mOrderInfo == null) {
                createAliPayOrder();
            } else {
                payAlipay(mOrderInfo.getPayUrl());
                Logger.i("tag", "--->支pay: PayUrl:" + mOrderInfo.getPayUrl());
            }
        }
    }

    /**
     * 创建Paypal预付单
     */
    private void createPaymentOrder(String price, int payType, int orderType, String packageId, List<String> deviceList, String currencySymbol) {
        // Loading is shown here and dismissed in both callbacks.
        showLoading();
        FenrofenUser.getInstance().createPaymentOrder(servicePackageType, price, payType, orderType, packageId, deviceList, currencySymbol,bundle.getString("uuid", ""), new IStringResultCallback() {
            @Override
            public void onSuccess(String info) {
                dismissLoading();
                if (!TextUtils.isEmpty(info)) {
                    // Only a reply starting with "http" opens checkout; any other reply just ends
                    // the loading state. Request code 100 is the one matched in onActivityResult.
                    if (info.startsWith("http")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", info);
                        bundle.putBoolean("subscribe", false);
                        bundle.putInt("servicePackageType", servicePackageType);
                        start2ActivityForResult(PaypalCheckoutActivity.class, bundle, 100);
                    }
                }
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                dismissLoading();
                showToast(R.string.apple_pay_create_order_failed);
            }
        });
    }

    /**
     * Always two decimals: 3.5 gives "3.50" and 2 gives "2.00". Longer fractions are rounded by
     * DecimalFormat's default half-even mode, and the separator follows the default locale.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    @Override
    public void finish() {
        // Every exit, whether by back press or after success, returns RESULT_OK with home 0 and
        // the current payStatus, so callers must read payStatus rather than the result code.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("home", 0);
        bundle.putInt("payStatus", payStatus);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a PayPal checkout (request 100) that ends with RESULT_OK is handled here; any other
        // result is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    int code = bundle.getInt("code");
                    String msg = bundle.getString("msg");
                    // Codes 1001 and 1213 count as success. 1212 shows the review message and
                    // every other code shows the generic failure, both in a dialog whose only
                    // action closes it.
                    if (code != 1001 && code != 1213) {
                        String message = code == 1212 ? getString(R.string.pay_paypal_review)
                                : getString(R.string.apple_pay_payment_failed);
                        DialogUtils.showConfirmDialog(this, message, (di, ss) -> {
                            di.dismiss();
                        });
                    } else {
                        // The checkout extras, code and msg included, go to
                        // CloudPaySuccessActivity with the package type; newSuccess is not
                        // consulted on this path, and finish then returns the result to this
                        // screen's caller.
                        bundle.putInt("servicePackageType", servicePackageType);
                        Intent intent = new Intent(this, CloudPaySuccessActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    }
}
