/*
 * Shows the result of scanning a device code and sends the user to the next setup step. initData
 * reads the scan extras and picks one of three layouts from SCAN_SET_CODE. For code 0 it then
 * starts one of two paths: distribution 2 checks location permission, creates an ApConnectManager
 * and requests a token, while distribution 6 checks Bluetooth and location permissions and the
 * location service, then runs a BLE scan for the scanned serial. SDK callbacks and timer ticks
 * post messages to mEventHandle, which hides the loading view and opens the Wi-Fi list. goSet
 * chooses the next activity from device type, set code, distribution type and the scan result,
 * then finishes this page.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.DeviceTypeName;
import com.fenrofen.base.common.Distribution;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.ConnectFailToServerBean;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.ApConnectManager;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DialogUtils;
import com.fenrofen.base.util.GeneralGlideShowUtil;
import com.fenrofen.base.util.GsonUtil;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceData;
import com.fenrofen.sdk.bean.Devices;
import com.fenrofen.sdk.bean.ProductKinds;
import com.fenrofen.sdk.bean.TypeNameValue;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceScanCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IProduct2Callback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class ScanCodeResultShowActivity extends BaseActivity {

    private ImageView mSdvSketch;
    private TextView mTvSn;
    private TextView mTvStatus;
    private LinearLayout mLlStatus;
    private TextView mTvMsg;
    private LinearLayout mLlTip;
    private LinearLayout mLlBottom;
    private TextView mTvFeedback;
    private TextView mTvSet;
    private TextView tv_type;

    /**
     * Holds the launch extras, then the bundle returned by DeviceSeriesTypeHelper.setBundle. goSet
     * and getWifiList add has_pwd, DistributionType and data to it before passing it to the next
     * activity.
     */
    private Bundle bundle;
    /**
     * 0 shows the add layout, 1 the already-added message, and any other value the failure layout.
     * Only 2 also blocks the back key in dispatchKeyEvent.
     */
    private int setCode;
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    private ProductKinds productKinds;
    private Devices currentDevices;
    /**
     * Read from deviceTypeID with a default of 2. goSet compares it with 11.
     */
    private int deviceType;
    private String uuid;
    /**
     * Set only on the Bluetooth path, so onDestroy stops a scan only where DeviceNetConfigBle.init
     * ran.
     */
    private boolean isBt;

    /**
     * initView calls initData, so all extras are read and every branch is chosen during onCreate,
     * after setContentView has made the views available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_result_show);
        CustomUiManager.initStatusBar(this,toolbarLayout);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_connect_camera));
        mSdvSketch = (ImageView) findViewById(R.id.sdv_sketch);
        mTvSn = (TextView) findViewById(R.id.tv_sn);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mLlStatus = (LinearLayout) findViewById(R.id.ll_status);
        mTvMsg = (TextView) findViewById(R.id.tv_msg);
        mLlTip = (LinearLayout) findViewById(R.id.ll_tip);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mTvFeedback = (TextView) findViewById(R.id.tv_feedback);
        mTvSet = (TextView) findViewById(R.id.tv_set);
        tv_type = (TextView) findViewById(R.id.tv_type);
        initData();
    }

    /**
     * isCheckPermission is set only by the GPS dialog's OK button. On the first resume after
     * returning from location settings, the permission chain runs once more and can reach
     * startScan.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isCheckPermission) {
            isCheckPermission = false;
            checkBtPermission();
        }
    }

    /**
     * Expects intent extras holding a SCAN_DEVICE_STATUS entry; both the bundle and the status
     * object are dereferenced without a null check.
     */
    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        uuid = bundle.getString("SCAN_CODE_UUID", "");
        String str = bundle.getString("SCAN_CODE_RESULT", "");
        setCode = bundle.getInt("SCAN_SET_CODE", 0);
        getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        // The device type comes from the raw scanned text, and the setBundle result replaces the
        // launch bundle, so later reads of deviceTypeID see the helper's value.
        int scannedDeviceType = DeviceSeriesTypeHelper.getDeviceType(str);
        bundle = DeviceSeriesTypeHelper.setBundle(scannedDeviceType, bundle);
        deviceType = bundle.getInt("deviceTypeID", 2);
        GeneralGlideShowUtil.toImgShow(mSdvSketch, getScanCodeDeviceStatus.getDeviceTypeName(), R.drawable.ic_default_ipc);
        if (setCode == 0) {
            mLlStatus.setVisibility(View.GONE);
            mLlTip.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
            mTvFeedback.setVisibility(View.GONE);
            mTvSet.setText(getString(R.string.add_into_config));
            // Passing -1 derives the distribution from the uuid alone. Values other than 2 and 6
            // start nothing here, and the user proceeds only through mTvSet.
            firstDistribution = Distribution.dealUUiDistribution(uuid, -1);
            if (firstDistribution == 2) {
                handleLocationPermission();
            } else if (firstDistribution == 6) {
                isBt = true;
                // Initialises the BLE config class with the application context before any
                // permission or scan step of the Bluetooth path.
                DeviceNetConfigBle.init(getApplication());
                checkBtPermission();
            }
        } else if (setCode == 1) {
            mLlStatus.setVisibility(View.GONE);
            mLlTip.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            // The message text is filled only for status 8; any other status leaves the layout's
            // own text.
            if (getScanCodeDeviceStatus.getStatus() == 8) {
                String devUsed = getString(R.string.device_already_be_add);
                String shownAccount = "";
                // Prefers the account name and falls back to the nickname when the account is
                // empty.
                if (!TextUtils.isEmpty(getScanCodeDeviceStatus.getUserAccount())) {
                    shownAccount = getScanCodeDeviceStatus.getUserAccount();
                } else {
                    shownAccount = getScanCodeDeviceStatus.getNickName();
                }
                int settingTextColor = getResources().getColor(R.color.color_main);
                // The name is wrapped in a font tag carrying the color_main integer, placed into
                // the devUsed format string, and rendered through Html.fromHtml.
                shownAccount = "<font color='" + settingTextColor + "'>" + shownAccount + "</font>";
                String finalStr = String.format(devUsed + "", shownAccount);
                mTvMsg.setText(Html.fromHtml(finalStr));
            }
        } else {
            // Failure is reported to the server before the layout is set up, once per page
            // creation.
            sendFailMsg();
            mLlStatus.setVisibility(View.VISIBLE);
            mLlTip.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
            mTvFeedback.setVisibility(View.VISIBLE);
            // deviceTypeID 11 gets the retry label; goSet sends type 11 with set code 2 to
            // ConnectDeviceActivity instead of the distribution routing.
            if (bundle.getInt("deviceTypeID", 2) == 11) {
                mTvSet.setText(getString(R.string.alert_retry));
            } else {
                mTvSet.setText(getString(R.string.add_fail_change_other));
            }
            // The left text replaces the back arrow and leads to the main page route, so it is the
            // way out of this layout.
            tvLeftSet.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            tvLeftSet.setText(getString(R.string.add_back_main_page));

            if (bundle.getInt("deviceTypeID", 2) == 7) {
                mTvFeedback.setText(getString(R.string.com_help));
            } else {
                mTvFeedback.setText(getString(R.string.device_help_offline_feedback));
            }

            tvLeftSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouterUtil.goActivity("/app/main/activity");
                }
            });
        }
        tv_type.setText(DeviceSeriesTypeHelper.getDeviceName(this, scannedDeviceType));
        mTvSn.setText("S/N: " + getScanCodeDeviceStatus.getSn());
        mTvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 7 opens the SIM help page with the full bundle. Other types open the
                // feedback route with a fresh bundle that carries the serial only when SCAN_CODE
                // is 1 and a status exists.
                if (bundle.getInt("deviceTypeID", 2) == 7) {
                    start2Activity(Camera4GHelpSelectSimTypeActivity.class,bundle);
                } else {
                    Bundle bundleTemp = new Bundle();
                    bundleTemp.putInt("KEY_CUS_CLOUDTYPE",1);
                    bundleTemp.putString("buildDefault", "Y");
                    if(bundle.getInt("SCAN_CODE", 0) == 1 && getScanCodeDeviceStatus != null){
                        bundleTemp.putString("snNum", getScanCodeDeviceStatus.getSn());
                    }
                    bundleTemp.putBoolean("isShowRoute",false);
                    //出错页面入口标记
                    bundleTemp.putBoolean("isFail", true);
                    ARouterUtil.goActivity("/app/problem/feedback/activity",bundleTemp);
                }
            }
        });
        mTvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Device mode 2 needs a password first. An empty entry shows a toast and leaves
                // the dialog open, and only a non-empty one closes it and calls goSet.
                if (getScanCodeDeviceStatus.getDeviceMode() == 2) {
                    DialogUtils.showPwdDialog(ScanCodeResultShowActivity.this, null, null, (dia, str) -> {
                        String deviceDefauldPassword = str[0];
                        if (TextUtils.isEmpty(deviceDefauldPassword)) {
                            showToast(getString(R.string.com_input_device_pwd));
                        } else {
                            dia.dismiss();
                            goSet(deviceDefauldPassword);
                        }

                    }, null);
                } else {
                    goSet("");

                }
            }
        });
    }

    /**
     * Routes from set code, distribution and scan state, then always finishes, even when no
     * activity was started, for example when SCAN_CODE is not 1. Example: set code 0, a uuid that
     * yields 6, a found BLE device with btWifiMode 0, and the result is
     * AddDeviceGetWifiListActivity with the device under data.
     */
    private void goSet(String password) {
        bundle.putString("has_pwd", password);
        if (deviceType == 11 && setCode == 2) {
            start2Activity(ConnectDeviceActivity.class, bundle);
        } else {
            if (bundle.getInt("SCAN_CODE", 0) == 1) {
                // Set code 1 keeps the default 1. Set code 2 passes the stored DistributionType,
                // defaulting to 1, as the second argument.
                int distributionType = 1;
                if (setCode == 0) {
                    distributionType = Distribution.dealUUiDistribution(uuid, -1);
                } else if (setCode == 2) {
                    distributionType = Distribution.dealUUiDistribution(uuid, bundle.getInt("DistributionType", 1));
                }
                bundle.putInt("DistributionType", distributionType);
                // With distribution 6 but no device found, the chain falls through to the status
                // and PowerOn checks. With a found flag but a null bleDevice, nothing is started.
                if (distributionType == 6 && isSearchBtSuccess) {
                    if (bleDevice != null) {
                        if (bleDevice.getBtWifiMode() != 1) {
                            bundle.putParcelable("data", bleDevice);
                            start2Activity(AddDeviceGetWifiListActivity.class, bundle);
                        } else {
                            bundle.putParcelable("data", bleDevice);
                            start2Activity(RouterWiFiActivity.class, bundle);
                        }
                    }
                } else if (getScanCodeDeviceStatus.getStatus() == 1 && distributionType == 8) {
                    start2Activity(SmartWiFiActivity.class, bundle);
                } else {
                    start2Activity(PowerOnActivity.class, bundle);
                }

            }
        }
        finish();
    }

    private void getDeviceInfo() {
        // The cached product list stays valid for 86,400,000 ms (24 hours) from the stored
        // timestamp. An empty cached string or an older timestamp triggers a fresh fetch.
        if (System.currentTimeMillis() - MMKVUtil.getLongData("ADD_DEVICE_TO_SERVER_ALL_DATA_TIME") < 86400000L) {
            if (!TextUtils.isEmpty(MMKVUtil.getDataDefault("ADD_DEVICE_TO_SERVER_ALL_DATA", ""))) {
                productKinds = GsonUtil.fromJson(MMKVUtil.getDataDefault("ADD_DEVICE_TO_SERVER_ALL_DATA", ""), ProductKinds.class);
                dealProductList();
            } else {
                getProductList();
            }
        } else {
            getProductList();
        }
    }

    /**
     * A successful fetch stores both the JSON and the current time, so getDeviceInfo reuses it
     * within the next 24 hours. An error only hides loading and leaves productKinds unchanged.
     */
    private void getProductList() {
        showLoading();
        FenrofenUser.getInstance().getMainAddProductList(new IProduct2Callback() {
            @Override
            public void onSuccess(ProductKinds productKindsArr) {
                dismissLoading();
                productKinds = productKindsArr;
                MMKVUtil.setData("ADD_DEVICE_TO_SERVER_ALL_DATA", com.fenrofen.sdk.utils.GsonUtil.toJson(productKindsArr));
                MMKVUtil.setData("ADD_DEVICE_TO_SERVER_ALL_DATA_TIME", System.currentTimeMillis());
                dealProductList();
            }

            @Override
            public void onError(int i, String s) {
                dismissLoading();
            }
        });
    }

    /**
     * Requires productKinds to be non-null. Entries with an empty model are skipped. The break
     * ends only the innermost device loop, so a match in a later group still overwrites
     * currentDevices, the image and the type label, and the last match wins.
     */
    private void dealProductList() {
        for (TypeNameValue typeNameValue : productKinds.getProductKind()) {
            for (DeviceData deviceData : typeNameValue.getDetail()) {
                for (Devices devices : deviceData.getDevices()) {
                    if (!TextUtils.isEmpty(devices.getModel())) {
                        if (!TextUtils.isEmpty(getScanCodeDeviceStatus.getModel())) {
                            if (devices.getModel().equals(getScanCodeDeviceStatus.getModel())) {
                                currentDevices = devices;
                                MMKVUtil.setData("ADD_DEVICE_TO_SERVER_CURRENT_DEVICE", com.fenrofen.sdk.utils.GsonUtil.toJson(devices));
                                GeneralGlideShowUtil.toImgShow(mSdvSketch, productKinds.getOssPath() + currentDevices.getDeviceUrl(), R.drawable.ic_default_ipc);
                                tv_type.setText(DeviceTypeName.getDevType(this,getScanCodeDeviceStatus.getDevTypeID()));
                                break;
                            }
                        }
                    }
                }
            }
        }

    }


    /**
     * From Android 10 both fine and coarse location must be granted; earlier versions check only
     * coarse. When it is missing, the explanation dialog leads to requestLocationPermission, which
     * ends in permissionOk or permissionDenied.
     */
    public void handleLocationPermission() {
        //判断权限
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                    rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            hasPermission = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!hasPermission) {
            showLocationPermissionDesc();
        } else {
            permissionOk();
        }
    }

    public void requestLocationPermission() {
        // Asks for fine and coarse location together. A denial goes to this class's
        // permissionDenied override, which offers the app settings page.
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                permissionOk();;
            }

            @Override
            public void permissionDenied() {
                ScanCodeResultShowActivity.this.permissionDenied();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Dismissing through the button is the only route to the permission request from here.
     */
    public void showLocationPermissionDesc() {
        CommonUtils.showDialog(this,
                getString(com.fenrofen.base.R.string.com_need_location_permission),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        requestLocationPermission();
                    }
                }, false);
    }

    /**
     * Overrides the base hook and is also called directly from requestLocationPermission's denial
     * callback.
     */
    @Override
    protected void permissionDenied() {
        showLocationPermissionDialog();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: Cancel finishes this page, and OK
     * opens the app's settings page and then also finishes it.
     */
    private void showLocationPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(com.fenrofen.base.R.string.alert_tips))
                .setMessage(getString(com.fenrofen.base.R.string.alert_guide_grant_permissions))
                .setNegativeButton(getString(com.fenrofen.base.R.string.com_cancel), (dialog, which) -> finish())
                .setPositiveButton(getString(com.fenrofen.base.R.string.com_ok), (dialog, which) -> {
                    startAppSettings();
                })
                .setCancelable(false)
                .show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the settings screen open on this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
        finish();
    }

    /**
     * Does nothing for distributions other than 2 and 6. On the Bluetooth path the GPS dialog
     * appears only when coarse location is granted and the location service is off; otherwise the
     * scan starts.
     */
    protected void permissionOk() {
        if (firstDistribution == 2) {
            apConnectManager = new ApConnectManager(this);
            getToken();
        } else if (firstDistribution == 6) {
            if (PermissionUtil.with(this).has(Manifest.permission.ACCESS_COARSE_LOCATION) && !isLocationEnabled()) {
                openGPSSettings();
            } else {
                startScan();
            }
        }
    }

    /**
     * The token is saved to Preference before the success message is posted. The handler only
     * hides loading for either outcome, and the results reach the UI through mEventHandle.
     */
    private void getToken() {
        showLoading();
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int tokenExpireTime, int extra) {
                Preference.getPreference().setToken(token);
                mEventHandle.sendEmptyMessage(GET_TOKEN_SUCCESS);
            }

            @Override
            public void onError(int code, String error) {
                mEventHandle.sendEmptyMessage(GET_TOKEN_FAIL);
            }
        });
    }

    private void setConnectAp() {
        showLoading();
        // The AP name comes from the scan status. Success carries the SDK string in message.obj,
        // and the handler opens the Wi-Fi list only when that string is non-empty.
        apConnectManager.setConnectAp(apConnectManager.getApName(getScanCodeDeviceStatus), new FenrofenDeviceListener() {
            @Override
            public void onSuccess(String s) {
                Message message = Message.obtain();
                message.what = SET_WIFI_SUCCESS;
                message.obj = s;
                mEventHandle.sendMessage(message);
            }

            @Override
            public void onFailed(String s) {
                Message message = Message.obtain();
                message.what = SET_WIFI_FAIL;
                message.obj = s;
                mEventHandle.sendMessage(message);
            }
        });
    }

    private void getWifiList() {
        // Creates the manager lazily because this can run from onActivityResult or the handler
        // before permissionOk has made one.
        if (apConnectManager == null) {
            apConnectManager = new ApConnectManager(this);
        }
        // Only when setApConnect returns true does the flow store distribution 2 and open the AP
        // Wi-Fi list under request code 35, which onActivityResult handles.
        if (apConnectManager.setApConnect()) {
            Logger.i("tag", "--->ap---10----");
            bundle.putInt("DistributionType", 2);
            intoNextStep(NewApWifiListActivity.class, bundle,35);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 starts polling: apTime restarts at 5, and each COUNT_INTERVAL tick
        // decrements it and posts SET_WIFI_ACTIVITY_RESULT. If the manager keeps connecting, the
        // fifth tick brings apTime to 0, and the handler stops the timer and opens the Wi-Fi list.
        switch (requestCode) {
            case 0:
                showLoading();
                timer = new Timer();
                if (apConnectManager == null) {
                    apConnectManager = new ApConnectManager(this);
                }
                apTime = 5;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        apTime--;
                        mEventHandle.sendEmptyMessage(SET_WIFI_ACTIVITY_RESULT);
                    }
                }, apConnectManager.COUNT_INTERVAL, apConnectManager.COUNT_INTERVAL);
                break;
            case 35:
                // A successful Wi-Fi list result is passed straight back to this page's caller
                // before it finishes. The case then falls through to default, which only breaks.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }

            default:
                break;
        }
    }


    /**
     * Runs on the thread that created the activity. Messages that arrive after the view is closed
     * are dropped, so the timers cannot be stopped from here once the page is gone.
     */
    public Handler mEventHandle = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (isViewClose()) {
                return false;
            }
            switch (message.what) {
                case SET_WIFI_ACTIVITY_RESULT:
                    // While ticks remain, polling ends early as soon as the manager is no longer
                    // connecting. apTime is set to 0 so the early exit and the timeout lead to the
                    // same Wi-Fi list step.
                    if (apTime > 0) {
                        if (!apConnectManager.isConnecting()) {
                            Logger.i("tag", "--->ap---12----不在连接状态");
                            timer.cancel();
                            apTime = 0;
                            dismissLoading();
                            getWifiList();
                        }
                    } else {
                        dismissLoading();
                        timer.cancel();
                        getWifiList();
                    }
                    break;
                case GET_TOKEN_SUCCESS:
                    dismissLoading();
                    break;
                case GET_TOKEN_FAIL:
                case SET_WIFI_FAIL:
                    dismissLoading();
                    break;
                case SET_WIFI_SUCCESS:
                    dismissLoading();
                    String data = (String) message.obj;
                    if (!TextUtils.isEmpty(data)) {
                        getWifiList();
                    }
                    break;
                case SET_BT_SEARCH_SUCCESS:
                    // Hides loading only when the minimum time has passed and the serial was
                    // found. Otherwise btTime keeps falling below zero and ticks continue until a
                    // match, the scan's finish callback, or onDestroy.
                    if (btTime <= 0 && isSearchBtSuccess) {
                        dismissLoading();
                        btTimer.cancel();
                    }
                    break;
            }
            return false;
        }
    });


    private Timer timer;
    private int apTime = 5;
    private ApConnectManager apConnectManager;
    /**
     * Message codes are private to mEventHandle and must stay distinct, since one switch
     * dispatches them all.
     */
    private final int GET_TOKEN_SUCCESS = 0x1001;
    private final int GET_TOKEN_FAIL = 0x1002;
    private final int SET_WIFI_SUCCESS = 0x1003;
    private final int SET_WIFI_FAIL = 0x1004;
    private final int SET_WIFI_ACTIVITY_RESULT = 0x1010;
    private final int SET_BT_SEARCH_SUCCESS = 0x1011;
    /**
     * Set only for set code 0. Otherwise it stays 0, and permissionOk does nothing.
     */
    private int firstDistribution;
    private boolean isCheckPermission;
    /**
     * Built once in showGPSDialog and shown again on later calls.
     */
    private CustomDialog gpsDialog;

    /**
     * Assigned only when a scanned device's serial equals the scanned code's serial. goSet reads
     * it together with isSearchBtSuccess.
     */
    private FenrofenBleDevice bleDevice;
    private boolean isSearchBtSuccess;
    /**
     * Non-null once registered, which keeps listenBluetoothState from registering a second
     * receiver.
     */
    private BlueToothStateReceiver blueToothStateReceiver;
    private Timer btTimer;
    private int btTime;


    /**
     * Android 12 and later ask for Bluetooth connect and scan; earlier versions ask for BLUETOOTH
     * plus fine location. On a grant, the location check runs 200 ms later through the base
     * handler. A denial does nothing and leaves the page as it is.
     */
    private void checkBtPermission() {
        String[] permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissions = new String[]{Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleLocationPermission();
                    }
                },200);

            }

            @Override
            public void permissionDenied() {

            }
        }, permissions);
    }

    private void listenBluetoothState() {
        if (null != blueToothStateReceiver) {
            return;
        }
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, filter);
    }


    /**
     * Called when the adapter reports STATE_ON, so the whole permission chain runs again and can
     * reach startScan now that Bluetooth is on.
     */
    private void btOn() {
        checkBtPermission();
    }

    private void startScan() {
        // With Bluetooth off, the receiver is registered before the system enable prompt is
        // opened. The scan then starts only after btOn re-enters the chain, not when this returns.
        if (!DeviceNetConfigBle.bleEnable()) {
            listenBluetoothState();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            startActivity(intent);
            return;
        }
        showLoading();
        // Each scan is limited to 5000 ms, and the finish callback hides loading whether or not
        // the serial was seen.
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().setScanDeviceTimeoutMs(5000);
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().scanDevice(new DeviceScanCallback() {
            @Override
            public void finish(Set<FenrofenBleDevice> set) {
                dismissLoading();
            }

            @Override
            public void scanning(FenrofenBleDevice fenrofenBleDevice) {
                // A match sets the flag and the device. Loading closes at once only if the minimum
                // time has already run out; otherwise the next timer tick closes it.
                if (fenrofenBleDevice.getSn().equals(getScanCodeDeviceStatus.getSn())) {
                    isSearchBtSuccess = true;
                    bleDevice = fenrofenBleDevice;
                    if (btTime <= 0) {
                        dismissLoading();
                        btTimer.cancel();
                    }
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                // btTime = 2 with 1000 ms ticks gives a minimum loading time of about 2 s. A
                // device found earlier keeps the spinner up until a tick sees btTime <= 0; one
                // found later dismisses it at once in scanning(). btTimer is cancelled once
                // the device with the scanned serial has been found, or when the page closes.
                btTimer = new Timer();
                btTime = 2;
                btTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        btTime--;
                        mEventHandle.sendEmptyMessage(SET_BT_SEARCH_SUCCESS);
                    }
                }, 1000, 1000);
            }
        });
    }



    private void sendFailMsg() {
        // The serial falls back to an empty string when the status or its serial is missing.
        String sn = "";
        if (getScanCodeDeviceStatus != null && !TextUtils.isEmpty(getScanCodeDeviceStatus.getSn())) {
            sn = getScanCodeDeviceStatus.getSn();
        }
        // The report carries a fixed code and message, the current time, and deviceTypeID with a
        // default of 2. It is serialised to JSON for setAddResult.
        ConnectFailToServerBean failToServerBean = new ConnectFailToServerBean(sn,
                "2000",
                "配网等待超时",
                System.currentTimeMillis(),
                bundle.getInt("deviceTypeID", 2));
        String sendServerFail = GsonUtil.toJson(failToServerBean);
        setAddResult(sendServerFail);
    }

    private void setAddResult(String msg) {
        // Both callbacks ignore the result, so a failed report has no effect on the page.
        FenrofenUser.getInstance().setAddResult(msg, new IStringResultCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(String s) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBt) {
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopScan();
        }
        // Neither countdown is cancelled by a message that the closed page drops.
        if (timer != null) {
            timer.cancel();
        }
        if (btTimer != null) {
            btTimer.cancel();
        }
    }


    private class BlueToothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                // EXTRA_STATE defaults to 0 when absent. Only STATE_ON triggers a retry; the
                // turning-on, turning-off and off states are ignored.
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                    btOn();
                }
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With set code 2, both the down and up events of the back key are consumed, so the left
        // text and the bottom buttons are the only ways to leave.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && setCode == 2) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void openGPSSettings() {
        // Rechecks the location service so the dialog appears only while it is still off.
        if (!isLocationEnabled()) {
            showGPSDialog();
        }
    }

    private boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // From KitKat, LOCATION_MODE is read, and a missing setting counts as off. Older versions
        // treat an empty allowed-providers list as off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(this.getContentResolver(),
                        Settings.Secure.LOCATION_MODE);
                return (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(this.getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            locationProviders = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }


    private void showGPSDialog() {
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips)
                    , getString(R.string.device_location_warning)
                    , getString(R.string.com_ok)
                    , gpsPositiveListener
                    , getString(R.string.com_cancel)
                    , gpsNegativeListener
                    , false);
        }
        gpsDialog.show();
    }

    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        // The flag makes onResume re-run the permission chain when the user comes back from
        // location settings. onActivityResult has no case for request code 32, so that re-check
        // relies on onResume alone.
        isCheckPermission = true;
        dialog.dismiss();
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 32);
    };

    /**
     * Only closes the dialog. No scan starts, and the user must press mTvSet to continue.
     */
    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> {
        dialog.dismiss();
    };
}
