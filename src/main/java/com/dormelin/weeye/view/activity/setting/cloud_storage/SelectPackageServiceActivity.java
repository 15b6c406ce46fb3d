/*
 * Shows the cloud storage or AI service packages a user can buy for a camera, lets them pick one,
 * and hands the choice to SelectPackageDeviceActivity. initData reads the intent, picks a pay type
 * from the country code and requests packages; the reply goes through showServicePackageInfo and
 * bindViewData, which split packages into single-device and multi-device lists shown by two
 * horizontal adapters. checkedServicePackageBean is the selection shared by bindViewData, both
 * click listeners and the pay button. A Timer counts down any discount, and the toolbar's right
 * text opens an activation code dialog.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.CommonData;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DiscountsUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.GooglePayManager;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IServicePackageCallback;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.CommonWebViewActivity;
import com.dormelin.weeye.view.adapter.PackageInfoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SelectPackageServiceActivity extends BaseActivity {
    private TextView tv_privacy_agreement;
    private TextView btn_pay;
    /**
     * Read from the intent extra "servicePackageType"; initView treats 1 as the AI service, while
     * the agreement link in initDeclare treats 2 as the AI page.
     */
    private int servicePackageType = 0;//0代表云存储，1代表ai
    /**
     * Replaced, not refilled, on each package reply; bindViewData reads it to build the two
     * display lists.
     */
    private List<ServicePackageBean> servicePackageBeans = new ArrayList<>();
    private List<ServicePackageBean> disServicePackageBeans = new ArrayList<>();
    /**
     * Final and refilled in place by bindViewData and matchDiscounts, so the list objects given to
     * setItemList in initPackageService stay the ones holding current data.
     */
    private final List<ServicePackageBean> singlePackageBeans = new ArrayList<>();
    private final List<ServicePackageBean> morePackageBeans = new ArrayList<>();
    private CameraInfo mCameraInfo;
    private TextView tv_discount_sale;
    private LinearLayout ll_discount;
    /**
     * Epoch milliseconds at which the discount ends; dealTime subtracts the current time from it
     * on each tick.
     */
    private long discountExpirationDate;
    private PackageInfoAdapter singleAdapter;
    private PackageInfoAdapter moreAdapter;
    private RecyclerView singleRecyclerView;
    private TextView tvFiveDevice;
    private RecyclerView moreRecyclerView;
    /**
     * Non-null only while the discount countdown runs; set to null wherever it is cancelled.
     */
    private Timer timer;
    private CustomInputDialog customInputDialog;
    /**
     * Overwritten in initData with 1 for China or 2 otherwise; the value 3 selects the
     * product-detail query and product-ID matching paths.
     */
    private int payType = 3;//3 谷歌支付
    private String countryCode = "US";
    /**
     * The package the pay button sends on; it stays null until bindViewData or a click sets it,
     * and the pay button does nothing while it is null.
     */
    private ServicePackageBean checkedServicePackageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package_service);
        // initData runs before initView so mCameraInfo and servicePackageType are already set when
        // initView picks the title and the right text's visibility.
        initData();
        initView();
    }

    @Override
    public void findView() {
        super.findView();
        tv_privacy_agreement = findViewById(R.id.tv_privacy_agreement);
        btn_pay = findViewById(R.id.btn_pay);
        ll_discount = findViewById(R.id.ll_discount);
        tv_discount_sale = findViewById(R.id.tv_discount_sale);
        singleRecyclerView = findViewById(R.id.SingleRecyclerView);
        tvFiveDevice = findViewById(R.id.tv_five_device);
        moreRecyclerView = findViewById(R.id.moreRecyclerView);
    }

    @Override
    public void initView() {
        super.initView();
        isChangeToolbar = false;
        setStatusBarColorSingle(R.color.color_main);
        toolbarLayout.setBackground(getResources().getDrawable(R.color.color_main));
        title.setTextColor(getResources().getColor(R.color.white));
        ivBack.setColorFilter(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.white));

        // Measures the activation code label with the right text's own paint and pads the title by
        // that width plus 16dp on both sides, so the centered title neither shifts nor runs under
        // the label.
        Rect rect = new Rect();
        TextPaint paint = rightText.getPaint();
        String str = getString(R.string.device_cloud_activation_code_exchange);
        paint.getTextBounds(str, 0, str.length(), rect);
        int width = rect.width();
        title.setPadding(DisplayUtil.dpToPx(this, 16) + width, 0, width + DisplayUtil.dpToPx(this, 16), 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Margins are zeroed so the padding alone sets the title's inset.
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);
        title.setLayoutParams(layoutParams);

        if (servicePackageType == 1) {
            setTitle(getString(R.string.ai_service_buy));
            findViewById(R.id.layout_cloud_vip).setVisibility(View.GONE);
        } else {
            setTitle(getString(R.string.device_cloud_buy_cloud_storage));
            rightText.setText(getString(R.string.device_cloud_activation_code_exchange));
            // Activation needs a device ID, so the label is hidden when there is no camera or its
            // ID is empty.
            if (mCameraInfo != null && !TextUtils.isEmpty(mCameraInfo.getDeviceID())) {
                rightText.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.GONE);
            }
        }

        rightText.setOnClickListener(v -> {
            customInputDialog = CommonUtils.showInputDlg(SelectPackageServiceActivity.this, getString
                    (R.string.alert_tips), getString(R.string.device_cloud_activation_please), getString
                    (R.string.alert_siren_activate), (dialog, which) -> {
                Logger.i("====>激活码", customInputDialog.getMessage());
                // Returning before dismiss keeps the dialog open so the user can type a code after
                // the toast.
                if (TextUtils.isEmpty(customInputDialog.getMessage())) {
                    CommonUtils.showToast(R.string.device_cloud_activation_empty);
                    return;
                }
                dialog.dismiss();
                requestActive(customInputDialog.getMessage());
            }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
        });

        btn_pay.setOnClickListener(v -> {
            if (checkedServicePackageBean != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("payType", payType);
                bundle.putInt("servicePackageType", servicePackageType);
                bundle.putSerializable("servicePackageBean", checkedServicePackageBean);
                bundle.putSerializable("cameraInfo", mCameraInfo);
                startActivity(SelectPackageDeviceActivity.class, bundle);
            }
        });

        initPackageService();
        //温馨提示
        initDeclare();
    }


    @Override
    public void initData() {
        super.initData();
        // No callback is passed, so the package request below does not wait for the connection to
        // finish.
        GooglePayManager.getInstance().startConnection(this, null);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
            servicePackageType = bundle.getInt("servicePackageType");
        }
        countryCode = CommonUtils.getCountryCode();
        // Chooses the pay type sent with the package request: 1 for country code "CN", 2 for every
        // other code.
        if ("CN".equals(countryCode)) {
            payType = 1;
        } else {
            payType = 2;
        }
        getPackageInfo();
    }

    /**
     * Shows loading until showServicePackageInfo or onError dismisses it; with pay type 3 the
     * reply first passes through queryProductListDetails.
     */
    private void getPackageInfo() {
        showLoading();
        FenrofenUser.getInstance().getServerPackageInfo(servicePackageType, payType, countryCode, new IServicePackageCallback() {
            @Override
            public void onSuccess(ServicePackageInfo servicePackageInfo) {
                if (payType == 3) {
                    queryProductListDetails(servicePackageInfo);
                } else {
                    showServicePackageInfo(servicePackageInfo);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                dismissLoading();
                showErrorToast(errorCode);
            }
        });

    }

    private void queryProductListDetails(ServicePackageInfo servicePackageInfo) {

        // Regular and discount packages are merged so a single product query covers both.
        List<ServicePackageBean> packageBeans = new ArrayList<>(servicePackageInfo.getPackageList());
        if (servicePackageInfo.getDiscountsPackageList().size() > 0) {
            packageBeans.addAll(servicePackageInfo.getDiscountsPackageList());
        }

        GooglePayManager.getInstance().queryProductListDetails(packageBeans, new GooglePayManager.QueryProductCallback() {
            @Override
            public void onQuerySuccess(List<ServicePackageBean> servicePackageBeans) {

                List<ServicePackageBean> bean = new ArrayList<>();
                List<ServicePackageBean> disBean = new ArrayList<>();
                // Splits the queried results back by isDiscountSaleNew, so the package and
                // discount lists hold the queried beans rather than the server ones.
                for (ServicePackageBean servicePackageBean : servicePackageBeans) {
                    if (servicePackageBean.isDiscountSaleNew()) {
                        disBean.add(servicePackageBean);
                    } else {
                        bean.add(servicePackageBean);
                    }
                }
                servicePackageInfo.setPackageList(bean);
                servicePackageInfo.setDiscountsPackageList(disBean);
                showServicePackageInfo(servicePackageInfo);
            }

            @Override
            public void onQueryFailed(String errorMsg) {
                // On failure the server data is shown unchanged, so the page still lists packages.
                showServicePackageInfo(servicePackageInfo);
            }
        });

    }
    private void showServicePackageInfo(ServicePackageInfo servicePackageInfo) {
        dismissLoading();

        if (servicePackageInfo != null) {
            // When a discount sale is on, a Timer calls dealTime at once and then every 1000 ms;
            // otherwise the banner is hidden and any running countdown is stopped.
            if (servicePackageInfo.getDiscountSale()) {
                discountExpirationDate = servicePackageInfo.getDiscountExpirationDate();
                timer = new Timer();
                timer.schedule(new AutoHideTask(), 0, 1000);
            } else {
                ll_discount.setVisibility(View.GONE);
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
            servicePackageBeans = servicePackageInfo.getPackageList();
            disServicePackageBeans = servicePackageInfo.getDiscountsPackageList();
            // A null reply only dismisses the loader and leaves the lists as they were.
            bindViewData();
        }

    }

    /**
     * Rebuilds both display lists from servicePackageBeans: packages binding one device go to the
     * single list, any other device count goes to the multi list. A subscribed single package is
     * checked and placed first; otherwise the first single package is checked after discounts are
     * merged in.
     */
    private void bindViewData() {
        singlePackageBeans.clear();
        morePackageBeans.clear();

        boolean isSub = false;
        for (ServicePackageBean servicePackageBean : servicePackageBeans) {
            if (servicePackageBean.getBindDeviceNum() == 1) {
                if (servicePackageBean.isSubscribe()) {
                    checkedServicePackageBean = servicePackageBean;
                    servicePackageBean.setCheck(true);
                    // Inserting at index 0 puts the current subscription at the front of the row.
                    singlePackageBeans.add(0, servicePackageBean);
                    isSub = true;
                } else {
                    singlePackageBeans.add(servicePackageBean);
                }
            } else {
                morePackageBeans.add(servicePackageBean);
            }
        }

        // Runs before the default selection so the fallback check lands on the entry that will be
        // displayed, which may be a discount bean.
        matchDiscounts();

        if (!isSub) {
            if (singlePackageBeans.size() > 0) {
                checkedServicePackageBean = singlePackageBeans.get(0);
                singlePackageBeans.get(0).setCheck(true);
            }
        }

        singleAdapter.notifyDataSetChanged();
        // The multi-device section stays hidden, as initPackageService left it, when it has no
        // packages.
        if (morePackageBeans.size() > 0) {
            moreAdapter.notifyDataSetChanged();
        }else {
            tvFiveDevice.setVisibility(View.GONE);
            moreRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces each single package with its discount versions while keeping order; whether the
     * discount is active is judged from the first discount entry alone. Example with pay type 2:
     * singles with ids A and B and one discount whose original package id is B give [A,
     * discount-B].
     */
    private void matchDiscounts() {
        if (disServicePackageBeans != null && disServicePackageBeans.size() > 0) {
            if(singlePackageBeans.size() >0 && DiscountsUtils.isDiscountsActive(disServicePackageBeans.get(0))) {
                List<ServicePackageBean> resultBean = new ArrayList<>();
                for (ServicePackageBean singleBean : singlePackageBeans) {
                    boolean isNeed = false;
                    for (ServicePackageBean disBean : disServicePackageBeans) {
                        // Pay type 3 pairs entries by store product ID; other pay types pair by
                        // the discount's original package ID.
                        if(payType==3){
                            if (singleBean.getProductId().equals(disBean.getProductId())) {
                                resultBean.add(disBean);
                                isNeed = true;
                            }
                        }else{
                            if (singleBean.getId().equals(disBean.getOriginalPackageId())) {
                                resultBean.add(disBean);
                                isNeed = true;
                            }
                        }
                    }
                    // A package with no discount stays; one matching several discounts is replaced
                    // by all of them in discount-list order.
                    if (!isNeed) {
                        resultBean.add(singleBean);
                    }
                }
                singlePackageBeans.clear();
                singlePackageBeans.addAll(resultBean);
            }
        }
    }

    /**
     * Creates both adapters once; bindViewData later refills their lists and notifies them. Both
     * sections start hidden.
     */
    private void initPackageService() {
        tvFiveDevice.setVisibility(View.GONE);
        moreRecyclerView.setVisibility(View.GONE);

        singleAdapter = new PackageInfoAdapter(this);
        singleAdapter.setItemList(singlePackageBeans);
        singleRecyclerView.setAdapter(singleAdapter);
        singleRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        moreAdapter = new PackageInfoAdapter(this);
        moreAdapter.setItemList(morePackageBeans);
        moreRecyclerView.setAdapter(moreAdapter);
        moreRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Selection is exclusive across both rows: unCheck clears every flag, then the tapped bean
        // is checked and both adapters redraw.
        singleAdapter.setItemClickListener(position -> {
            unCheck();
            singlePackageBeans.get(position).setCheck(true);
            singleAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
            checkedServicePackageBean = singlePackageBeans.get(position);
        });
        moreAdapter.setItemClickListener(position -> {
            unCheck();
            morePackageBeans.get(position).setCheck(true);
            singleAdapter.notifyDataSetChanged();
            moreAdapter.notifyDataSetChanged();
            checkedServicePackageBean = morePackageBeans.get(position);
        });
    }

    /**
     * Clears the check flag on every bean in both display lists.
     */
    private void unCheck() {
        for (ServicePackageBean bean : singlePackageBeans) {
            bean.setCheck(false);
        }
        for (ServicePackageBean bean : morePackageBeans) {
            bean.setCheck(false);
        }
    }

    /**
     * Builds the notice text: each line starts with "." and lines are joined with HTML breaks; the
     * agreement name is wrapped in a font tag in the main color. Pay type 3 adds five extra lines
     * before the agreement line.
     */
    private void initDeclare() {
        int valueColor = getResources().getColor(R.color.color_main);
        Spanned spanned;
        if (payType == 3) {
            spanned = Html.fromHtml("." + getString(R.string.apple_pay_desc1) + "<br />" +
                    "." + getString(R.string.apple_pay_desc2) + "<br />" +
                    "." + getString(R.string.apple_pay_desc3) + "<br />" +
                    "." + getString(R.string.apple_pay_desc4) + "<br />" +
                    "." + getString(R.string.apple_pay_desc5) + "<br />" +
                    "." + String.format(CommonData.mNowContext.getString(R.string.device_cloud_storage_desc), "<font color=" + valueColor + ">" + CommonData.mNowContext.getString(R.string.device_cloud_storage_desc_key) + "</font>"));
        } else {
            spanned = Html.fromHtml("." + String.format(CommonData.mNowContext.getString(R.string.device_cloud_storage_desc), "<font color=" + valueColor + ">" + CommonData.mNowContext.getString(R.string.device_cloud_storage_desc_key) + "</font>"));
        }
        tv_privacy_agreement.setText(spanned);
        tv_privacy_agreement.setOnClickListener(v -> {
            // Store channel from app metadata; "google" always gets the English page, other
            // channels follow the app language.
            String channel = CommonUtils.getStringMateData("APP_STORE_CHANNEL", this);
            // Type 2 opens an AI agreement page built from the SDK's API server address; every
            // other type opens a cloud storage page given by file name alone.
            if (servicePackageType == 2) {
                String name;
                if (channel.equals("google")) {
                    name = FenrofenSmartSdk.apiServer + "/html/cloudstorage/dist/ai_privacy_agreement_en.html";
                } else {
                    if (SdkUtils.getLangType(this).equals("zh")) {
                        name = FenrofenSmartSdk.apiServer + "/html/cloudstorage/dist/ai_privacy_agreement_cn.html";
                    } else {
                        name = FenrofenSmartSdk.apiServer + "/html/cloudstorage/dist/ai_privacy_agreement_en.html";
                    }
                }
                CommonWebViewActivity.createWebView(this, name, getResources().getString(R.string.device_cloud_storage_desc_key), 1);
            } else {
                // A matching app name takes precedence over channel and language.
                String name = "Arenti".equals(AppUtil.getAppName(this)) ? "arenti_cloudedge_storage_server.html" :
                        (channel.equals("google") ? "cloudedge_storage_server_en.html" :
                                (SdkUtils.getLangType(this).equals("zh") ? "cloudedge_storage_server_zh.html" :
                                        "cloudedge_storage_server_en.html"));
                CommonWebViewActivity.createWebView(this, name, getResources().getString(R.string.device_cloud_storage_desc_key), 0);
            }
        });
    }

    /**
     * Runs on the Timer's own thread, so it only calls dealTime, which moves view work to handler.
     */
    class AutoHideTask extends TimerTask {
        @Override
        public void run() {
            dealTime();
        }
    }

    /**
     * The remaining time is computed on the timer thread; showing it or hiding the banner is
     * posted to handler because views are not touched from the Timer thread. At zero or below, the
     * timer is cancelled and the banner hidden.
     */
    private void dealTime() {
        long currentTime = System.currentTimeMillis();
        long disTime = discountExpirationDate - currentTime;
        try {
            handler.post(() -> {
                if (disTime > 0) {
                    //显示
                    ll_discount.setVisibility(View.VISIBLE);
                    tv_discount_sale.setText(formatTime(disTime));
                } else {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    //关闭
                    ll_discount.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 格式化时间
     */
    public String formatTime(Long time) {
        long day = time / 86400000;
        long hour = (time - day * 86400000) / 3600000;
        long minute = (time - day * 86400000 - hour * 3600000) / 60000;
        long second = (time - day * 86400000 - hour * 3600000 - minute * 60000) / 1000;
        StringBuilder format = new StringBuilder();
        if (day > 1) {
            format.append(String.format(getString(R.string.cloud_service_days), day));
            format.append(" ");
        } else {
            format.append(String.format(getString(R.string.cloud_service_day), day));
            format.append(" ");
        }
        // Two-digit padding: values up to 9 get a leading zero.
        if (hour > 9) {
            format.append(hour);
            format.append(":");
        } else {
            format.append("0");
            format.append(hour);
            format.append(":");
        }
        if (minute > 9) {
            format.append(minute);
            format.append(":");
        } else {
            format.append(0);
            format.append(minute);
            format.append(":");
        }
        if (second > 9) {
            format.append(second);
        } else {
            format.append(0);
            format.append(second);
        }

        return format.toString();
    }

    /**
     * Redeems an activation code for the current camera. On success the camera's cloud status
     * becomes 3, the caller gets RESULT_OK with home 0, payStatus 1 and refresh "1", and the
     * activity finishes; the event is logged with 1001 on success or the error code on failure.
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
                bundle.putString("refresh", "1");
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                EventRecorder.recordActionActiveCloudStorage(actCode, mCameraInfo.getDeviceID(), 1001);
            }

            @Override
            public void onError(int errorCode, String error) {
                dismissLoading();
                showErrorToast(errorCode);
                EventRecorder.recordActionActiveCloudStorage(actCode, mCameraInfo.getDeviceID(), errorCode);
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks post view updates after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
