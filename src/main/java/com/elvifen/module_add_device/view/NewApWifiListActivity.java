/*
 * Lets the user pick the Wi-Fi network that a device in access-point mode should join, then
 * delivers the chosen SSID and password to that device. On start it checks the access-point link
 * through ApConnectManager and polls the device for its Wi-Fi list once a second until a list
 * arrives or a 30-second timer ends. Results are split into networks with a password stored in
 * preferences and all others. Picking a network opens a password popup; confirming checks location
 * services and byte lengths, then either sends the credentials over HTTP and TCP in parallel or
 * hands off to ApConnectActivity. Every listener callback is routed through mEventHandle, which
 * shares the retry counters and the isSuccess flag with the sending methods.
 */
package com.elvifen.module_add_device.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.DeviceWifiListSelectAdapter;
import com.google.gson.reflect.TypeToken;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.UtilsSharedPreference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.ClearEditText;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceWifiListBean;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ap wifi列表页面
 * <p>
 * 流程：进入页面初始化，初始化的时候连上设备ap，然后获取设备的wifi列表，获取wifi列表时需要重试
 * 如果获取到列表后，显示到页面，否则显示获取不到的布局
 * <p>
 * 获取到列表之后，点击列表中的内容，会弹出pop框，然后在pop框中继续操作点击下一步
 * <p>
 * 点击下一步后，会有两个逻辑
 * <p>
 * 一是，如果已连接设备ap，则同时通过http和Tcp请求向设备发送wifi信息，然后等待返回的结果。
 * 成功后，会立马跳到配网页面。
 * <p>
 * 二是，如果没有连上设备ap，则会跳到另一个界面进行配网。
 */

public class NewApWifiListActivity extends BaseActivity {
    /**
     * Anchor view the password popup is dropped below.
     */
    private View mVTop;

    /**
     * Extras received from the caller; the same bundle is extended with wifi_name, wifi_pwd and
     * wifi_mode and passed on to whichever page comes next.
     */
    public Bundle bundle;
    /**
     * Created on first need and reused, so repeated taps on the join button show the same location
     * dialog instead of stacking new ones.
     */
    private CustomDialog gpsDialog;
    /**
     * Built once by showConnectFailed and shown again on later failures.
     */
    private CustomDialog customDialog;

    private LinearLayout mLlWifiList;
    private LinearLayout mLlSaveList;
    private RecyclerView mRvSaveList;
    private View mVList;
    private LinearLayout mLlList;

    private RecyclerView mRvList;
    private DeviceWifiListSelectAdapter myWifiListSelectAdapter;
    private DeviceWifiListSelectAdapter wifiListSelectAdapter;


    private LinearLayout mLlNoWifiList;
    private TextView mTvAdd;
    private TextView tv_fail_msg;
    private View noMyWifiTv;

    private String wifiPrefix = "STRN_";
    /**
     * Set to true once the user dismisses the empty-password notice, so a second press of join
     * with an empty password goes ahead.
     */
    private boolean allowEmptyPwd = false;
    private boolean isSecret = false;
    /**
     * Raw list from the device, reset before each fetch; after dealWifiList it holds the list
     * returned by the manager's dealWifiList.
     */
    private List<DeviceWifiListBean> deviceWifiListBeanList = new ArrayList<>();
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    private UtilsSharedPreference sp;
    /**
     * Value the list-fetch counter is reset to on each fetch; it is never counted down, it only
     * acts as a "still waiting" marker until success or the timeout sets it to 0.
     */
    private final int MAX_RETRY_TIME = 30;
    /**
     * Networks that have a stored password; the adapter keeps this exact list object, so it is
     * only cleared and refilled, never replaced.
     */
    private List<DeviceWifiListBean> myWifiListBeanList = new ArrayList<>();
    /**
     * Networks with no stored password, held by the second adapter under the same clear-and-refill
     * rule.
     */
    private List<DeviceWifiListBean> otherDeviceWifiListBeanList = new ArrayList<>();

    private ApConnectManager apConnectManager;
    /**
     * Any value above 0 means a list fetch is still running; GET_WIFI_SUCCESS and RETRY_TIME set
     * it to 0, which stops the one-second polling loop.
     */
    private int getRetryNumberWifiList = MAX_RETRY_TIME;


    /**
     * Retries left for the HTTP send after the first attempt, so each send makes at most three
     * HTTP attempts; reset to 2 in goAp and after a total failure.
     */
    private int retryNumber = 2;
    /**
     * Same budget for the TCP send, which runs alongside the HTTP one.
     */
    private int retryNumberTcp = 2;
    private final int SET_WIFI_FAIL_HTTP = 4101;
    private final int SET_WIFI_FAIL_TCP = 4102;

    private final int GET_WIFI_SUCCESS = 0x1003;
    private final int GET_WIFI_FAIL = 0x1004;
    private final int GET_WIFI_FAIL_500 = 0x1007;
    private final int SET_WIFI_FAIL_500 = 0x1008;
    private final int RETRY_TIME = 0x1100;
    /**
     * Set by whichever send channel succeeds first; later success callbacks and queued failure
     * messages check it and do nothing, so only one next page is opened.
     */
    private boolean isSuccess = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_ap_wifi_list);

        // initView also runs initData, so the access-point manager starts and the first fetch
        // begins during onCreate.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setToolBarColorWhite();
        setTitle(getString(R.string.com_choose_wifi));

        mLlWifiList = findViewById(R.id.ll_wifi_list);
        mLlSaveList = findViewById(R.id.ll_save_list);
        mRvSaveList = findViewById(R.id.rv_save_list);
        mVList = findViewById(R.id.v_list);
        mLlList = findViewById(R.id.ll_list);
        mRvList = findViewById(R.id.rv_list);

        mLlNoWifiList = findViewById(R.id.ll_no_wifi_list);
        mTvAdd = findViewById(R.id.tv_add);
        tv_fail_msg = findViewById(R.id.tv_fail_msg);

        mVTop = findViewById(R.id.v_top);
        noMyWifiTv = findViewById(R.id.tv_no_wanted_wifi);


        // Runs before the adapters are built, but the fetch result always goes back through the
        // handler, so dealWifiList runs only after both adapters exist.
        initData();
        mRvSaveList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters are bound to the backing lists themselves, so dealWifiList can refill
        // those lists and just notify.
        myWifiListSelectAdapter = new DeviceWifiListSelectAdapter(myWifiListBeanList,
                R.layout.get_device_wifi_list_item);
        wifiListSelectAdapter = new DeviceWifiListSelectAdapter(otherDeviceWifiListBeanList,
                R.layout.get_device_wifi_list_item);


        mRvSaveList.setAdapter(myWifiListSelectAdapter);
        mRvList.setAdapter(wifiListSelectAdapter);


        myWifiListSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {

                // Ignores a tap that arrives too soon after the previous one, so one tap opens
                // only one popup.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Looks the row up in the list this adapter shows, so the index matches the
                    // visible section.
                    showWifiControlView(myWifiListBeanList.get(i).getS());
                }
            }
        });

        wifiListSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int i) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    showWifiControlView(otherDeviceWifiListBeanList.get(i).getS());
                }
            }
        });



        /**
         * 重新刷新获取wifi列表
         */
        ivSubmit.setVisibility(View.VISIBLE);
        ivSubmit.setImageResource(R.drawable.ic_black_reset);
        // Refresh starts a new fetch, which resets the counter and restarts the 30-second timer.
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    getWifiList();

                }
            }
        });


        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Leaves this page for the router Wi-Fi page, passing the same bundle along.
                    intoNextStep(RouterWiFiActivity.class, bundle, 60);
                    finish();
                }
            }
        });

        noMyWifiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intoNextStep(RouterWiFiActivity.class, bundle, 60);
                finish();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // Expects the extras bundle to carry SCAN_DEVICE_STATUS and, for the token request,
        // optionally deviceTypeID.
        bundle = getIntent().getExtras();

        apConnectManager = new ApConnectManager(this);


        // The manager is started here and stopped in onDestroy; any request sent through it
        // happens in between.
        apConnectManager.start();
        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        sp = new UtilsSharedPreference(this);

        getWifiList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 35 is the SmartWiFiActivity launch from the send callbacks.
        if (requestCode == 35 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }

        // Any other RESULT_OK, including from pages started by intoNextStep, is also passed back
        // to the caller, and this page closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void dealWifiList() {
        // Shows the empty layout when no list came back, which covers a fetch timeout and a
        // missing access-point link.
        if (deviceWifiListBeanList == null || deviceWifiListBeanList.size() <= 0) {
            /**
             * 未获取到设备wifi列表
             */
            mLlWifiList.setVisibility(View.GONE);
            mLlNoWifiList.setVisibility(View.VISIBLE);

        } else {

            /**
             * 获取到设备wifi列表,
             */

            deviceWifiListBeanList = apConnectManager.dealWifiList(deviceWifiListBeanList);

            mLlWifiList.setVisibility(View.VISIBLE);
            mLlNoWifiList.setVisibility(View.GONE);

            myWifiListBeanList.clear();
            otherDeviceWifiListBeanList.clear();

            // A network goes to the saved section when preferences hold a non-empty password for
            // its SSID; for example a list of A, B, C where only B has a stored password yields
            // saved [B] and other [A, C].
            for (int i = 0; i < deviceWifiListBeanList.size(); i++) {
                String wifipwd = sp.getWifipwd(deviceWifiListBeanList.get(i).getS());
                if (wifipwd != null && !wifipwd.isEmpty()) {

                    myWifiListBeanList.add(deviceWifiListBeanList.get(i));

                } else {
                    otherDeviceWifiListBeanList.add(deviceWifiListBeanList.get(i));

                }
            }


            Logger.i("tag", "--->ap---11----" + GsonUtil.toJson(myWifiListBeanList));
            Logger.i("tag", "--->ap---12----" + GsonUtil.toJson(otherDeviceWifiListBeanList));

            // Each section is shown only when it has entries; the divider mVList follows the saved
            // section.
            if (myWifiListBeanList != null && myWifiListBeanList.size() > 0) {
                myWifiListSelectAdapter.notifyDataSetChanged();
                mLlSaveList.setVisibility(View.VISIBLE);
                mVList.setVisibility(View.VISIBLE);
            } else {
                mLlSaveList.setVisibility(View.GONE);
                mVList.setVisibility(View.GONE);

            }


            if (otherDeviceWifiListBeanList != null && otherDeviceWifiListBeanList.size() > 0) {
                wifiListSelectAdapter.notifyDataSetChanged();
                mLlList.setVisibility(View.VISIBLE);
            } else {
                mLlList.setVisibility(View.GONE);

            }

        }


    }


    /**
     * 获取wifi信息
     */
    private void getWifiList() {

        // Null only if initData has not run yet.
        if (apConnectManager == null) {
            return;
        }
        /**
         * 保证点击重新获取，(getRetryNumberWifiList = MAX_RETRY_TIME)
         *
         * 然后getRetryNumberWifiList <= 0 就不会显示超时布局，具体逻辑搜索mEventHandle
         */
        getRetryNumberWifiList = MAX_RETRY_TIME;

        // When the access-point check fails, no request is sent and the current list is shown at
        // once, usually the empty layout.
        if (apConnectManager.setApConnect()) {
            showLoading();
            deviceWifiListBeanList = new ArrayList<>();

            // Clears any timer left from an earlier fetch before arming a new 30-second one, so
            // only the latest fetch can time out.
            mEventHandle.removeMessages(RETRY_TIME);
            mEventHandle.sendEmptyMessageDelayed(RETRY_TIME, 30 * 1000);

            wifiList();


        } else {
            dealWifiList();
        }


    }


    /**
     * 请求设备的ap wifi列表，如果没有获取到列表，则隔1s重新请求
     */
    private void wifiList() {
        // Callbacks only post messages, so every view change happens in the handler; a null or
        // "[]" result counts as a failure.
        apConnectManager.getWifiList(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("[]")) {
                    mEventHandle.sendEmptyMessageDelayed(GET_WIFI_FAIL, 1000);
                } else {
                    // Parses the JSON array into DeviceWifiListBean entries with Gson, using a
                    // TypeToken for the generic list type.
                    deviceWifiListBeanList = GsonUtil.fromJson(result, new TypeToken<List<DeviceWifiListBean>>() {
                    });
                    mEventHandle.sendEmptyMessage(GET_WIFI_SUCCESS);
                }
            }

            @Override
            public void onFailed(String error) {
                // An error string of exactly "500" ends polling at once with the reset message;
                // any other error retries after one second.
                if (error.equals("500")) {
                    mEventHandle.sendEmptyMessage(GET_WIFI_FAIL_500);
                } else {
                    mEventHandle.sendEmptyMessageDelayed(GET_WIFI_FAIL, 1000);
                }
            }
        });
    }


    /**
     * Built during field setup on the main thread, so messages are handled there; each case
     * returns false after handling.
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Drops every message that arrives after the page has closed, so late callbacks do not
            // touch its views.
            if (isViewClose()) return false;

            switch (message.what) {
                case GET_WIFI_SUCCESS:
                    /**
                     * wifi列表数据获取成功
                     */

                    dismissLoading();
                    // Zeroing the counter makes the pending timeout do nothing.
                    getRetryNumberWifiList = 0;
                    dealWifiList();

                    break;
                case GET_WIFI_FAIL:

                    // Keeps polling while a fetch is marked in progress; once the timeout or a
                    // success has zeroed the counter, a late failure just redraws the list.
                    if (getRetryNumberWifiList <= 0) {
                        dismissLoading();
                        dealWifiList();
                    } else {
                        wifiList();
                    }


                    break;

                // The device answered "500" to the list request: the empty layout shows the reset
                // message.
                case GET_WIFI_FAIL_500:

                    dismissLoading();
                    mLlWifiList.setVisibility(View.GONE);
                    mLlNoWifiList.setVisibility(View.VISIBLE);
                    tv_fail_msg.setText(getString(R.string.com_add_fail_to_reset));
                    mTvAdd.setText(getString(R.string.ty_add_device_again));
                    // Replaces the add-button listener, so that button now only closes the page.
                    mTvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

                    break;
                // Sent only by the TCP send path when the device answers "500"; confirming closes
                // the page, cancelling leaves it open.
                case SET_WIFI_FAIL_500:

                    dismissLoading();
                    CommonUtils.showDlg(NewApWifiListActivity.this, getString(R.string.alert_tips),
                            getString(R.string.com_add_fail_to_reset), getString(R.string.ty_add_device_again),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            },
                            getString(R.string.com_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            },
                            false);

                    break;

                // An HTTP send failure arrives one second after the failure.
                case SET_WIFI_FAIL_HTTP:
                    if (isSuccess)
                        return false;

                    // With HTTP retries used up, the failure dialog appears only if TCP is also
                    // spent; otherwise the later TCP failure reports it.
                    if (retryNumber <= 0) {
                        if (retryNumberTcp <= 0) {
                            dismissLoading();

                            retryNumber = 2;
                            retryNumberTcp = 2;

                            showConnectFailed();
                        }

                    } else {
                        // Example: the first failure takes the counter from 2 to 1 and resends,
                        // the second from 1 to 0 and resends, the third finds 0 and checks the TCP
                        // counter.
                        retryNumber--;
                        setWifiInfoHttp();
                    }
                    break;
                case SET_WIFI_FAIL_TCP:

                    if (isSuccess)
                        return false;

                    // Mirror of the HTTP case: whichever channel runs out last shows the dialog
                    // and resets both counters to 2.
                    if (retryNumberTcp <= 0) {
                        if (retryNumber <= 0) {
                            dismissLoading();
                            retryNumber = 2;
                            retryNumberTcp = 2;

                            showConnectFailed();
                        }

                    } else {
                        retryNumberTcp--;
                        setWifiInfoTcp();
                    }
                    break;


                // Fires 30 seconds after a fetch starts; if no list has arrived by then it ends
                // the wait and shows whatever list is held, usually the empty layout.
                case RETRY_TIME:

                    if (getRetryNumberWifiList > 0) {

                        getRetryNumberWifiList = 0;
                        dismissLoading();
                        dealWifiList();
                    }


                    break;

            }
            return false;
        }
    });

    /**
     * Stores the chosen SSID in the field that getWifiPwd, clickNext and the send methods read,
     * and rebinds pwd_et and tv_pwd_chk to the new popup's views.
     */
    public void showWifiControlView(String wifiSsid) {
        this.wifiSsid = wifiSsid;

        View enterPwdView = LayoutInflater.from(this).inflate(R.layout.wifi_pop, null, false);
        final PopupWindow popupwindow = new PopupWindow(enterPwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView tvTitle = enterPwdView.findViewById(R.id.tv_title);
        TextView tvCancel = enterPwdView.findViewById(R.id.tv_cancle);
        TextView tv_join = enterPwdView.findViewById(R.id.tv_join);

        pwd_et = enterPwdView.findViewById(R.id.pwd_et);
        tv_pwd_chk = enterPwdView.findViewById(R.id.tv_pwd_chk);
        // The popup opens with the password shown in plain text.
        showPwd(true);
        // Fills in the stored password for this SSID if there is one.
        String wifipwd = sp.getWifipwd(wifiSsid);
        tvTitle.setText(String.format(Locale.CHINA, getString(R.string.com_set_wifi_pwd), wifiSsid));
        if (wifipwd != null && !wifipwd.isEmpty()) {
            pwd_et.setText(wifipwd);
        }

        tv_pwd_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current shown/hidden state set by showPwd; toggling passes the
                // opposite value.
                if (tv_pwd_chk.getTag() == null)
                    return;
                boolean isSecret = (boolean) (tv_pwd_chk.getTag());
                showPwd(!isSecret);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupwindow.dismiss();
            }
        });

        tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNext();
            }
        });


        pwd_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every non-empty edit is stored under the selected SSID right away, so that network
            // appears in the saved section on the next list.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    sp.savaWifiInfo(NewApWifiListActivity.this.wifiSsid, getWifiPwd());
                }

            }
        });

        // Focusable so the password field can take keyboard input; the popup fills the screen
        // below mVTop.
        popupwindow.setFocusable(true);
        popupwindow.showAsDropDown(mVTop);
    }


    String wifiSsid;
    ClearEditText pwd_et;
    ImageView tv_pwd_chk;

    /**
     * Valid only after a popup has been opened, since pwd_et is bound there.
     */
    public String getWifiPwd() {
        return pwd_et.getText().toString();
    }

    /**
     * Location services must be on before anything else is checked; otherwise the location dialog
     * is shown and the join is dropped.
     */
    public void clickNext() {
        if (!isLocationEnabled()) {
            showGPSDialog();
            return;
        }
        String wifiSsid = this.wifiSsid;
        String wifiPwd = String.valueOf(getWifiPwd());

        Logger.i(TAG, "addDevice-RouterWiFi-ssid: " + wifiSsid);
        // An empty password is refused once with a notice; after that notice is dismissed,
        // allowEmptyPwd lets the next attempt through.
        if (!allowEmptyPwd && TextUtils.isEmpty(wifiPwd)) {
            CommonUtils.getDlg(NewApWifiListActivity.this, getString(R.string.alert_tips),
                    getString(R.string.com_camera_enter_wifi),
                    getString(R.string.alert_know),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            allowEmptyPwd = true;
                        }
                    },
                    null,
                    null,
                    true).show();
        } else {
            // Byte lengths use the platform default charset, UTF-8 on Android, so a 12-character
            // Chinese SSID is 36 bytes and is refused here; this dialog only closes.
            if (wifiPwd.getBytes().length > 63 || wifiSsid.getBytes().length > 32) {
                CommonUtils.getDlg(NewApWifiListActivity.this,
                        getString(R.string.alert_warn_wifi_length_title),
                        getString(R.string.alert_warn_wifi_length),
                        getString(R.string.alert_know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        null,
                        null,
                        true).show();
            } else if ((wifiPwd.getBytes().length > 31) || wifiSsid.getBytes().length > 30) {
                CommonUtils.getDlg(NewApWifiListActivity.this,
                        getString(R.string.alert_warn_wifi_length_title),
                        getString(R.string.alert_warn_wifi_length),
                        getString(R.string.alert_know),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                goDistribution();
                            }
                        },
                        null,
                        null,
                        true).show();
            } else {
                goDistribution();
            }
        }
    }

    /**
     * Asks the user to confirm the SSID and password in plain text before anything is sent.
     */
    private void goDistribution() {
        String wifiSsid = this.wifiSsid;
        String wifiPwd = getWifiPwd();

        if (wifiSsid == null || wifiSsid.isEmpty()) {
            showToast(getString(R.string.toast_ssid_null));
            return;
        }

        String message = getString(R.string.add_reconfirm_wifi_pwd_title)
                + "\n"
                + getString(R.string.add_reconfirm_wifi)
                + wifiSsid + "\n"
                + getString(R.string.add_reconfirm_pwd)
                + wifiPwd;
        CommonUtils.showDlg(NewApWifiListActivity.this, getString(R.string.alert_tips),
                message, getString(R.string.com_ok),
                (dialog, which) -> {
                    dialog.dismiss();
                    // The pair is saved only after confirmation, in addition to the saves made
                    // while typing.
                    sp.savaWifiInfo(wifiSsid, wifiPwd);
                    // With no cached token, one is requested first, using deviceTypeID from the
                    // bundle or 2 when absent, and the page then moves to ApConnectActivity with
                    // smartConfig set instead of sending over the access point.
                    if (TextUtils.isEmpty(Preference.getPreference().getToken())) {
                        //如果当前页面没有token,重新获取一次
                        showLoading();
                        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                            @Override
                            public void onSuccess(String token, int expireTime, int cloudExpireTime) {
                                // The token may arrive after the page has closed; in that case
                                // nothing more is done.
                                if (isViewClose()) {
                                    return;
                                }
                                dismissLoading();
                                // The phone must be on a Wi-Fi network at this point, or the flow
                                // stops with a hint and the token is not stored.
                                if (!NetUtil.isWifi(NewApWifiListActivity.this)) {
                                    showToast(getString(R.string.add_nvr_connect_wifi_des));
                                    return;
                                }
                                //存储Token
                                Preference.getPreference().setToken(token);

                                String currentSsid = NewApWifiListActivity.this.wifiSsid;
                                String wifiPwd = getWifiPwd();

                                if (currentSsid == null || currentSsid.isEmpty()) {
                                    showToast(getString(R.string.toast_ssid_null));
                                    return;
                                }

                                bundle.putString("wifi_name", wifiSsid);
                                bundle.putString("wifi_pwd", wifiPwd);
                                bundle.putInt("wifi_mode", 0);
                                bundle.putBoolean("smartConfig", true);
                                intoNextStep(ApConnectActivity.class, bundle, 0);
                                finish();
                            }

                            @Override
                            public void onError(int code, String message) {
                                dismissLoading();
                                showToast(CommonUtils.getRequestDesc(NewApWifiListActivity.this, code));
                            }
                        }, bundle.getInt("deviceTypeID", 2));
                    } else {
                        // With a token already cached, the credentials are sent straight to the
                        // device when the access point is connected.
                        goAp();
                    }
                },
                getString(R.string.com_cancel),
                (dialog, which) -> dialog.dismiss(),
                false);


    }

    /**
     * 走ap
     */
    private void goAp() {

        // Recreated only if missing, so the manager started in initData is reused.
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        // Clears the flag and refills both retry budgets so a fresh send starts from a clean
        // state.
        isSuccess = false;


        retryNumber = 2;
        retryNumberTcp = 2;
        /**
         * 已连接设备ap时，同时通过http和Tcp请求向设备发送ssid和pwd，然后等待返回的结果；
         * 否则跳到ap连接页面。
         */
        if (apConnectManager.setApConnect()) {
            showLoading();

            // Both channels start at once; the first success wins through isSuccess, and the
            // failure dialog needs both to run out.
            setWifiInfoHttp();
            setWifiInfoTcp();
        } else {
            // Without the access-point link nothing is sent here; ApConnectActivity gets the
            // bundle instead.
            intoNextStep(ApConnectActivity.class, bundle, 0);
            finish();
        }


    }


    public void setWifiInfoHttp() {
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        // SSID and password are read once per attempt, so each retry resends the values in the
        // popup at that moment.
        String ssid1 = wifiSsid;
        String pwd1 = getWifiPwd();
        apConnectManager.setWifiInfoHttp(ssid1, pwd1, isSecret, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (isSuccess) {
                    return;
                }

                // Setting the flag before leaving makes the TCP callback and any queued retry
                // message do nothing.
                isSuccess = true;
                Intent showWif = new Intent(NewApWifiListActivity.this, SmartWiFiActivity.class);
                bundle.putString("wifi_name", ssid1);
                bundle.putString("wifi_pwd", pwd1);
                bundle.putInt("wifi_mode", 0);
                showWif.putExtras(bundle);
                // Started with request code 35 so its result is passed up by onActivityResult,
                // though this page finishes right away.
                startActivityForResult(showWif, 35);

                finish();
            }

            @Override
            public void onFailed(String s) {

                //隔1s之后重新请求
                mEventHandle.sendEmptyMessageDelayed(SET_WIFI_FAIL_HTTP, 1000);
            }
        });

    }

    public void setWifiInfoTcp() {

        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }

        String ssid1 = wifiSsid;
        String pwd1 = getWifiPwd();

        apConnectManager.setWifiInfoTCP(ssid1, pwd1, isSecret, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                if (isSuccess) {
                    return;
                }
                isSuccess = true;
                Intent showWif = new Intent(NewApWifiListActivity.this, SmartWiFiActivity.class);
                bundle.putString("wifi_name", ssid1);
                bundle.putString("wifi_pwd", pwd1);
                bundle.putInt("wifi_mode", 0);
                showWif.putExtras(bundle);
                startActivityForResult(showWif, 35);

                finish();

            }

            @Override
            public void onFailed(String s) {

                // Only the TCP path treats an exact "500" as final; it shows the reset dialog and
                // does not retry.
                if (s.equals("500")) {
                    mEventHandle.sendEmptyMessage(SET_WIFI_FAIL_500);
                } else {

                    //隔1s之后重新请求
                    mEventHandle.sendEmptyMessageDelayed(SET_WIFI_FAIL_TCP, 1000);
                }
            }
        });

    }

    public void showConnectFailed() {
        // Skips the dialog when the page is already closing, so no window is attached to a
        // finishing activity.
        if (isFinishing()) {
            return;
        }
        if (customDialog == null) {
            customDialog = CommonUtils.showDlg(NewApWifiListActivity.this, getString(R.string.alert_device_not_found),
                    getString(R.string.alert_null_search),
                    getString(R.string.com_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    getString(R.string.add_try_again),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    false);
        }
        customDialog.show();
    }


    /**
     * From KitKat on, reads the location mode and treats any mode but off as enabled; a missing
     * setting counts as disabled.
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                Logger.e(this.getClass().getName(), e.getMessage());
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // On older releases, location counts as on when the allowed-providers string is not
            // empty.
            locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public void showGPSDialog() {
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(NewApWifiListActivity.this,
                    getString(R.string.alert_tips),
                    getString(R.string.device_location_warning),
                    getString(R.string.com_ok),
                    gpsPositiveListener,
                    getString(R.string.com_cancel),
                    gpsNegativeListener,
                    false);
        }
        gpsDialog.show();
    }

    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        dialog.dismiss();
        // Opens the system location settings with request code 32; the user then presses join
        // again.
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 32);
    };

    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> dialog.dismiss();

    /**
     * Stores the new state in the icon's tag and switches the input type; the cursor is moved back
     * to the end because changing the input type can move it.
     */
    private void showPwd(boolean show) {
        tv_pwd_chk.setTag(show);
        if (!show) {
            tv_pwd_chk.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_sercert);
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etEditable = pwd_et.getText();
            Selection.setSelection(etEditable, etEditable.length());
        } else {
            pwd_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etEditable = pwd_et.getText();
            Selection.setSelection(etEditable, etEditable.length());
            tv_pwd_chk.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_see);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (apConnectManager != null) {
            apConnectManager.stop();
        }
    }
}
