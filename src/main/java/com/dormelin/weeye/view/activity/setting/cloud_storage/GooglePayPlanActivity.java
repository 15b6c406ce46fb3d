/*
 * Package choice for Google Play payment. It loads the packages of one service type for the
 * country from CommonUtils.getCountryCode(), shows up to six of them in fixed card slots, and lets
 * one be checked. The package list and the checked index are the shared state: the load callback
 * and card taps change them, and showPackages redraws every slot from them. Paying hands the
 * checked package, the camera, the service type and pay type 3 to SelectPackageDeviceActivity. A
 * separate dialog redeems an activation code for the camera.
 */
package com.dormelin.weeye.view.activity.setting.cloud_storage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.ServicePackageBean;
import com.fenrofen.sdk.bean.ServicePackageInfo;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IServicePackageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Package choice for Google Play payment (pay type 3): up to six package cards of the service type
 * ("servicePackageType") for the camera ("cameraInfo"); "pay" continues on SelectPackageDeviceActivity, which runs
 * the purchase. The toolbar text redeems an activation code.
 */
public class GooglePayPlanActivity extends BaseActivity {
    private static final int PAY_TYPE_GOOGLE = 3;

    TextView tv_privacy_agreement;
    TextView btn_pay;
    LinearLayout ll_discount;
    TextView tv_discount_sale;
    LinearLayout layout_row_1;
    LinearLayout layout_row_2;
    RelativeLayout layout_package_1;
    RelativeLayout layout_package_2;
    RelativeLayout layout_package_3;
    RelativeLayout layout_package_4;
    RelativeLayout layout_package_5;
    RelativeLayout layout_package_6;
    TextView tv_name_1;
    TextView tv_name_2;
    TextView tv_name_3;
    TextView tv_name_4;
    TextView tv_name_5;
    TextView tv_name_6;
    TextView tv_des_1;
    TextView tv_des_2;
    TextView tv_des_3;
    TextView tv_des_4;
    TextView tv_des_5;
    TextView tv_des_6;
    TextView tv_price_1;
    TextView tv_price_2;
    TextView tv_price_3;
    TextView tv_price_4;
    TextView tv_price_5;
    TextView tv_price_6;
    TextView tv_price_dis_1;
    TextView tv_price_dis_2;
    TextView tv_price_dis_3;
    TextView tv_price_dis_4;
    TextView tv_price_dis_5;
    TextView tv_price_dis_6;
    ImageView iv_check_1;
    ImageView iv_check_2;
    ImageView iv_check_3;
    ImageView iv_check_4;
    ImageView iv_check_5;
    ImageView iv_check_6;

    private CameraInfo cameraInfo;
    private int servicePackageType;
    /**
     * Only the load callback fills this list. Card slot i shows packages.get(i).
     */
    private final List<ServicePackageBean> packages = new ArrayList<>();
    /**
     * Index into packages of the checked card, or -1 for none. While it is -1, pay is disabled and
     * its click does nothing.
     */
    private int checked = -1;
    /**
     * Kept in a field so the OK handler can read the text of the dialog it belongs to.
     */
    private CustomInputDialog customInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_pay_plan);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cameraInfo = (CameraInfo) extras.getSerializable("cameraInfo");
            servicePackageType = extras.getInt("servicePackageType", 0);
        }
        setTitle(getString(R.string.device_cloud_purchase));
        // rightText may be null, so the redeem label is set only when it exists.
        if (rightText != null) {
            rightText.setText(getString(R.string.device_cloud_activation_code_exchange));
            rightText.setVisibility(View.VISIBLE);
        }
        RelativeLayout[] cards = cards();
        for (int i = 0; i < cards.length; i++) {
            // Copy of the loop index for the lambda, which needs an effectively final value.
            final int index = i;
            cards[i].setOnClickListener(v -> check(index));
        }
        btn_pay.setOnClickListener(v -> {
            if (checked < 0) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("payType", PAY_TYPE_GOOGLE);
            bundle.putInt("servicePackageType", servicePackageType);
            // checked is within bounds here. Only the load callback sets it, to 0 for a non-empty
            // list, and check, which tests the bound first.
            bundle.putSerializable("servicePackageBean", packages.get(checked));
            bundle.putSerializable("cameraInfo", cameraInfo);
            start2Activity(SelectPackageDeviceActivity.class, bundle);
        });
        // Drawn once before loading, with an empty list: every card is hidden, the second row is
        // gone and pay is disabled.
        showPackages();
        FenrofenUser.getInstance().getServerPackageInfo(servicePackageType, PAY_TYPE_GOOGLE, CommonUtils.getCountryCode(),
                new IServicePackageCallback() {
                    @Override
                    public void onSuccess(ServicePackageInfo info) {
                        // Each answer replaces the list. A null info or a null package list leaves
                        // it empty.
                        packages.clear();
                        if (info != null && info.getPackageList() != null) {
                            packages.addAll(info.getPackageList());
                        }
                        // The discount banner shows only when info exists and its discount flag is
                        // set.
                        ll_discount.setVisibility(info != null && info.getDiscountSale() ? View.VISIBLE : View.GONE);
                        // The first package is checked by default. An empty answer leaves nothing
                        // checked.
                        checked = packages.isEmpty() ? -1 : 0;
                        showPackages();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error the empty starting list stays, so pay remains disabled.
                        showErrorToast(code);
                    }
                });
    }

    private RelativeLayout[] cards() {
        return new RelativeLayout[]{layout_package_1, layout_package_2, layout_package_3, layout_package_4,
                layout_package_5, layout_package_6};
    }

    private void check(int index) {
        // Taps on slots beyond the loaded packages are ignored.
        if (index < packages.size()) {
            checked = index;
            showPackages();
        }
    }

    private void showPackages() {
        RelativeLayout[] cards = cards();
        // Parallel arrays, all indexed by slot.
        TextView[] names = {tv_name_1, tv_name_2, tv_name_3, tv_name_4, tv_name_5, tv_name_6};
        TextView[] des = {tv_des_1, tv_des_2, tv_des_3, tv_des_4, tv_des_5, tv_des_6};
        TextView[] prices = {tv_price_1, tv_price_2, tv_price_3, tv_price_4, tv_price_5, tv_price_6};
        TextView[] disPrices = {tv_price_dis_1, tv_price_dis_2, tv_price_dis_3, tv_price_dis_4, tv_price_dis_5, tv_price_dis_6};
        ImageView[] checks = {iv_check_1, iv_check_2, iv_check_3, iv_check_4, iv_check_5, iv_check_6};
        for (int i = 0; i < cards.length; i++) {
            if (i >= packages.size()) {
                // INVISIBLE, unlike GONE, keeps the slot's space, so the filled cards keep their
                // positions in the row.
                cards[i].setVisibility(View.INVISIBLE);
                continue;
            }
            ServicePackageBean bean = packages.get(i);
            cards[i].setVisibility(View.VISIBLE);
            names[i].setText(bean.getMealType());
            des[i].setText(String.valueOf(bean.getStorageTime()));
            // The price text is the currency symbol followed by the amount, so "$" and "9.99" give
            // "$9.99".
            prices[i].setText(bean.getCurrencySymbol() + bean.getMoney());
            // The discount price appears only when the package's flag is set and a discount amount
            // exists.
            boolean discount = bean.isDiscountSaleNew() && bean.getDiscountMoney() != null;
            disPrices[i].setVisibility(discount ? View.VISIBLE : View.GONE);
            if (discount) {
                disPrices[i].setText(bean.getCurrencySymbol() + bean.getDiscountMoney());
            }
            checks[i].setSelected(i == checked);
        }
        // For example, 4 packages fill slots 1 to 4, hide slots 5 and 6, and show the second row
        // because 4 > 3. With 2 packages the second row is gone. More than six packages still show
        // only the first six.
        layout_row_2.setVisibility(packages.size() > 3 ? View.VISIBLE : View.GONE);
        btn_pay.setEnabled(checked >= 0);
    }

    public void onActivationCodeClick() {
        // Without a camera there is no device id to redeem the code for, so nothing happens.
        if (cameraInfo == null) {
            return;
        }
        customInputDialog = CommonUtils.showInputDlg(this, getString(R.string.alert_tips),
                getString(R.string.device_cloud_activation_please), getString(R.string.com_ok), (dialog, which) -> {
                    String code = customInputDialog.getMessage();
                    if (TextUtils.isEmpty(code)) {
                        // Empty input shows a toast and leaves the dialog open.
                        showToast(R.string.device_cloud_activation_empty);
                        return;
                    }
                    dialog.dismiss();
                    showLoading();
                    FenrofenUser.getInstance().requestActive(code, cameraInfo.getDeviceID(), new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            dismissLoading();
                            // On success the held CameraInfo gets cloud status 3 before the page
                            // closes.
                            cameraInfo.setCloudStatus(3);
                            showToast(R.string.toast_set_success);
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            dismissLoading();
                            // The dialog is already dismissed, so retrying means opening it again.
                            showErrorToast(code);
                        }
                    }, this);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }
}
