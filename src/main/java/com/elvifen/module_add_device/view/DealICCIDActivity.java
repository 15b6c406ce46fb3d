/*
 * Lets the user enter the SIM card ICCID of a 4G device and shows what to do next based on the
 * card's status. The ICCID and the licence ID from the SCAN_DEVICE_STATUS extra go to
 * FenrofenUser.getICCIDStatus. The numeric status in the response is stored in a field, and a
 * handler message then shows the dialog for that status on the main thread. initView finds the
 * views before it calls initData, which attaches the click listener that starts the whole flow.
 */
package com.elvifen.module_add_device.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvifen.module_add_device.R;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.util.ToastUtils;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

public class DealICCIDActivity extends BaseActivity {

    private EditText mEtIccid;
    private TextView mTvSearch;
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    /**
     * Holds the last status parsed from the server; the handler reads it only after onSuccess has
     * just written it.
     */
    private int status = -2;
    /**
     * Launch extras that must contain SCAN_DEVICE_STATUS; they are forwarded to the help and
     * traffic pages.
     */
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_iccidactivity);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.add_4g_device_select_light_status_red_blue));
        mEtIccid = findViewById(R.id.et_iccid);
        mTvSearch = findViewById(R.id.tv_search);
        initData();
    }


    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores quick repeated taps so that a single tap sends one query.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    String iccid = mEtIccid.getText().toString().trim();
                    if (!TextUtils.isEmpty(iccid)) {
                        EventRecorder.recordAction4GInputSimId(getScanCodeDeviceStatus.getLicenseID(), iccid);
                        // The device's licence ID is passed as the snNum argument, and the events
                        // are recorded under that ID.
                        getICCIDStatus(iccid, getScanCodeDeviceStatus.getLicenseID());
                    } else {
                        ToastUtils.getInstance().showToast(getString(R.string.device_enter_iccid));
                    }
                }
            }
        });
    }

    private void getICCIDStatus(String iccid, String snNum) {
        // The network check comes before showLoading, so an offline tap only shows a toast and no
        // loading view is left open.
        if (!NetUtil.isConnected(DealICCIDActivity.this)) {
            showToast(getString(R.string.toast_network_error));
            return;
        }
        showLoading();
        FenrofenUser.getInstance().getICCIDStatus(iccid, snNum, new IStringResultCallback() {
            @Override
            public void onSuccess(String result) {
                // An empty or unparsable result posts no message, so no dialog appears; the
                // loading view is closed either way.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        BaseJSONObject jsonObject = new BaseJSONObject(result);
                        status = jsonObject.optInt("status");
                        listHandler.sendEmptyMessage(GET_ICCID_SUCCESS);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                dismissLoading();
                EventRecorder.recordAction4GQuerySimIdResult(snNum, result);
            }

            @Override
            public void onError(int SDKERROR, String message) {
                showToast(message);
                dismissLoading();
                // Errors are recorded with the same input event as the tap, with the code and
                // message joined by "===".
                EventRecorder.recordAction4GInputSimId(snNum, SDKERROR + "===" + message);
            }
        });
    }

    private final int GET_ICCID_SUCCESS = 4097;
    /**
     * Created on the main thread with no explicit Looper, so the dialogs are shown there even
     * though the result may arrive on another thread.
     */
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skips the dialog once the page reports that its view is closing.
            if (isViewClose()) {
                return;
            }
            switch (msg.what) {
                case GET_ICCID_SUCCESS:
                    // Status mapping: -1 offers help, 0 (not active) and 2 (no active traffic)
                    // offer customer service, 1 does nothing, 3 offers to buy traffic, and 4 or
                    // any other value shows a single-button dialog telling the user to try another
                    // card.
                    if (status == -1) {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_no_card),
                                getString(R.string.com_help), (dialog, which) -> {
                                    dialog.dismiss();
                                    // Opens the help page with the original launch extras.
                                    start2Activity(ScanCode4GHelpActivity.class, bundle);
                                }, getString(R.string.com_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, false);
                    } else if (status == 0) {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_card_no_active),
                                getString(R.string.device_alert_link_customer), (dialog, which) -> {
                                    dialog.dismiss();
                                    // A new local bundle hides the field, so the feedback page
                                    // receives only these four keys and no device data.
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_CUS_CLOUDTYPE", 1);
                                    bundle.putString("buildDefault", "Y");
                                    bundle.putBoolean("isShowRoute", false);
                                    bundle.putBoolean("isFail", false);
                                    ARouterUtil.goActivity("/app/problem/feedback/activity", bundle);
                                }, getString(R.string.com_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, false);
                    } else if (status == 1) {
                    } else if (status == 2) {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_card_no_traffic_active),
                                getString(R.string.device_alert_link_customer), (dialog, which) -> {
                                    dialog.dismiss();
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_CUS_CLOUDTYPE", 1);
                                    bundle.putString("buildDefault", "Y");
                                    bundle.putBoolean("isShowRoute", false);
                                    bundle.putBoolean("isFail", false);
                                    ARouterUtil.goActivity("/app/problem/feedback/activity", bundle);
                                }, getString(R.string.com_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, false);
                    } else if (status == 3) {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_card_no_traffic),
                                getString(R.string.device_alert_card_no_traffic_to_buy), (dialog, which) -> {
                                    dialog.dismiss();
                                    //去流量卡购买页面
                                    bundle.putBoolean("isNetWorkBad", true);
                                    // Starts the traffic purchase page for a result with request
                                    // code 40.
                                    ARouterUtil.goActivityForResult("/app/traffic/activity", bundle, DealICCIDActivity.this, 40);
                                }, getString(R.string.com_cancel), (dialog, which) -> {
                                    dialog.dismiss();
                                }, false);
                    } else if (status == 4) {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_card_no_link),
                                getString(R.string.device_alert_change_other_card), (dialog, which) -> {
                                    dialog.dismiss();
                                }, null, null, false);
                    } else {
                        CommonUtils.showDlg(DealICCIDActivity.this, getString(R.string.alert_tips), getString(R.string.device_alert_card_no_link),
                                getString(R.string.device_alert_change_other_card), (dialog, which) -> {
                                    dialog.dismiss();
                                }, null, null, false);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
