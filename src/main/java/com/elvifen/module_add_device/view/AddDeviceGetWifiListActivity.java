/*
 * Lets the user choose the Wi-Fi network and password that a device being added should join, then
 * sends those credentials on to the next setup step. The networks the device can see are fetched
 * in one of two ways: through the device's access point with ApConnectManager (distributionType
 * 2), whose polled results come back through mEventHandle, or through a Bluetooth scan started
 * after DeviceNetConfigBle connects. dealWifiList turns each result into the form, pre-filling a
 * network with a saved password when one exists. clickNext and goDistribution check location
 * services, the password and byte lengths, confirm the credentials, save them and make sure a
 * token exists. They then open SmartWiFiActivity or ApConnectActivity, or call goAp, which sends
 * the credentials over HTTP and TCP at once with retry counters shared through mEventHandle.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.DeviceWifiListSelectAdapter;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.google.gson.reflect.TypeToken;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.common.UtilsSharedPreference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.base.util.AppUtil;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.util.NetUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.base.view.ClearEditText;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceWifiListBean;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceWifi;
import com.fenrofen.sdk.ble.DeviceWifiCallback;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleOpCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The launching Intent must carry an extras Bundle, because initData reads it without a null
 * check. That same Bundle is extended and passed as the extras of every screen opened from here.
 */
public class AddDeviceGetWifiListActivity extends BaseActivity {
    /**
     * Created and registered in initData only on the Bluetooth path, and unregistered in
     * onDestroy. Every call to its connect() starts a new network scan.
     */
    private FenrofenBleCallback fenrofenBleCallback;

    private TextView mTvTopTitle;
    private TextView mTvAlert;
    private RelativeLayout mRlSearch;
    private LinearLayout mLlWifiName;
    private LinearLayout mLlSearching;
    private ImageView mIvSearching;
    private LinearLayout mLlNoWifiList;
    private TextView mTvFailMsg;
    private TextView mTvAdd;
    private LinearLayout mRlWifiName;
    private EditText mWifiNameEt;
    private ImageView mTvChangeWifi;
    private LinearLayout mLlWifiList;
    private RecyclerView mRvWifiList;
    private ClearEditText mPwdEt;
    private ImageView mTvPwdChk;
    private LinearLayout mLayoutNext;
    /**
     * Launch extras, later extended with wifi_name, wifi_pwd and mode keys before being handed to
     * the next activity.
     */
    public Bundle bundle;
    /**
     * A value of 2 selects the access-point path in initData and getWifiList, and any other value
     * uses Bluetooth. A value of 6 also makes goDistribution open SmartWiFiActivity.
     */
    public int distributionType;
    private TextView mTvNext;
    private ApConnectManager apConnectManager;
    private FenrofenBleDevice targetDevice;
    private DeviceNetConfigBle deviceNetConfigBle;
    /**
     * Set only when the DEVICE_SUPPORT_2_5HZ extra is exactly "5G", and it only changes the alert
     * text in initView.
     */
    private boolean isSupport5G;
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    private UtilsSharedPreference sp;
    private String wifiPrefix = "STRN_";
    /**
     * Starts false, so the first Next with an empty password shows a tip instead of proceeding.
     * Acknowledging that tip sets it to true, so a second tap goes through with the empty
     * password.
     */
    private boolean allowEmptyPwd = false;
    /**
     * Never assigned in this class, so both credential senders receive false.
     */
    private boolean isSecret = false;
    private String wifiSsid;
    /**
     * The latest scan result. The access-point path replaces the whole list, and the Bluetooth
     * callback clears it and refills it in place.
     */
    private List<DeviceWifiListBean> deviceWifiListBeanList = new ArrayList<>();
    private DeviceWifiListSelectAdapter wifiListSelectAdapter;
    /**
     * Starting value of getRetryNumberWifiList for each access-point fetch. The handler only tests
     * that counter for being above zero, so a positive value means results are still awaited.
     */
    private final int MAX_RETRY_TIME = 30;
    /**
     * Networks that already have a saved password. dealWifiList pre-fills the first entry and
     * collapses the list.
     */
    private List<DeviceWifiListBean> myWifiListBeanList = new ArrayList<>();
    /**
     * Kept as the same list the adapter shows, so item-click positions index into exactly what is
     * on screen.
     */
    private List<DeviceWifiListBean> adapterDeviceWifiListBeanList = new ArrayList<>();
    /**
     * True while the network list is expanded (showWifiList type 1), and used by the arrow button
     * to toggle.
     */
    private boolean isExpand;
    /**
     * Set by showSearchListError and cleared by showSearchListEmpty. It decides whether the retry
     * button opens ResetDeviceActivity or rescans.
     */
    private boolean isReset = false;
    /**
     * Rescans still allowed from the retry button. With 3, three presses rescan and the fourth
     * press switches to manual SSID entry.
     */
    private int scanTimes = 3;
    /**
     * Extra Bluetooth scan attempts after a failure. It is reset to 2 before each manual rescan,
     * so each rescan gets up to three tries.
     */
    private int btEveryTimes = 2;
    private CustomDialog customDialog;
    /**
     * Positive while an access-point fetch is pending. It is set to 0 by a successful fetch, an
     * HTTP 500 or the 30-second timeout, and that stops further polling.
     */
    private int getRetryNumberWifiList = MAX_RETRY_TIME;
    /**
     * Remaining HTTP resend attempts for the credentials. goAp resets it to 2, giving up to three
     * sends in total.
     */
    private int retryNumber = 2;
    /**
     * Remaining TCP resend attempts, counted separately from HTTP so the two channels retry
     * independently.
     */
    private int retryNumberTcp = 2;
    /**
     * What codes posted to mEventHandle: the credential-send failures come from setWifiInfoHttp
     * and setWifiInfoTcp, and the list results from wifiList.
     */
    private final int SET_WIFI_FAIL_HTTP = 0x1005;
    private final int SET_WIFI_FAIL_TCP = 0x1006;
    private final int GET_WIFI_SUCCESS = 0x1003;
    private final int GET_WIFI_FAIL = 0x1004;
    private final int GET_WIFI_FAIL_500 = 0x1007;
    private final int SET_WIFI_FAIL_500 = 0x1008;
    /**
     * Posted 30 seconds after an access-point fetch starts, as an overall timeout for getting the
     * list.
     */
    private final int RETRY_TIME = 0x1100;
    /**
     * Set by whichever of the HTTP or TCP sends succeeds first. Later successes and failure
     * messages are then ignored, so the next screen opens only once.
     */
    private boolean isSuccess = false;
    private CustomDialog gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initData, because initData calls initView, which binds
        // views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_get_wifi_list);
        setToolBarColorWhite();
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        // Defaults to "2.4G" when the extra is missing. isSupport5G must be set before initView
        // runs, since initView reads it.
        String ghz = bundle.getString("DEVICE_SUPPORT_2_5HZ", "2.4G");
        if (ghz.equals("5G")) {
            isSupport5G = true;
        }

        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        distributionType = bundle.getInt("DistributionType");
        sp = new UtilsSharedPreference(this);
        // Each time this screen is set up, the user gets three manual rescans.
        scanTimes = 3;
        initView();
        if (distributionType == 2) {
            apConnectManager = new ApConnectManager(this);
            apConnectManager.start();
            // On the access-point path the fetch starts at once. The Bluetooth path waits until
            // the connection callback fires.
            getWifiList();
        } else {
            // The "data" extra may be absent. connectDevice then reconnects through the shared
            // DeviceNetConfigBle instead of connecting to a given device.
            targetDevice = getIntent().getParcelableExtra("data");
            deviceNetConfigBle = DeviceBleHelper.getInstance().getDeviceNetConfigBle();
            fenrofenBleCallback = new FenrofenBleCallback() {
                @Override
                public void disconnect() {

                }

                @Override
                public void connect() {
                    // Scanning needs a live connection, so the network list is requested from the
                    // connection callback.
                    getWifiList();
                }

                @Override
                public void failed(String msg) {

                }
            };
            deviceNetConfigBle.registerStateCallback(fenrofenBleCallback);
            // The searching view stays up during connection and scanning until dealWifiList
            // replaces it.
            showSearching();
            connectDevice();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.add_wifi_setup));
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        mTvAlert = (TextView) findViewById(R.id.tv_alert);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mLlWifiName = (LinearLayout) findViewById(R.id.ll_wifi_name);
        mLlSearching = (LinearLayout) findViewById(R.id.ll_searching);
        mIvSearching = (ImageView) findViewById(R.id.iv_searching);
        mLlNoWifiList = (LinearLayout) findViewById(R.id.ll_no_wifi_list);
        mTvFailMsg = (TextView) findViewById(R.id.tv_fail_msg);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mRlWifiName = (LinearLayout) findViewById(R.id.rl_wifi_name);
        mWifiNameEt = (EditText) findViewById(R.id.wifi_name_et);
        mTvChangeWifi = (ImageView) findViewById(R.id.tv_change_wifi);
        mLlWifiList = (LinearLayout) findViewById(R.id.ll_wifi_list);
        mRvWifiList = (RecyclerView) findViewById(R.id.rv_wifi_list);
        mPwdEt = (ClearEditText) findViewById(R.id.pwd_et);
        mTvPwdChk = (ImageView) findViewById(R.id.tv_pwd_chk);
        mLayoutNext = (LinearLayout) findViewById(R.id.layout_next);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        // Next stays disabled until the SSID field holds text. The TextWatcher below toggles it
        // after every edit.
        mTvNext.setEnabled(false);

        GeneralGlideShowUtil.toImgShowGif(mIvSearching, R.drawable.ic_searching_wifi);

        if (isSupport5G) {
            mTvAlert.setText(AppUtil.dealGhz(getString(R.string.com_add_device_select_wifi)));
        }

        mRvWifiList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty initial list. showWifiList later hands it the scan
        // results.
        wifiListSelectAdapter = new DeviceWifiListSelectAdapter(adapterDeviceWifiListBeanList, R.layout.get_device_wifi_list_item);
        mRvWifiList.setAdapter(wifiListSelectAdapter);
        wifiListSelectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // Picking a network fills its SSID and any saved password, then collapses the
                    // list.
                    showWifiMsg(adapterDeviceWifiListBeanList.get(position).getS());
                    showWifiList(2);
                }
            }
        });

        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    // After an error state the button opens the device reset screen instead of
                    // scanning again.
                    if (isReset) {
                        start2Activity(ResetDeviceActivity.class, bundle);
                    } else {
                        // For example, with scanTimes 1 a press sets it to 0 and rescans. If that
                        // scan is empty, showSearchListEmpty relabels the button for manual input,
                        // and the next press lands in the else branch.
                        if (scanTimes > 0) {
                            scanTimes--;
                            btEveryTimes = 2;
                            getWifiList();
                        } else {
                            showSearchWifi();
                            // In manual entry there is no list to expand, so the arrow is hidden.
                            mTvChangeWifi.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNext();
            }
        });

        mTvChangeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpand) {
                    showWifiList(2);
                } else {
                    showWifiList(1);
                }
            }
        });

        mWifiNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty SSID, typed or filled in by showWifiMsg, enables Next.
                if (s.toString().length() > 0) {
                    mTvNext.setEnabled(true);
                } else {
                    mTvNext.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bluetooth auto-connect is on only between onStart and onStop, that is, while this screen
        // is visible.
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.enableAutoConnect(true);
        }
    }

    @Override
    protected void onStop() {
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.enableAutoConnect(false);
        }
        super.onStop();
    }

    private void connectDevice() {
        // Without a target device the last connection is re-established. Either way the connect()
        // callback then starts the scan.
        if (targetDevice == null) {
            deviceNetConfigBle.reconnect();
        } else {
            deviceNetConfigBle.startConnectByDevice(targetDevice, fenrofenBleCallback);
        }
    }

    private void dealWifiList() {
        // An empty or null result goes straight to the empty-state view with its rescan button.
        if (deviceWifiListBeanList != null && deviceWifiListBeanList.size() > 0) {
            if (distributionType == 2) {
                // On the access-point path the list is first passed through
                // ApConnectManager.dealWifiList. At most one network is then kept as remembered:
                // the first one whose password is saved.
                deviceWifiListBeanList = apConnectManager.dealWifiList(deviceWifiListBeanList);
                myWifiListBeanList.clear();
                for (int i = 0; i < deviceWifiListBeanList.size(); i++) {
                    String wifiPwd = sp.getWifipwd(deviceWifiListBeanList.get(i).getS());
                    if (wifiPwd != null && !wifiPwd.isEmpty()) {
                        myWifiListBeanList.add(deviceWifiListBeanList.get(i));
                        break;
                    }
                }
            }

            Logger.i("ttttt---1", GsonUtil.toJson(deviceWifiListBeanList));
            // With a remembered network, the list is shown collapsed and that network is
            // pre-filled. Otherwise the list is expanded and the first network's SSID, if not
            // empty, is put in the form.
            if (myWifiListBeanList != null && myWifiListBeanList.size() > 0) {
                showWifiList(2);
                showWifiMsg(myWifiListBeanList.get(0).getS());
            } else {
                showWifiList(1);
                if (deviceWifiListBeanList != null && deviceWifiListBeanList.size() > 0) {
                    if (!TextUtils.isEmpty(deviceWifiListBeanList.get(0).getS())) {
                        showWifiMsg(deviceWifiListBeanList.get(0).getS());
                    }
                }
            }
        } else {
            showSearchListEmpty();
        }
    }

    private void getWifiList() {
        if (distributionType == 2) {
            if (apConnectManager == null) {
                return;
            }
            // Each fetch restarts the counter, so a timeout left over from an earlier fetch finds
            // it positive again.
            getRetryNumberWifiList = MAX_RETRY_TIME;
            // When setApConnect() returns false, no fetch is made and the current list, empty on
            // first entry, is shown as it stands.
            if (apConnectManager.setApConnect()) {
                showSearching();
                deviceWifiListBeanList = new ArrayList<>();
                // The timeout is posted before polling starts. Setting the counter to 0 disarms
                // it, because the message itself is not removed.
                mEventHandle.sendEmptyMessageDelayed(RETRY_TIME, 30000);
                wifiList();
            } else {
                dealWifiList();
            }
        } else {
            // Bluetooth scan. Failures retry here, and results arrive in the DeviceWifiCallback
            // below rather than in onSuccess.
            deviceNetConfigBle.startDeviceWifiScan(new FenrofenBleOpCallback() {
                @Override
                public void onFail(int errorCode, String error) {
                    // With btEveryTimes 2, the first two failures rescan (2→1→0) and the third
                    // shows whatever list is currently held.
                    if (btEveryTimes > 0) {
                        btEveryTimes--;
                        getWifiList();
                    } else {
                        dealWifiList();
                    }
                }

                @Override
                public void onSuccess() {

                }
            }, new DeviceWifiCallback() {
                @Override
                public void callback(Set<DeviceWifi> deviceWifis) {
                    // The list is cleared and rebuilt from the reported set, so only the latest
                    // scan is shown.
                    deviceWifiListBeanList.clear();
                    if (deviceWifis != null && deviceWifis.size() > 0) {
                        for (DeviceWifi temp : deviceWifis) {
                            // Networks with a saved password are also collected for pre-filling.
                            // Every network goes into the full list.
                            if (!TextUtils.isEmpty(sp.getWifiPwd(temp.getSsid(), null))) {
                                myWifiListBeanList.add(new DeviceWifiListBean(temp.getSsid(), temp.getRssi(), temp.getSecurity()));
                            }
                            deviceWifiListBeanList.add(new DeviceWifiListBean(temp.getSsid(), temp.getRssi(), temp.getSecurity()));
                        }
                    }
                    Logger.i("ttttt---", GsonUtil.toJson(deviceWifiListBeanList));
                    dealWifiList();
                }
            });
        }
    }

    private void wifiList() {
        // The listener's results are posted to mEventHandle, which runs on the looper of the
        // thread that created this activity, and the UI work happens there.
        apConnectManager.getWifiList(new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // A null or "[]" result counts as not ready and is polled again after one second.
                // Any other string is parsed as a JSON array of DeviceWifiListBean.
                if (result != null && !result.equals("[]")) {
                    deviceWifiListBeanList = GsonUtil.fromJson(result, new TypeToken<List<DeviceWifiListBean>>() {
                    });
                    mEventHandle.sendEmptyMessage(GET_WIFI_SUCCESS);
                } else {
                    mEventHandle.sendEmptyMessageDelayed(GET_WIFI_FAIL, 1000);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A "500" failure ends polling with the error view. Any other failure polls again
                // after one second.
                if (msg.equals("500")) {
                    mEventHandle.sendEmptyMessage(GET_WIFI_FAIL_500);
                } else {
                    mEventHandle.sendEmptyMessageDelayed(GET_WIFI_FAIL, 1000);
                }
            }
        });
    }

    private void showSearching() {
        mRlSearch.setVisibility(View.VISIBLE);
        mLlSearching.setVisibility(View.VISIBLE);
        mLlNoWifiList.setVisibility(View.GONE);
        mRlWifiName.setVisibility(View.GONE);
    }

    private void showSearchListEmpty() {
        mRlSearch.setVisibility(View.VISIBLE);
        mLlSearching.setVisibility(View.GONE);
        mLlNoWifiList.setVisibility(View.VISIBLE);
        mRlWifiName.setVisibility(View.GONE);
        mTvFailMsg.setText(getString(R.string.toast_scan_wifi_failed));
        // Once rescans are used up the button is labelled for manual input, matching the branch
        // the button's click handler then takes.
        if (scanTimes <= 0) {
            mTvAdd.setText(getString(R.string.com_wifi_input));
        } else {
            mTvAdd.setText(getString(R.string.alert_search_bluetooth_rescan));
        }
        // Clearing the flag routes the button back to rescanning rather than to the reset screen.
        isReset = false;
    }

    /**
     * A type of 1 expands the list and any other value collapses it. Both first switch from the
     * search views to the form.
     */
    private void showWifiList(int type) {
        showSearchWifi();
        if (type == 1) {
            mLlWifiList.setVisibility(View.VISIBLE);
            mTvChangeWifi.setImageResource(R.drawable.ic_arrow_up_black);
            isExpand = true;
        } else {
            isExpand = false;
            mLlWifiList.setVisibility(View.GONE);
            mTvChangeWifi.setImageResource(R.drawable.ic_arrow_down_black);
        }
        // Keeps the click-handler list and the adapter data the same object as the current scan
        // result.
        adapterDeviceWifiListBeanList = deviceWifiListBeanList;
        wifiListSelectAdapter.setData(adapterDeviceWifiListBeanList);
    }

    private void showSearchWifi() {
        mRlSearch.setVisibility(View.GONE);
        mLlSearching.setVisibility(View.GONE);
        mLlNoWifiList.setVisibility(View.GONE);
        mRlWifiName.setVisibility(View.VISIBLE);
    }

    private void showSearchListError() {
        mRlSearch.setVisibility(View.VISIBLE);
        mLlSearching.setVisibility(View.GONE);
        mLlNoWifiList.setVisibility(View.VISIBLE);
        mRlWifiName.setVisibility(View.GONE);
        mTvFailMsg.setText(getString(R.string.com_add_fail_to_reset));
        mTvAdd.setText(getString(R.string.ty_add_device_again));
        // The retry button now leads to ResetDeviceActivity, as its click handler checks this
        // flag.
        isReset = true;
    }

    public void showWifiMsg(String ssid) {
        wifiSsid = ssid;
        // The password starts out visible. The tag set by showPwd records that for the toggle
        // listener.
        showPwd(true);

        // Pre-fills the password saved for this SSID, or clears the field so a previous network's
        // password is not kept.
        String pwd = sp.getWifipwd(ssid);
        mWifiNameEt.setText(wifiSsid);
        if (pwd == null || pwd.isEmpty()) {
            mPwdEt.setText("");
        } else {
            mPwdEt.setText(pwd);
        }

        // The listener is replaced on each call and flips visibility using the Boolean kept in the
        // view's tag.
        mTvPwdChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mTvPwdChk.getTag() == null) {
                    return;
                }
                boolean pwdShowing = (Boolean) mTvPwdChk.getTag();
                showPwd(!pwdShowing);
            }
        });
    }

    public String getWifiPwd() {
        return mPwdEt.getText().toString();
    }

    public String getSSID() {
        return mWifiNameEt.getText().toString();
    }

    public void clickNext() {
        // Location services must be on before anything is checked. Otherwise a dialog offering the
        // location settings is shown and nothing else happens.
        if (!isLocationEnabled()) {
            showGPSDialog();
        } else {
            String ssid = getSSID();
            String pwd = String.valueOf(getWifiPwd());
            Logger.i(TAG, "addDevice-RouterWiFi-ssid: " + ssid);
            // Length rules below count bytes from getBytes, which is UTF-8 on Android. A CJK
            // character therefore counts as three bytes, so 11 such characters make a 33-byte
            // SSID.
            if (!allowEmptyPwd && TextUtils.isEmpty(pwd)) {
                CommonUtils.getDlg(AddDeviceGetWifiListActivity.this, getString(R.string.alert_tips), getString(R.string.com_camera_enter_wifi), getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        allowEmptyPwd = true;
                    }
                }, null, null, true).show();
            } else if (pwd.getBytes().length > 63 || ssid.getBytes().length > 32) {
                // A password over 63 bytes or an SSID over 32 bytes is refused with a warning. The
                // dialog's button only dismisses.
                CommonUtils.getDlg(AddDeviceGetWifiListActivity.this, getString(R.string.alert_warn_wifi_length_title), getString(R.string.alert_warn_wifi_length), getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null, true).show();
            } else if (pwd.getBytes().length <= 31 && ssid.getBytes().length <= 30) {
                // Within 31 password bytes and 30 SSID bytes the flow continues without a prompt.
                goDistribution();
            } else {
                // Between the soft and hard limits, for example a 40-byte password, the warning is
                // shown and acknowledging it continues.
                CommonUtils.getDlg(AddDeviceGetWifiListActivity.this, getString(R.string.alert_warn_wifi_length_title), getString(R.string.alert_warn_wifi_length), getString(R.string.alert_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goDistribution();
                    }
                }, null, null, true).show();
            }
        }
    }

    private void goDistribution() {
        String ssid = getSSID();
        String password = getWifiPwd();
        if (ssid == null || ssid.isEmpty()) {
            showToast(getString(R.string.toast_ssid_null));
        } else {
            // The confirmation text shows the password in plain text next to the SSID.
            String msg = getString(R.string.add_reconfirm_wifi_pwd_title) + "\n" + getString(R.string.add_reconfirm_wifi) + ssid + "\n" + getString(R.string.add_reconfirm_pwd) + password;
            CommonUtils.showDlg(AddDeviceGetWifiListActivity.this, getString(R.string.alert_tips), msg, getString(R.string.com_ok), (dialog, which) -> {
                dialog.dismiss();
                // The credentials are saved as soon as they are confirmed, before the token
                // request, so showWifiMsg can pre-fill them next time even if a later step fails.
                sp.savaWifiInfo(ssid, password);
                // Without a cached token, one is fetched first, using the deviceTypeID extra with
                // 2 as its default.
                if (TextUtils.isEmpty(Preference.getPreference().getToken())) {
                    showLoading();
                    FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
                        @Override
                        public void onSuccess(String token, int nvrLimit, int userType) {
                            // The token may arrive after this screen has closed, in which case
                            // nothing is done.
                            if (isViewClose()) {
                                return;
                            }
                            dismissLoading();
                            // The phone must be on Wi-Fi when the token arrives. Otherwise a toast
                            // is shown and the token is not stored.
                            if (NetUtil.isWifi(AddDeviceGetWifiListActivity.this)) {
                                Preference.getPreference().setToken(token);
                                if (ssid != null && !ssid.isEmpty()) {
                                    bundle.putString("wifi_name", ssid);
                                    bundle.putString("wifi_pwd", password);
                                    if (distributionType == 6) {
                                        bundle.putInt("DistributionType", 6);
                                        start2Activity(SmartWiFiActivity.class, bundle);
                                    } else {
                                        bundle.putInt("wifi_mode", 0);
                                        bundle.putBoolean("smartConfig", true);
                                        // On this path every type other than 6 goes straight to
                                        // ApConnectActivity with wifi_mode 0 and smartConfig set,
                                        // rather than through goAp.
                                        intoNextStep(ApConnectActivity.class, bundle, 0);
                                    }
                                    finish();
                                } else {
                                    showToast(getString(R.string.toast_ssid_null));
                                }
                            } else {
                                showToast(getString(R.string.add_nvr_connect_wifi_des));
                            }
                        }

                        @Override
                        public void onError(int errorCode, String error) {
                            dismissLoading();
                            showToast(CommonUtils.getRequestDesc(AddDeviceGetWifiListActivity.this, errorCode));
                        }
                    }, bundle.getInt("deviceTypeID", 2));
                } else {
                    bundle.putString("wifi_name", ssid);
                    bundle.putString("wifi_pwd", password);
                    if (distributionType == 6) {
                        bundle.putInt("DistributionType", 6);
                        start2Activity(SmartWiFiActivity.class, bundle);
                        finish();
                    } else {
                        // With a token already held, types other than 6 try to hand the
                        // credentials to the device directly through goAp.
                        goAp();
                    }
                }
            }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
        }
    }

    private void goAp() {
        if (apConnectManager == null) {
            // On the Bluetooth path no manager was made in initData, so one is created here.
            apConnectManager = new ApConnectManager(this);
        }
        // The flag and both counters are reset so a new attempt does not inherit the outcome of an
        // earlier one.
        isSuccess = false;
        retryNumber = 2;
        retryNumberTcp = 2;
        // When setApConnect() is true, HTTP and TCP sends start together, and the first success
        // wins through isSuccess. Otherwise ApConnectActivity takes over the setup.
        if (apConnectManager.setApConnect()) {
            showLoading();
            setWifiInfoHttp();
            setWifiInfoTcp();
        } else {
            getSSID();
            getWifiPwd();
            intoNextStep(ApConnectActivity.class, bundle, 0);
            finish();
        }
    }

    /**
     * Reads the SSID and password from the form on every call, so each retry sends the current
     * field values.
     */
    public void setWifiInfoHttp() {
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        String ssid = getSSID();
        String pwd = getWifiPwd();
        apConnectManager.setWifiInfoHttp(ssid, pwd, isSecret, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                // The TCP send may already have succeeded, and then this success is ignored.
                if (isSuccess) {
                    return;
                }
                dismissLoading();
                isSuccess = true;
                Intent intent = new Intent(AddDeviceGetWifiListActivity.this, SmartWiFiActivity.class);
                bundle.putString("wifi_name", ssid);
                bundle.putString("wifi_pwd", pwd);
                bundle.putInt("wifi_mode", 0);
                intent.putExtras(bundle);
                // Opens the next step with request code 35 and closes this screen.
                startActivityForResult(intent, 35);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // Each failure schedules a retry check one second later. The handler decides
                // between resending and giving up.
                mEventHandle.sendEmptyMessageDelayed(SET_WIFI_FAIL_HTTP, 1000);
            }
        });
    }

    public void setWifiInfoTcp() {
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        String ssid = getSSID();
        String pwd = getWifiPwd();
        apConnectManager.setWifiInfoTCP(ssid, pwd, isSecret, new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String result) {
                if (isSuccess) {
                    return;
                }
                dismissLoading();
                isSuccess = true;
                Intent intent = new Intent(AddDeviceGetWifiListActivity.this, SmartWiFiActivity.class);
                bundle.putString("wifi_name", ssid);
                bundle.putString("wifi_pwd", pwd);
                bundle.putInt("wifi_mode", 0);
                intent.putExtras(bundle);
                startActivityForResult(intent, 35);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // Only the TCP channel reports "500", which ends with the reset prompt. The TCP
                // counter is left as it was.
                if (msg.equals("500")) {
                    mEventHandle.sendEmptyMessage(SET_WIFI_FAIL_500);
                } else {
                    mEventHandle.sendEmptyMessageDelayed(SET_WIFI_FAIL_TCP, 1000);
                }
            }
        });
    }

    public void showConnectFailed() {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused. Both of its buttons only dismiss it.
        if (customDialog == null) {
            customDialog = CommonUtils.showDlg(this, getString(R.string.alert_device_not_found), getString(R.string.alert_null_search), getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), getString(R.string.add_try_again), (dialog, which) -> dialog.dismiss(), false);
        }
        customDialog.show();
    }

    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // LOCATION_MODE 0 means location is off. A missing setting is also treated as off.
                return Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE) != 0;
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            // Before KitKat, location counts as on when any provider is listed as allowed.
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public void showGPSDialog() {
        // Built once and reused on later taps of Next.
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_location_warning), getString(R.string.com_ok), gpsPositiveListener, getString(R.string.com_cancel), gpsNegativeListener, false);
        }
        gpsDialog.show();
    }

    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Opens the system location settings with request code 32. onActivityResult closes this
        // screen only for a RESULT_OK result.
        startActivityForResult(intent, 32);
    };

    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        dialog.dismiss();
    };

    private void showPwd(boolean isShow) {
        // The tag stores the current visibility as a Boolean, which the toggle in showWifiMsg
        // reads.
        mTvPwdChk.setTag(isShow);
        if (!isShow) {
            mTvPwdChk.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_sercert);
            mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable ea = mPwdEt.getText();
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            Selection.setSelection(ea, ea.length());
        } else {
            mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable ea = mPwdEt.getText();
            Selection.setSelection(ea, ea.length());
            mTvPwdChk.setImageResource(R.drawable.ic_add_device_set_wifi_pwd_see);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 35 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        // Any child result of RESULT_OK, whatever its request code, is passed back to this
        // screen's caller with its data, and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the access-point manager and removes the Bluetooth callback and scan, so late
        // results do not reach a destroyed screen.
        if (apConnectManager != null) {
            apConnectManager.stop();
        }
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.unregisterStateCallback(fenrofenBleCallback);
            deviceNetConfigBle.stopDeviceWifiScan();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back also drops the Bluetooth connection attempt.
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.stopConnect();
        }
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        if (deviceNetConfigBle != null) {
            deviceNetConfigBle.stopConnect();
        }
    }

    /**
     * Handles all access-point list polling and credential-send retries on one thread, so the
     * shared counters are only changed here and in the methods that reset them.
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages that arrive after the screen has closed are dropped.
            if (isViewClose()) {
                return false;
            }
            switch (msg.what) {
                case GET_WIFI_SUCCESS:
                    dismissLoading();
                    // Setting the counter to 0 stops further GET_WIFI_FAIL polling.
                    getRetryNumberWifiList = 0;
                    dealWifiList();
                    break;
                case GET_WIFI_FAIL:
                    // The counter is not decremented here. Polling therefore repeats about once a
                    // second until success, a 500 or the 30-second timeout sets it to 0, and then
                    // the held list is shown.
                    if (getRetryNumberWifiList <= 0) {
                        dismissLoading();
                        dealWifiList();
                    } else {
                        wifiList();
                    }
                    break;
                case SET_WIFI_FAIL_HTTP:
                    // Once either channel has succeeded, late failures are ignored.
                    if (isSuccess) {
                        return false;
                    }
                    // The failure dialog appears only when both channels are exhausted. For
                    // example, if HTTP runs out first (2→1→0 and a third failure), it stops
                    // quietly, and TCP's last failure shows the dialog and resets both counters to
                    // 2.
                    if (retryNumber <= 0) {
                        if (retryNumberTcp <= 0) {
                            dismissLoading();
                            retryNumber = 2;
                            retryNumberTcp = 2;
                            showConnectFailed();
                        }
                    } else {
                        retryNumber--;
                        setWifiInfoHttp();
                    }
                    break;
                case SET_WIFI_FAIL_TCP:
                    if (isSuccess) {
                        return false;
                    }
                    // Mirrors the HTTP case, with the roles of the two counters swapped.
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
                case GET_WIFI_FAIL_500:
                    dismissLoading();
                    // As on success, the pending RETRY_TIME message then does nothing.
                    getRetryNumberWifiList = 0;
                    showSearchListError();
                    break;
                case SET_WIFI_FAIL_500:
                    dismissLoading();
                    // The screen switches to the error state, so its button also leads to reset,
                    // and a dialog offers the reset screen immediately.
                    showSearchListError();
                    CommonUtils.showDlg(AddDeviceGetWifiListActivity.this,
                            getString(R.string.alert_tips),
                            getString(R.string.com_add_fail_to_reset),
                            getString(R.string.ty_add_device_again),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    start2Activity(ResetDeviceActivity.class, bundle);
                                }
                            }, getString(R.string.com_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                    break;
                case RETRY_TIME:
                    // Acts only if the list has not arrived yet. It then stops polling and shows
                    // whatever list is currently held.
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
}
