/*
 * Shows the cloud-storage plans for one camera and takes payment for the chosen plan. Plans arrive
 * from the server in eight lists: event or all-day recording, each split into subscribe, month,
 * quarter and year tabs. showPackageInfo copies one set into the four lists behind the horizontal
 * RecyclerViews, check records the chosen bean, and dealPackageData copies that bean's price,
 * symbol and ids into the fields the pay paths read. The pay button opens a bottom dialog of
 * payment methods, where picking a method fetches that method's variant of the plan. Paying then
 * goes to Google Play billing, a server order opened in PaypalCheckoutActivity,
 * CloudPayNewActivity, or a card form in a WebView that answers through NativeBridge.
 */
package com.dormelin.weeye.view.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.CommonData;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudPackageInfo;
import com.fenrofen.sdk.bean.PaypalResData;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.bean.SubscriptionStatus;
import com.fenrofen.sdk.callback.ICloudPackageCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IServicePackageCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.bean.BaseItemInfo;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.activity.setting.cloud_storage.PaypalCheckoutActivity;
import com.dormelin.weeye.view.adapter.PackageInfoAdapter;
import com.dormelin.weeye.view.adapter.SelectPaymentAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The toolbar views, loading and toast helpers used below are inherited from BaseActivity.
 */
public class CloudPlanActivity extends BaseActivity {

    @BindView(R.id.tv_cloud_price)
    TextView tvPrice;
    /**
     * Price text inside the pay dialog. It is assigned each time showPayDialog builds a dialog and
     * is rewritten by updatePage after the payment method changes.
     */
    private TextView tvPriceDialog;
    @BindView(R.id.tv_service_desc)
    TextView tvServiceDesc;
    /**
     * Currency symbol text inside the pay dialog, paired with tvPriceDialog. It is null until the
     * first dialog is shown, so updatePage may only run after showPayDialog.
     */
    private TextView tvSymbolDialog;
    /**
     * Switches between event recording (storageType 0) and all-day recording (storageType 1). The
     * listener set in initView swaps which plan lists are shown.
     */
    @BindView(R.id.rg_record_type)
    RadioGroup rg_record_type;
    /**
     * initCs2 shows or hides this option from the camera's cs2 value.
     */
    @BindView(R.id.rb_record_type_day)
    RadioButton rb_record_type_day;
    @BindView(R.id.rb_record_type_event)
    RadioButton rb_record_type_event;
    /**
     * initView greys out or hides the eight feature labels below when the app language is not zh.
     */
    @BindView(R.id.tv_cloud_encrypted_uploading)
    TextView tv_cloud_encrypted_uploading;
    @BindView(R.id.tv_cloud_24h_safe_guard)
    TextView tv_cloud_24h_safe_guard;
    @BindView(R.id.tv_cloud_one_click_save)
    TextView tv_cloud_one_click_save;
    @BindView(R.id.tv_cloud_look_back_anytime)
    TextView tv_cloud_look_back_anytime;
    @BindView(R.id.tv_cloud_unlimited_storage_space)
    TextView tv_cloud_unlimited_storage_space;
    @BindView(R.id.tv_cloud_multiple_privacy_guarantees)
    TextView tv_cloud_multiple_privacy_guarantees;
    @BindView(R.id.tv_cloud_storage)
    TextView tv_cloud_storage;
    @BindView(R.id.tv_cloud_real_time_monitoring)
    TextView tv_cloud_real_time_monitoring;
    @BindView(R.id.tv_privacy_agreement)
    TextView tv_privacy_agreement;
    /**
     * Kept in a field so the confirm lambda in showExChangeDialog can read the typed code after
     * the dialog is built.
     */
    private CustomInputDialog customInputDialog;
    /**
     * Camera the plan is bought for, taken from the cameraInfo extra.
     * getCloud1SubscribePackageInfo, requestActive and the success screens all dereference it.
     */
    private CameraInfo mCameraInfo;
    /**
     * First subscription status sent with the package info. It is left unchanged when the server
     * sends an empty status list.
     */
    private SubscriptionStatus subscriptionStatus;

    /**
     * Shows subscribeList. This view and the three other tab views are looked up in findView.
     */
    private RecyclerView subscribeRecyclerView;
    /**
     * Display list for the subscribe tab. It holds references to beans in eventSubscribeList or
     * continueSubscribeList, so check flags set on those beans show up here.
     */
    private final List<ServicePackageBean> subscribeList = new ArrayList<>();
    /**
     * Copied from the selected bean by dealPackageData, then passed to the billing launch and to
     * the checkout screen.
     */
    private boolean isSubscribe;//是否为订阅套餐
    /**
     * Clears the check flag on every bean of both recording types, so that only the bean check
     * marks next stays highlighted. It walks the source lists, which share their bean objects with
     * the display lists.
     */
    private void unCheck() {
        //取消选中
        for (ServicePackageBean bean : eventSubscribeList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : eventMonthList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : eventQuarterList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : eventYearList) {
            bean.setCheck(false);
        }

        for (ServicePackageBean bean : continueSubscribeList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : continueMonthList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : continueQuarterList) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : continueYearList) {
            bean.setCheck(false);
        }
    }

    /**
     * Redraws all four tabs. It only works after initRecyclerView has created the adapters.
     */
    private void notifyDataSetChanged() {
        subscribeAdapter.notifyDataSetChanged();
        monthAdapter.notifyDataSetChanged();
        quarterAdapter.notifyDataSetChanged();
        yearAdapter.notifyDataSetChanged();
    }

    /**
     * One adapter per tab. Each tab's click listener passes its own packageType (0 to 3) to check.
     */
    private PackageInfoAdapter subscribeAdapter;
    private PackageInfoAdapter monthAdapter;
    private RecyclerView monthRecyclerView;
    private final List<ServicePackageBean> monthList = new ArrayList<>();
    private PackageInfoAdapter quarterAdapter;
    private RecyclerView quarterRecyclerView;
    private final List<ServicePackageBean> quarterList = new ArrayList<>();
    private final List<ServicePackageBean> yearList = new ArrayList<>();

    //事件录制
    private List<ServicePackageBean> eventSubscribeList = new ArrayList<>();
    /**
     * These source lists start empty and are replaced by the server's lists in dealPackageData, so
     * showPackageInfo must refill the display lists afterwards.
     */
    private List<ServicePackageBean> eventMonthList = new ArrayList<>();
    private List<ServicePackageBean> eventQuarterList = new ArrayList<>();
    private List<ServicePackageBean> eventYearList = new ArrayList<>();
    //全天循环录制
    private List<ServicePackageBean> continueSubscribeList = new ArrayList<>();
    private List<ServicePackageBean> continueMonthList = new ArrayList<>();
    private List<ServicePackageBean> continueQuarterList = new ArrayList<>();
    private List<ServicePackageBean> continueYearList = new ArrayList<>();

    /**
     * storageType 0 selects the event lists, and any other value selects the all-day lists, in
     * both check and showSelectInfo. packageType and packagePosition remember the last tab (0
     * subscribe, 1 month, 2 quarter, 3 year) and index, so switching recording type can reselect
     * the same slot.
     */
    int storageType = 0;
    int packageType = 0;
    int packagePosition = 0;
    private PackageInfoAdapter yearAdapter;
    private RecyclerView yearRecyclerView;

    /**
     * Plan currently selected. dealPackageData derives every price and id field from it.
     */
    private ServicePackageBean servicePackageBean;
    /**
     * Variants of the selected plan for payment types 3, 2 and 1. The pay button clears all three
     * and stores the current bean under the active type, and getPackageInfo fills the others on
     * demand.
     */
    private ServicePackageBean googlePackageBean;
    private ServicePackageBean paypalPackageBean;
    private ServicePackageBean aliPackageBean;

    /**
     * initPayment overwrites this default from the country code, and each plan click resets it to
     * the type of the first payment item.
     */
    private int payType = 3;//1支付宝支付，2paypal支付，3google支付
    /**
     * Sent with switchingPackage requests. In initPayment, CN produces the single payType 1 row.
     */
    private String countryCode = "US";
    /**
     * Index of the chosen row in itemList. It is reset to 0 whenever the plan or the recording
     * type changes.
     */
    private int selectedPaymentPosition = 0;
    /**
     * Payment methods shown in the dialog. initPayment always adds at least one entry, so
     * itemList.get(0) in the listeners finds an item.
     */
    private final List<BaseItemInfo> itemList = new ArrayList<>();

    /**
     * Registered with GooglePayManager.startConnection in initPayment. It receives billing
     * purchase updates and the outcomes GooglePayManager reports afterwards.
     */
    private final GooglePayManager.GooglePayCallback callback = new GooglePayManager.GooglePayCallback() {

        /**
         * 完成购买后的回调接口，无论成功还是失败都会调用
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK response with a non-null purchase list is processed. Each purchase in the
            // purchased state or in any unrecognised state is sent to the server, while a pending
            // purchase only shows a toast.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Logger.i("tag", "--->GooglePlay--购买回调--购买成功：");
                for (Purchase purchase : purchases) {
                    Logger.i("tag", "--->GooglePlay--购买回调--购买成功：" + purchase.toString());
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        //交易完成
                        handlePurchase(purchase);
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        //购买待支付
                        showToast("Purchase.PurchaseState.PENDING");
                    } else {
                        //其他状态
                        handlePurchase(purchase);
                    }
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Handle an error caused by a user cancelling the purchase flow.
                //用户取消
                Logger.i("tag", "--->GooglePlay--购买回调--用户取消");
                showToast(getString(R.string.apple_pay_payment_cancelled));
            } else {
                //其他所有错误
                Logger.i("tag", "--->GooglePlay--购买回调--其他错误");
                showToast(getString(R.string.apple_pay_payment_failed));
            }
        }

        // Opens CloudPaySuccessActivity with servicePackageType 0 and the camera, leaving this
        // activity on the back stack.
        @Override
        public void onPaySuccess() {
            dismissLoading();
            Bundle bundle = new Bundle();
            bundle.putInt("servicePackageType", 0);
            bundle.putSerializable("CameraInfo", mCameraInfo);
            Intent intent = new Intent(CloudPlanActivity.this, CloudPaySuccessActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onPayFailed(int code) {
            // Closes the loading indicator that handlePurchase opened, then reports the failure in
            // a confirm dialog.
            dismissLoading();
            String text = getString(R.string.apple_pay_payment_failed);
            DialogUtils.showConfirmDialog(CloudPlanActivity.this, text, (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onCreateOrderFailed(int code, String desc) {
            dismissLoading();
            // Code 1203 gets the subscription-exists text; any other code gets the generic
            // order-failed text.
            String msg = code == 1203 ? getString(R.string.apple_pay_subscription_exist) : getString(R.string.apple_pay_create_order_failed);
            DialogUtils.showConfirmDialog(CloudPlanActivity.this, msg, (dialog, which) -> dialog.dismiss());
        }

        @Override
        public void onRecovered(int code) {
            dismissLoading();
            // Builds the dialog through runOnUiThread, so it works whichever thread delivers the
            // call.
            runOnUiThread(() -> {
                // 1208 and 1209 map to their own texts; any other code leaves msg empty.
                String msg = "";
                if (code == 1208)
                    msg = getString(R.string.pay_subscription_valid_period);
                else if (code == 1209)
                    msg = getString(R.string.pay_subscription_restored);
                DialogUtils.showConfirmDialog(CloudPlanActivity.this, msg,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // After dismissal it sends the exit_app broadcast with msgId 1;
                            // whatever receiver registers for that action decides the reaction.
                            Intent intent = new Intent();
                            intent.putExtra("msgId", 1);
                            intent.setAction("com.fenrofen.test.exit_app");
                            sendBroadcast(intent);
                        });
            });
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initView because initCs2, the plan request and the pay paths inside
        // initView all read mCameraInfo or idList.
        super.onCreate(savedInstanceState);
        isChangeToolbar = false;
        setContentView(R.layout.activity_cloud_plan_2);
        initData();
        initView();
    }

    @Override
    public void initData() {
        // Expects a serializable CameraInfo under the cameraInfo key. When one is present, its
        // device ID becomes the only entry of idList, the list sent with every order.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mCameraInfo = (CameraInfo) b.getSerializable("cameraInfo");
            if (mCameraInfo != null) {
                idList.clear();
                idList.add(mCameraInfo.getDeviceID());
            }
        }
    }

    @Override
    public void initView() {
        // Repaints the inherited toolbar in the main colour, with a white title, back icon and
        // right text.
        isChangeToolbar = false;
        setStatusBarColorSingle(R.color.color_main);
        toolbarLayout.setBackground(getResources().getDrawable(R.color.color_main));
        title.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.white));
        // Order matters here: findView must resolve the RecyclerViews before initRecyclerView
        // attaches adapters, and initPayment must fill itemList before any listener reads
        // itemList.get(0).
        findView();
        initCs2();
        initRecyclerView();
        initPayment();

        setTitle(getString(R.string.cloud_storage_service));
        // The activation-code entry is shown only when the custom UI setting returns 1.
        if (CustomUiManager.getShowCloudStorageActivationCode(this) == 1) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getString(R.string.device_cloud_activation_code_exchange));
        }
        // For any language other than zh, four feature labels are greyed to #AAAAAA with normal
        // weight and their four companion labels are hidden.
        if (!CommonUtils.getLangType(this).equals("zh")) {
            tv_cloud_real_time_monitoring.setTextColor(Color.parseColor("#AAAAAA"));
            tv_cloud_real_time_monitoring.setTypeface(null, Typeface.NORMAL);
            tv_cloud_24h_safe_guard.setVisibility(View.GONE);
            tv_cloud_storage.setTextColor(Color.parseColor("#AAAAAA"));
            tv_cloud_storage.setTypeface(null, Typeface.NORMAL);
            tv_cloud_look_back_anytime.setVisibility(View.GONE);

            tv_cloud_encrypted_uploading.setTextColor(Color.parseColor("#AAAAAA"));
            tv_cloud_encrypted_uploading.setTypeface(null, Typeface.NORMAL);
            tv_cloud_multiple_privacy_guarantees.setVisibility(View.GONE);

            tv_cloud_unlimited_storage_space.setTextColor(Color.parseColor("#AAAAAA"));
            tv_cloud_unlimited_storage_space.setTypeface(null, Typeface.NORMAL);
            tv_cloud_one_click_save.setVisibility(View.GONE);
        }
        // This initial check runs before the listener is attached, so setting the default
        // selection does not trigger a reload.
        rg_record_type.check(R.id.rb_record_type_event);
        // Switching recording type resets the payment choice to the first item, sets storageType,
        // reselects the same tab and position in the other list set, then repopulates the tabs.
        // Example: with the month tab at position 1 selected, tapping all-day sets storageType 1
        // and calls check(1, 1) on continueMonthList, which must therefore have at least two
        // entries.
        rg_record_type.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = group.findViewById(checkedId);
            switch (radioButton.getId()) {
                case R.id.rb_record_type_event:
                    payType = itemList.get(selectedPaymentPosition = 0).getType();
                    rg_record_type.check(R.id.rb_record_type_event);
                    storageType = 0;
                    check(packageType, packagePosition);
                    showPackageInfo(1);
                    break;

                case R.id.rb_record_type_day:
                    payType = itemList.get(selectedPaymentPosition = 0).getType();
                    rg_record_type.check(R.id.rb_record_type_day);
                    storageType = 1;
                    check(packageType, packagePosition);
                    showPackageInfo(2);
                    break;
                default:
                    break;
            }
        });

        // The colour int goes into a font tag around the highlighted key text, and the result
        // fills the device_cloud_storage_desc format string.
        int color = getResources().getColor(R.color.color_main);
        Spanned spanned = Html.fromHtml(String.format(CommonData.mNowContext.getString(R.string.device_cloud_storage_desc),
                "<font color=" + color + ">" + CommonData.mNowContext.getString(R.string.device_cloud_storage_desc_key) + "</font>"));
        tv_privacy_agreement.setText(spanned);
        tv_privacy_agreement.setOnClickListener(v -> {
            // Builds whose store channel meta-data is google always open the English service page;
            // other builds pick the zh or en page from the SDK language.
            if (CommonUtils.getStringMateData("APP_STORE_CHANNEL", this).equals("google")) {
                CommonWebViewActivity.createWebView(this, "cloudedge_storage_server_en.html", getResources().getString(R.string.device_cloud_storage_desc_key), 0);
            } else {
                if (SdkUtils.getLangType(CloudPlanActivity.this).equals("zh"))
                    CommonWebViewActivity.createWebView(this, "cloudedge_storage_server_zh.html", getResources().getString(R.string.device_cloud_storage_desc_key), 0);
                else
                    CommonWebViewActivity.createWebView(this, "cloudedge_storage_server_en.html", getResources().getString(R.string.device_cloud_storage_desc_key), 0);
            }
        });
        // NoDoubleClickUtil filters rapid repeat taps so that one tap opens only one dialog.
        findViewById(R.id.tv_right_text).setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                showExChangeDialog();
            }
        });

        // Starts each dialog session by clearing the three cached variants and caching the current
        // plan under the active payment type, so getPackageInfo refetches the other variants for
        // this plan.
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                googlePackageBean = null;
                paypalPackageBean = null;
                aliPackageBean = null;
                if (payType == 3) {
                    googlePackageBean = servicePackageBean;
                } else if (payType == 2) {
                    paypalPackageBean = servicePackageBean;
                } else if (payType == 1) {
                    aliPackageBean = servicePackageBean;
                }
                showPayDialog();
            }
        });
        // Plans are requested last, once the views and the payment list exist, because the
        // callback fills the adapters.
        getCloud1SubscribePackageInfo();
    }

    /**
     * A cs2 of -1 is handled first because -1 has every bit set and would pass the mask test.
     * Otherwise the bit with value 2 decides: cs2 3 gives 3 & 2 = 2 and shows the all-day option,
     * while cs2 1 gives 0 and hides it. With no camera, the button keeps its layout visibility.
     */
    private void initCs2() {
        if (mCameraInfo != null) {
            int cs2 = mCameraInfo.getCs2();
            if (cs2 != -1) {
                if ((2 == (cs2 & 2))) {//支持全天循环
                    rb_record_type_day.setVisibility(View.VISIBLE);
                } else {
                    rb_record_type_day.setVisibility(View.GONE);
                }
            } else {
                rb_record_type_day.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empty input shows a toast and returns before dismiss, so the dialog stays open for another
     * try. Non-empty input closes the dialog and submits the code.
     */
    private void showExChangeDialog() {
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips), getString(R.string.device_cloud_activation_please), getString(R.string.alert_siren_activate), (dialog, which) -> {
            Logger.i("====>激活码", customInputDialog.getMessage());
            if (TextUtils.isEmpty(customInputDialog.getMessage())) {
                CommonUtils.showToast(R.string.device_cloud_activation_empty);
                return;
            }
            dialog.dismiss();
            requestActive(customInputDialog.getMessage());
        }, getString(R.string.com_cancel), (dialogInterface, i) -> dialogInterface.dismiss(), true);
    }

    /**
     * Submits the code for this camera. On success it sets the camera's cloud status to 3, returns
     * RESULT_OK with home 0 and payStatus 1, finishes, and records the attempt with 1001. On error
     * it shows the request description and records the error code instead.
     */
    private void requestActive(String actCode) {
        showLoading();
        FenrofenUser.getInstance().requestActive(actCode, mCameraInfo.getDeviceID(), new IResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                mCameraInfo.setCloudStatus(3);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("home", 0);
                bundle.putInt("payStatus", 1);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                EventRecorder.recordActionActiveCloudStorage(actCode, mCameraInfo.getDeviceID(), 1001);
            }

            @Override
            public void onError(int code, String error) {
                dismissLoading();
                showToast(CommonUtils.getRequestDesc(CloudPlanActivity.this, code));
                EventRecorder.recordActionActiveCloudStorage(actCode, mCameraInfo.getDeviceID(), code);
            }
        }, this);
    }

    @Override
    public void findView() {
        // Runs the base lookup first, then finds the tab views and the year discount label.
        super.findView();
        subscribeRecyclerView = findViewById(R.id.subscribeRecyclerView);
        monthRecyclerView = findViewById(R.id.monthRecyclerView);
        quarterRecyclerView = findViewById(R.id.quarterRecyclerView);
        tvCloudYDiscounts = findViewById(R.id.tvCloudYDiscounts);
        yearRecyclerView = findViewById(R.id.yearRecyclerView);
    }

    /**
     * Discount badge on the year tab, managed by showDiscountsTag.
     */
    private TextView tvCloudYDiscounts;

    /**
     * Each tab's click resets the payment choice, clears every flag, marks the tapped plan with
     * that tab's number, redraws, and updates the price and description. The lists given to
     * setItemList are the display lists that showPackageInfo fills later.
     */
    private void initRecyclerView() {
        subscribeAdapter = new PackageInfoAdapter(this);
        subscribeAdapter.setItemList(subscribeList);
        subscribeAdapter.setCloud1(true);
        subscribeRecyclerView.setAdapter(subscribeAdapter);
        subscribeRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        subscribeAdapter.setItemClickListener(position -> {
            payType = itemList.get(selectedPaymentPosition = 0).getType();
            unCheck();
            check(0, position);
            notifyDataSetChanged();
            showSelectInfo();
        });

        monthAdapter = new PackageInfoAdapter(this);
        monthAdapter.setItemList(monthList);
        monthAdapter.setCloud1(true);
        monthRecyclerView.setAdapter(monthAdapter);
        monthRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        monthAdapter.setItemClickListener(position -> {
            payType = itemList.get(selectedPaymentPosition = 0).getType();
            unCheck();
            check(1, position);
            notifyDataSetChanged();
            showSelectInfo();

        });
        quarterAdapter = new PackageInfoAdapter(this);
        quarterAdapter.setItemList(quarterList);
        quarterAdapter.setCloud1(true);
        quarterRecyclerView.setAdapter(quarterAdapter);
        quarterRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        quarterAdapter.setItemClickListener(position -> {
            payType = itemList.get(selectedPaymentPosition = 0).getType();
            unCheck();
            check(2, position);
            notifyDataSetChanged();
            showSelectInfo();
        });

        yearAdapter = new PackageInfoAdapter(this);
        yearAdapter.setItemList(yearList);
        yearAdapter.setCloud1(true);
        yearRecyclerView.setAdapter(yearAdapter);
        yearRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        yearAdapter.setItemClickListener(position -> {
            payType = itemList.get(selectedPaymentPosition = 0).getType();
            unCheck();
            check(3, position);
            notifyDataSetChanged();
            showSelectInfo();
        });
    }

    /**
     * Requests plans using the payType chosen by initPayment. With payType 3, the list first gets
     * store details; in every success path dealPackageInfo finishes the work and closes the
     * loading indicator. Errors close loading and show a toast.
     */
    private void getCloud1SubscribePackageInfo() {
        showLoading();
        FenrofenUser.getInstance().getCloud1PackageInfo(payType, mCameraInfo.getDeviceID(), new ICloudPackageCallback() {
            @Override
            public void onSuccess(CloudPackageInfo cloudPackageInfo) {
                if (payType == 3)
                    queryProductListDetails(cloudPackageInfo);
                else
                    dealPackageInfo(cloudPackageInfo);
            }

            @Override
            public void onError(int requestCode, String error) {
                dismissLoading();
                showErrorToast(requestCode);
            }
        });
    }

    /**
     * Both outcomes continue to dealPackageInfo. Success swaps in the list returned by the store
     * query, and failure keeps the server's list, so the page still fills when the query fails.
     */
    private void queryProductListDetails(CloudPackageInfo cloudPackageInfo) {
        GooglePayManager.getInstance().queryProductListDetails(cloudPackageInfo.getAllPackageList(),
                new GooglePayManager.QueryProductCallback() {

                    @Override
                    public void onQuerySuccess(final List<ServicePackageBean> productList) {
                        cloudPackageInfo.setAllPackageList(productList);
                        dealPackageInfo(cloudPackageInfo);
                    }

                    @Override
                    public void onQueryFailed(String err) {
                        dealPackageInfo(cloudPackageInfo);
                    }
                });
    }

    /**
     * Needs getSubscriptionStatusList to be non-null. It replaces the eight source list references
     * with those from cloudPackageInfo, selects the first event month plan when that list has
     * items, and shows the event set. With an empty month list nothing is selected, and
     * showSelectInfo leaves the texts as they are.
     */
    private void dealPackageInfo(CloudPackageInfo cloudPackageInfo) {
        dismissLoading();
        if (cloudPackageInfo != null) {
            if (cloudPackageInfo.getSubscriptionStatusList().size() > 0)
                subscriptionStatus = cloudPackageInfo.getSubscriptionStatusList().get(0);
            JsonUtil.dealPackageInfo(cloudPackageInfo);
            eventSubscribeList = cloudPackageInfo.getEventSubscribeList();
            eventMonthList = cloudPackageInfo.getEventMonthList();
            eventQuarterList = cloudPackageInfo.getEventQuarterList();
            eventYearList = cloudPackageInfo.getEventYearList();

            continueSubscribeList = cloudPackageInfo.getContinueSubscribeList();
            continueMonthList = cloudPackageInfo.getContinueMonthList();
            continueQuarterList = cloudPackageInfo.getContinueQuarterList();
            continueYearList = cloudPackageInfo.getContinueYearList();

            if (eventMonthList != null && eventMonthList.size() > 0)//事件录制默认选中月套餐第一个
                check(1, 0);
            showPackageInfo(1);
        }
    }

    /**
     * Marks the bean at position in the list chosen by storageType and packageType, and makes it
     * the selection. It does not clear other flags; callers do that through unCheck. position must
     * lie inside the chosen list.
     */
    private void check(int packageType, int position) {
        if (storageType == 0) {
            if (packageType == 0) {
                eventSubscribeList.get(position).setCheck(true);
                servicePackageBean = eventSubscribeList.get(position);
            } else if (packageType == 1) {
                eventMonthList.get(position).setCheck(true);
                servicePackageBean = eventMonthList.get(position);
            } else if (packageType == 2) {
                eventQuarterList.get(position).setCheck(true);
                servicePackageBean = eventQuarterList.get(position);
            } else if (packageType == 3) {
                eventYearList.get(position).setCheck(true);
                servicePackageBean = eventYearList.get(position);

            }
        } else {
            if (packageType == 0) {
                continueSubscribeList.get(position).setCheck(true);
                servicePackageBean = continueSubscribeList.get(position);
            } else if (packageType == 1) {
                continueMonthList.get(position).setCheck(true);
                servicePackageBean = continueMonthList.get(position);
            } else if (packageType == 2) {
                continueQuarterList.get(position).setCheck(true);
                servicePackageBean = continueQuarterList.get(position);
            } else if (packageType == 3) {
                continueYearList.get(position).setCheck(true);
                servicePackageBean = continueYearList.get(position);
            }
        }
        // Refreshes the year discount badge on every selection.
        showDiscountsTag();
        // storageType is overwritten from the bean, so once a plan is chosen it follows the plan
        // data rather than the radio button.
        storageType = servicePackageBean.getStorageType();
        mealType = servicePackageBean.getMealType();
        storageTime = servicePackageBean.getStorageTime();
        // The tab and index are saved so the recording-type toggle can reselect the same slot.
        this.packageType = packageType;
        this.packagePosition = position;
        // Runs last so that productId, price, id and symbol match the new selection.
        dealPackageData();
    }


    /**
     * Scans the event year plans, then the all-day year plans, for the first bean flagged
     * discountSaleNew; an all-day match replaces an event match. Example: if both lists hold a
     * flagged bean, the badge shows the all-day bean's discount through com_discount.
     */
    private void showDiscountsTag() {
        ServicePackageBean packageBean = null;
        boolean discountsNew = false;
        if (eventYearList != null && eventYearList.size() > 0)
            for (ServicePackageBean bean : eventYearList) {
                if (bean.isDiscountSaleNew()) {
                    discountsNew = true;
                    packageBean = bean;
                    break;
                }
            }
        if (continueYearList != null && continueYearList.size() > 0) {
            for (ServicePackageBean bean : continueYearList) {
                if (bean.isDiscountSaleNew()) {
                    packageBean = bean;
                    discountsNew = true;
                    break;
                }
            }
        }
        if (discountsNew) {
            tvCloudYDiscounts.setVisibility(View.VISIBLE);
            tvCloudYDiscounts.setText(String.format(Locale.CHINA, getString(R.string.com_discount), DiscountsUtils.formatDiscounts(packageBean.getDiscount())));
        } else
            tvCloudYDiscounts.setVisibility(View.GONE);
    }

    /**
     * type 1 shows the event lists, and any other value the all-day lists. The four display lists
     * are cleared and refilled with the same bean objects, each adapter gets the matching all-day
     * flag, then every tab redraws and the summary updates.
     */
    private void showPackageInfo(int type) {
        subscribeList.clear();
        monthList.clear();
        quarterList.clear();
        yearList.clear();
        if (type == 1) {
            subscribeList.addAll(eventSubscribeList);
            monthList.addAll(eventMonthList);
            quarterList.addAll(eventQuarterList);
            yearList.addAll(eventYearList);
            subscribeAdapter.setAllDay(false);
            monthAdapter.setAllDay(false);
            quarterAdapter.setAllDay(false);
            yearAdapter.setAllDay(false);
        } else {
            subscribeList.addAll(continueSubscribeList);
            monthList.addAll(continueMonthList);
            quarterList.addAll(continueQuarterList);
            yearList.addAll(continueYearList);
            subscribeAdapter.setAllDay(true);
            monthAdapter.setAllDay(true);
            quarterAdapter.setAllDay(true);
            yearAdapter.setAllDay(true);
        }
        notifyDataSetChanged();
        showSelectInfo();
    }

    /**
     * Picks the description from the recording type, mealType M, S or Y, and storageTime 3, 7 or
     * 30; any other pair leaves it empty. Example: storageType 1, mealType S and storageTime 7
     * give device_cloud_7day_allday_overwriting_1season_vip. The price is symbol followed by
     * productPrice, so $ and 9.99 show as $9.99.
     */
    private void showSelectInfo() {
        // Until a plan has been checked there is nothing to describe, so the texts are left alone.
        if (servicePackageBean == null)
            return;
        String desc = "";

        if (storageType == 0) {
            if ("M".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_overwriting_1month_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_overwriting_1month_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_overwriting_1month_vip);
                }
            } else if ("S".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_overwriting_1season_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_overwriting_1season_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_overwriting_1season_vip);
                }
            } else if ("Y".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_overwriting_1year_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_overwriting_1year_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_overwriting_1year_vip);
                }
            }
        } else {
            if ("M".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_allday_overwriting_1month_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_allday_overwriting_1month_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_allday_overwriting_1month_vip);
                }
            } else if ("S".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_allday_overwriting_1season_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_allday_overwriting_1season_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_allday_overwriting_1season_vip);
                }
            } else if ("Y".equals(mealType)) {
                if (storageTime == 3) {
                    desc = getString(R.string.device_cloud_3day_allday_overwriting_1year_vip);
                } else if (storageTime == 7) {
                    desc = getString(R.string.device_cloud_7day_allday_overwriting_1year_vip);
                } else if (storageTime == 30) {
                    desc = getString(R.string.device_cloud_30day_allday_overwriting_1year_vip);
                }
            }
        }
        String price = symbol + productPrice;
        tvPrice.setText(price);
        tvServiceDesc.setText(desc);
    }

    /**
     * CN gets payType 1 and every other country gets 2. CN gets one payment row of type 1;
     * elsewhere there are two rows of type 2, the second tagged CREDIT_CARD so dealWebView can
     * tell the card form from the PayPal checkout.
     */
    private void initPayment() {
        countryCode = CommonUtils.getCountryCode();
        if ("CN".equals(countryCode)) {
            payType = 1;
        } else {
            payType = 2;
        }
        if (payType == 3) {
            GooglePayManager.getInstance().startConnection(this, callback);
        }

        if ("CN".equals(countryCode)) {
            BaseItemInfo info = new BaseItemInfo();
            info.setType(1);
            info.setName(getString(R.string.cloud_pay_ali));
            info.setIconRes(R.drawable.icon_payment_ali_pay);
            itemList.add(info);
        } else {
            BaseItemInfo info1 = new BaseItemInfo();
            info1.setType(2);
            info1.setName("Paypal");
            info1.setIconRes(R.drawable.icon_payment_paypal);
            itemList.add(info1);

            BaseItemInfo info2 = new BaseItemInfo();
            info2.setType(2);
            info2.setName(getString(R.string.cloud_storage_pay_credit_card));
            info2.setTag("CREDIT_CARD");
            info2.setIconRes(R.drawable.icon_payment_credit_card);
            itemList.add(info2);
        }
    }

    /**
     * Current pay dialog. It is kept so a second open is refused while it shows, and so
     * closeDialog can dismiss it from the bridge.
     */
    private Dialog dialog;

    /**
     * Builds a fresh dialog whenever none is showing. webInit is reset because the new dialog
     * brings a new WebView that has not loaded the card page.
     */
    private void showPayDialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        webInit = false;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_payment_new);
        // 设置 Dialog 背景颜色为透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.show();
        ImageView ivClose = dialog.findViewById(R.id.iv_close);
        tvSymbolDialog = dialog.findViewById(R.id.tvSymbolDialog);
        tvPriceDialog = dialog.findViewById(R.id.tvPriceDialog);
        webView = dialog.findViewById(R.id.web_view);
        TextView btnPay = dialog.findViewById(R.id.btnPayDialog);
        RecyclerView recyclerViewPayment = dialog.findViewById(R.id.recyclerViewPayment);
        SelectPaymentAdapter paymentAdapter = new SelectPaymentAdapter(this, itemList);
        recyclerViewPayment.setAdapter(paymentAdapter);
        recyclerViewPayment.setLayoutManager(new LinearLayoutManager(this));
        // Restores the highlight on the saved payment row.
        paymentAdapter.checkItem(selectedPaymentPosition);
        // Choosing a method switches payType and loads that method's plan variant. The card form
        // is toggled here only when a payType 2 variant is already cached; otherwise
        // getPackageInfo's callback does it after the fetch.
        paymentAdapter.setItemClickListener(position -> {
            payType = (itemList.get(position)).getType();
            selectedPaymentPosition = position;
            getPackageInfo(payType);
            if (paypalPackageBean != null)
                dealWebView(position);
        });
        tvSymbolDialog.setText(servicePackageBean.getCurrencySymbol());
        tvPriceDialog.setText(GooglePayManager.getInstance().getPayMoney(servicePackageBean).toString());
        ivClose.setOnClickListener(view -> dialog.dismiss());
        btnPay.setOnClickListener(view -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                // idList is empty when no camera came with the intent, and every order path needs
                // a device.
                if (idList.size() == 0) {
                    showToast(getString(R.string.cloud_service_bind_select_device_toast));
                    return;
                }
                if (payType == 3) {
                    // A subscription plan whose subState is 1 is refused before billing is
                    // launched.
                    if (servicePackageBean.isSubscribe() && servicePackageBean.getSubState() == 1) {
                        showToast(getString(R.string.apple_pay_subscription_exist));
                        return;
                    }
                    // Billing is launched with the lower-cased productId that dealPackageData
                    // derived.
                    GooglePayManager.getInstance().queryAndLaunch(this, productId.toLowerCase(), isSubscribe);
                } else if (payType == 2) {
                    // Creates a server order for one unit at the formatted price;
                    // createPaymentOrder then opens the checkout URL the server returns.
                    createPaymentOrder(getPrice(productPrice, 1), 2, 1, id, idList, symbol);
                } else if (payType == 1) {
                    // payType 1 hands the order to CloudPayNewActivity with request code 40,
                    // passing the plan, device and price extras.
                    Intent intent = new Intent();
                    intent.setClass(CloudPlanActivity.this, CloudPayNewActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("CameraInfo", mCameraInfo);
                    b.putStringArrayList("deviceIdList", CloudPlanActivity.this.idList);
                    b.putString("packageId", id);
                    b.putInt("quantity", 1);
                    b.putString("money", getPrice(productPrice, 1));
                    b.putInt("servicePackageType", 0);
                    b.putInt("bindDeviceNum", bindDeviceNum);
                    b.putInt("PayType", 1);
                    intent.putExtras(b);
                    startActivityForResult(intent, 40);
                }
            }
        });
        // Anchors the dialog to the bottom edge at full width and wrap-content height, with the
        // mystyle animation.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = 0;//距底部边距
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.mystyle);
        // When the dialog opens with the card row already chosen, the card page loads right away
        // into the new WebView.
        if (payType == 2 && "CREDIT_CARD".equals(payTag)) {
            showLoading();
            initWebView();
        }
    }


    /**
     * For a CREDIT_CARD row, the WebView is shown and loaded once per dialog, tracked by webInit.
     * Any other row clears payTag and hides the WebView.
     */
    private void dealWebView(int position) {
        if ("CREDIT_CARD".equals(itemList.get(position).getTag())) {
            payTag = "CREDIT_CARD";
            if (webInit)
                webView.setVisibility(View.VISIBLE);
            else {
                webView.setVisibility(View.VISIBLE);
                showLoading();
                initWebView();
            }
        } else {
            payTag = "";
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the plan for the chosen payment type. A cached variant is used directly. Otherwise
     * switchingPackage is asked for the equivalent of the current plan id under that type, and the
     * first returned package becomes both the cache and the selection. An empty result keeps the
     * old selection, and errors only show a toast.
     */
    private void getPackageInfo(int payType) {
        if (payType == 3) {
            if (googlePackageBean == null) {
                FenrofenUser.getInstance().switchingPackage(0, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        if (info.getPackageList().size() > 0) {
                            googlePackageBean = info.getPackageList().get(0);
                            servicePackageBean = googlePackageBean;
                            updatePage();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        showErrorToast(i);
                    }
                });
            } else {
                servicePackageBean = googlePackageBean;
                updatePage();
            }
        } else if (payType == 2) {
            if (paypalPackageBean == null) {
                FenrofenUser.getInstance().switchingPackage(0, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        if (info.getPackageList().size() > 0) {
                            paypalPackageBean = info.getPackageList().get(0);
                            servicePackageBean = paypalPackageBean;
                            updatePage();
                            // The card form is set up only once the payType 2 variant exists,
                            // because initWebView reads its currency code and client id.
                            dealWebView(selectedPaymentPosition);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        showErrorToast(i);
                    }
                });
            } else {
                servicePackageBean = paypalPackageBean;
                updatePage();
            }
        } else if (payType == 1) {
            if (aliPackageBean == null) {
                FenrofenUser.getInstance().switchingPackage(0, servicePackageBean.getId(), payType, countryCode, new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        if (info.getPackageList().size() > 0) {
                            aliPackageBean = info.getPackageList().get(0);
                            servicePackageBean = aliPackageBean;
                            updatePage();
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        showErrorToast(i);
                    }
                });
            } else {
                servicePackageBean = aliPackageBean;
                updatePage();
            }
        }
    }

    /**
     * Recomputes the derived fields from the new selection and shows the formatted price. It needs
     * the dialog's text views, so it only runs from the dialog path.
     */
    private void updatePage() {
        dealPackageData();
        tvSymbolDialog.setText(symbol);
        tvPriceDialog.setText(getPrice(productPrice, 1));

    }

    /**
     * Multiplies by quantity before formatting with GooglePayManager. Every caller passes 1, so
     * 9.99 yields the formatted form of 9.99.
     */
    private String getPrice(BigDecimal originPrice, int quantity) {
        BigDecimal moneyBig = originPrice.multiply(new BigDecimal(quantity));
        return GooglePayManager.getInstance().formatPrice(moneyBig);
    }

    /**
     * Sends the purchase to the server through GooglePayManager, with the device count, device
     * ids, price and plan. The loading indicator stays up until a GooglePayCallback handler calls
     * dismissLoading.
     */
    private void handlePurchase(Purchase purchase) {
        showLoading();
        GooglePayManager.getInstance().createGooglePayOrder(bindDeviceNum, purchase, idList, productPrice.toString(), servicePackageBean, false, 0);
    }

    /**
     * On success, only a result starting with http counts as a checkout URL; it opens in
     * PaypalCheckoutActivity with request code 100 and the subscribe flag. Any other string just
     * closes the loading indicator.
     */
    private void createPaymentOrder(String money, int payType, int quantity, String packageId, List<String> idList, String symbol) {
        showLoading();
        FenrofenUser.getInstance().createPaymentOrder(0, money, payType, quantity, packageId, idList, symbol, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                if (!TextUtils.isEmpty(s) && s.startsWith("http")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s);
                    bundle.putBoolean("subscribe", isSubscribe);
                    bundle.putInt("servicePackageType", 0);
                    start2ActivityForResult(PaypalCheckoutActivity.class, bundle, 100);
                }
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                showToast(R.string.apple_pay_create_order_failed);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the checkout result from request code 100. A missing code reads as 0 from
        // getInt, which leads to the failure dialog in dealPayResult.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                int code = extras.getInt("code");
                String msg = extras.getString("msg");
                dealPayResult(extras, code, msg);
            }
        }
    }

    /**
     * 是否是默认订阅
     */
    private boolean isDefaultSub;
    /**
     * 基础url
     */
    private final String baseUrl = FenrofenSmartSdk.apiServer + "/html/paypalCardH5/dist/index.html";

    /**
     * 1001 and 1213 open the success screen, passing the given extras plus servicePackageType 0
     * and the camera. Any other code shows a confirm dialog instead.
     */
    private void dealPayResult(Bundle b, int code, String msg) {
        /**
         * 1212==订单待审核
         */
        if (code == 1001 || code == 1213) {
            b.putInt("servicePackageType", 0);
            b.putSerializable("CameraInfo", mCameraInfo);
            Intent intent = new Intent(CloudPlanActivity.this, CloudPaySuccessActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        } else {
            // 1212 uses the pay_paypal_review text; every other code uses the failure text.
            String text = code == 1212 ? getString(R.string.pay_paypal_review) : getString(R.string.apple_pay_payment_failed);
            DialogUtils.showConfirmDialog(this, text, (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Copies the price, store product id, server id, device count, subscribe flag and currency
     * symbol from servicePackageBean. It needs a non-null selection and is called whenever the
     * selection changes.
     */
    private void dealPackageData() {
        productId = GooglePayManager.getInstance().getPayProductId(servicePackageBean);
        productPrice = GooglePayManager.getInstance().getPayMoney(servicePackageBean);
        id = servicePackageBean.getId();
        bindDeviceNum = servicePackageBean.getBindDeviceNum();
        isSubscribe = servicePackageBean.isSubscribe();
        symbol = servicePackageBean.getCurrencySymbol();
        Logger.i("tag", "--->servicePackageType: 0; isDiscount" + servicePackageBean.isDiscountSaleNew() + "; isDefaultSub" + isSubscribe + "; productId" + productId + "; productPrice" + productPrice.toString() + "; symbol" + symbol);
    }

    /**
     * Becomes true once the bridge reports buttonInit, meaning the card page in the current
     * WebView is ready.
     */
    private boolean webInit = false;
    private WebView webView;

    /**
     * Holds CREDIT_CARD while the card row is chosen and is empty otherwise; showPayDialog reads
     * it when the dialog opens.
     */
    private String payTag = "";

    /**
     * Enables JavaScript, exposes NativeBridge to the page under that name, blocks mixed content
     * and turns on DOM storage, then loads the card page.
     */
    private void initWebView() {
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new NativeBridge((this)), "NativeBridge");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setDomStorageEnabled(true);

        // isDefaultSub selects the subscription flow, and otherwise the one-off order flow. Both
        // URLs add the plan's currency code and client id as query parameters.
        String url;
        if (isDefaultSub)
            url = baseUrl + "?paypalType=subscription&currency=" + servicePackageBean.getCurrencyCode() + "&clientId=" + servicePackageBean.getClientId();
        else
            url = baseUrl + "?paypalType=createOrder&currency=" + servicePackageBean.getCurrencyCode() + "&clientId=" + servicePackageBean.getClientId();
        Logger.i("tag", "--->WebView--initWebView--url" + url);
        webView.loadUrl(url);
    }

    /**
     * Receives messages from the card page. The Context is always this activity, so the casts
     * hold. type buttonInit shows the form, createOrder and createSubscription request a server
     * order, capture finalises the order with the returned token, and cancel or error show a toast
     * and close the dialog. Unknown types are ignored.
     */
    static class NativeBridge {
        private final Context context;

        public NativeBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from JavaScript with a JSON string that is parsed into PaypalResData; unparsable
         * input returns early. WebView invokes such methods on its own background thread, which is
         * why initButton posts its view changes.
         */
        @JavascriptInterface
        public void NativeAndroidBridgePaypalCallback(String resData) {
            Logger.i("tag", "--->WebView--NativeAndroidBridgePaypalCallback--resData" + resData);
            PaypalResData paypalResData = GsonUtil.fromJson(resData, PaypalResData.class);
            if (paypalResData == null) return;
            if ("buttonInit".equals(paypalResData.type)) { // 初始化 PayPal 按钮
                // 显示支付按钮
                ((CloudPlanActivity) context).initButton(true, false);
            } else if ("createOrder".equals(paypalResData.type)) {
                ((CloudPlanActivity) context).createCreditCardOrder();
            } else if ("createSubscription".equals(paypalResData.type)) {
                ((CloudPlanActivity) context).createCreditCardOrder();
            } else if ("capture".equals(paypalResData.type)) {
                ((CloudPlanActivity) context).captureCreditCardOrder(paypalResData.token);
            } else if ("cancel".equals(paypalResData.type)) {
                CommonUtils.showToast(context.getString(R.string.com_cancel));
                ((CloudPlanActivity) context).closeDialog();
            } else if ("error".equals(paypalResData.type)) {
                CommonUtils.showToast(context.getString(R.string.toast_fail));
                ((CloudPlanActivity) context).closeDialog();

            }
        }
    }

    /**
     * Closes the loading indicator and the pay dialog when the card page reports cancel or error.
     */
    private void closeDialog() {
        dismissLoading();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Marks the page ready and adjusts the WebView on the main thread through post. show false
     * hides it. pay true makes it opaque white and fills the parent for the payment step, while
     * pay false keeps its size with a transparent background so only the page's button shows.
     */
    private void initButton(Boolean show, Boolean pay) {
        dismissLoading();
        webInit = true;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    webView.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    if (pay) {
                        webView.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.bg_color_white, null));
                        webView.getBackground().setAlpha(255);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    } else {
                        webView.setBackgroundColor(0);
                        webView.getBackground().setAlpha(00);
                    }
                    webView.setLayoutParams(layoutParams);
                } else {
                    webView.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Creates a server card order for one unit of the current plan. The returned id goes back to
     * the page as JSON whose type is orderId (subscriptionId when isDefaultSub) and whose value is
     * the id, after the WebView is enlarged for the payment step. The JSON is inlined into a
     * single-quoted javascript: URL that calls NativeBridgePaypalCallback. Errors are only logged.
     */
    private void createCreditCardOrder() {
        showLoading();
        FenrofenUser.getInstance().createPaymentCreditCardOrder(0, getPrice(productPrice, 1), payType, 1, servicePackageBean.getId(), idList, symbol, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onSuccess：" + s);
                BaseJSONObject jsonObject = new BaseJSONObject();
                if (isDefaultSub)
                    jsonObject.put("type", "subscriptionId");
                else
                    jsonObject.put("type", "orderId");
                jsonObject.put("value", s);
                String data = jsonObject.toString();
                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--data：" + data);
                initButton(true, true);
                webView.loadUrl("javascript:NativeBridgePaypalCallback('" + data + "')");
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
                Logger.i("tag", "--->WebView--createPaymentCreditCardOrder--onError：" + i);
            }
        });
    }

    /**
     * Captures the order with the token from the page. Success is reported to dealPayResult as
     * 1001, which opens the success screen. An error passes its own code, so 1212 shows the review
     * text and any other code the failure text.
     */
    private void captureCreditCardOrder(String orderId) {
        showLoading();
        FenrofenUser.getInstance().capturePaymentOrder(0, orderId, payType, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                dismissLoading();
                Logger.i("tag", "--->WebView--capturePaymentOrder--捕获成功：");
                Bundle b = new Bundle();
                dealPayResult(b, 1001, s);
            }

            @Override
            public void onError(int code, String err) {
                dismissLoading();
                Logger.i("tag", "--->WebView--capturePaymentOrder--捕获失败：");
                Bundle b = new Bundle();
                dealPayResult(b, code, err);
            }
        });
    }

    /**
     * These defaults hold until dealPackageData copies values from the first selected plan.
     */
    private BigDecimal productPrice = new BigDecimal("0.00");
    private String symbol = "$";
    //google 购买 sku
    private String productId = "";
    //后台 订单 id
    private String id = "";
    private final int servicePackageType = 0;
    /**
     * Number of devices the plan covers, copied from the plan and sent with every order.
     */
    private int bindDeviceNum = 1;

    /**
     * Device ids sent with every order. initData puts the camera's id here, and the pay dialog
     * refuses to pay while the list is empty.
     */
    ArrayList<String> idList = new ArrayList<>();

    /**
     * Set by check from the selected bean and matched in showSelectInfo against M, S and Y and
     * against 3, 7 and 30.
     */
    String mealType;
    int storageTime;
}
