/*
 * Runs a Bluetooth LE search for a device to add. After starting a token fetch and a permission
 * check, it scans for up to 130 seconds, collects matching results into a RecyclerView list and
 * shows a Handler-driven countdown. The `state` field holds a small state machine (initial,
 * scanning, scan over, setting) that decides which view is shown and what happens next. Reaching
 * the setting state hands off either to HuntApActivity, with Wi-Fi details read from the connected
 * device, or to the Wi-Fi list screen using the cached token. In scan-code mode the list is hidden
 * and only the device whose serial matches the scanned code is taken; a receiver restarts the flow
 * when Bluetooth turns on, and optional voice playback changes audio routing, which is saved once
 * and restored on destroy.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.BleDeviceAdapter;
import com.elvifen.module_add_device.bean.ViewCirPosition;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.elvifen.module_add_device.view.hunt.HuntApActivity;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.ble.FenrofenBleDeviceUtils;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.util.FenrofenGlideImgHelper;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceScanCallback;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleRequestCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class BleSearchDeviceActivity extends BaseActivity {

    /**
     * Read from the extras with a default of 2. Outside scan-code mode a result is kept only when
     * its device type equals this value, and the value 16 selects the direct BLE connect path
     * instead of the Wi-Fi list screen.
     */
    private int deviceTypeID;
    private String token;
    private Bundle bundle;
    /**
     * True when the extras carry SCAN_CODE equal to 1; in that case getScanCodeDeviceStatus
     * supplies the serial that scan results are matched against.
     */
    private boolean isScan;
    /**
     * Filled by the BLE callback's tokenCallback and passed on to HuntApActivity under the key
     * "token".
     */
    private String huntToken;
    private DeviceNetConfigBle deviceNetConfigBle;

    /**
     * The device most recently passed to connectDevice, forwarded as choose_ble_dev_info once
     * Wi-Fi info is read from it.
     */
    private FenrofenBleDevice curDevice;

    @BindView(R2.id.loading)
    SimpleDraweeView loading;
    @BindView(R2.id.tv_tip)
    TextView tipV;

    private TextView mTvTime;

    @BindView(R2.id.scanning_v)
    View scanningV;
    @BindView(6216)
    ConstraintLayout scanningDeviceParent;

    /**
     * Both initialV and scanOverV are later assigned scanningV, so all three state views refer to
     * one view object and updateState's hide/show calls act on that single view.
     */
    View initialV;
    View scanOverV;
    /**
     * 添加的设备的总列表数组
     */
    private ArrayList<FenrofenBleDevice> deviceList = new ArrayList<>();

    /**
     * Pixel size of each device bubble in addDevice; also subtracted from the screen width in
     * allPosition when computing slot values.
     */
    private int deviceViewW = 250;
    /**
     * Seconds left on the countdown; reset to MAX_TIME by every startScan and decremented once per
     * Handler tick.
     */
    private int time = MAX_TIME;
    /**
     * Set when any accepted device arrives; both the timer and the scan-finish callback skip the
     * failure screens while it is true.
     */
    private boolean isScanSuccess;
    private GetScanCodeDeviceStatus getScanCodeDeviceStatus;
    /**
     * Also handed to the scanner in milliseconds (130 * 1000 = 130000), so the countdown and the
     * scan timeout end together.
     */
    public static final int MAX_TIME = 130; //扫描130秒超时

    private BleDeviceAdapter bleDeviceAdapter;
    private DeviceScanCallback  deviceScanCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Initialises the BLE config with the application context before anything else runs,
        // including the base class onCreate.
        DeviceNetConfigBle.init(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_search_device);
        // Order matters: initData sets isScan, which initView needs to hide the list.
        // updateState(0) runs last because it touches views; since state starts at -1, this first
        // call hides nothing and shows the initial view.
        initData();
        initView();
        getToken();
        checkPermission();
        updateState(0);
    }

    @Override
    public void initData() {
        deviceNetConfigBle = DeviceBleHelper.getInstance().getDeviceNetConfigBle();
        bundle = this.getIntent().getExtras();
        // Assumes the launching intent has extras; this same Bundle is extended and reused as the
        // argument for every later screen.
        deviceTypeID = bundle.getInt("deviceTypeID", 2);
        if (bundle.getInt("SCAN_CODE", 0) == 1) {
            isScan = true;
            getScanCodeDeviceStatus = (GetScanCodeDeviceStatus) bundle.getSerializable("SCAN_DEVICE_STATUS");
        }
        allPosition();
        listenBluetoothState();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_connect_camera));
        initInitialV();
        initScanningV();
        initScanOverV();
    }

    private void initInitialV() {
        initialV = scanningV;
    }

    private void initScanningV() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        TextView tv_tip = findViewById(R.id.tv_tip);
        mTvTime = findViewById(R.id.tv_time);
        if (isScan) {
            recyclerView.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bleDeviceAdapter = new BleDeviceAdapter(R.layout.item_single_hunt_device, deviceList);
        bleDeviceAdapter.bindToRecyclerView(recyclerView);
        bleDeviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener<FenrofenBleDevice>() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<FenrofenBleDevice, ? extends BaseViewHolder> adapter, View view, int position) {
                FenrofenBleDevice device = adapter.getItem(position);
                // For type 16 the device is connected here over BLE. Any other type passes the
                // device as a parcelable with DistributionType 6 to the Wi-Fi list screen and
                // closes this one.
                if(deviceTypeID == 16){
                    connectDevice(device);
                }else{
                    bundle.putParcelable("data", device);
                    bundle.putInt("DistributionType", 6);
                    start2Activity(AddDeviceGetWifiListActivity.class, bundle);
                    BleSearchDeviceActivity.this.finish();
                }
            }
        });
    }

    private void initScanOverV() {
        scanOverV = scanningV;
        findViewById(R.id.btn_restart_scan).setOnClickListener(v -> {
            // A restart is ignored while a scan is running (state 1).
            if (state == 1) return;
            getToken();
            checkPermission();
        });
    }

    private void listenBluetoothState() {
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter btIntentFilter = new IntentFilter();
        btIntentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, btIntentFilter);
    }

    private void getToken() {
        // The token is fetched once and then cached. Because the fetch is asynchronous, scanning
        // may begin before it arrives, so the setting state checks for a missing token and fetches
        // again.
        if (token != null) return;
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int expiredTime, int odmID) {
                BleSearchDeviceActivity.this.token = token;
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }
        });
    }

    private class BlueToothStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // The default of 0 is not STATE_ON, so an intent without the extra is ignored.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (state == BluetoothAdapter.STATE_ON) {
                    btOn();
                }
            }
        }
    }

    private BlueToothStateReceiver blueToothStateReceiver;

    private void btOn() {
        // Restarts only from the initial state, which is where a scan that never started (or
        // Bluetooth being off) leaves the activity.
        if (state != 0) return;
        getToken();
        checkPermission();
    }

    private void checkPermission() {
        String[] permissions;
        // From Android 12 scanning and connecting need the runtime BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT permissions; older versions use BLUETOOTH plus fine location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissions = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                startScan();
            }

            @Override
            public void permissionDenied() {
                CommonUtils.showDlg(BleSearchDeviceActivity.this, getString(R.string.alert_tips)
                        , getString(R.string.tip_no_ble_permission)
                        , getString(R.string.com_ok), (dialog, which) -> {
                            finish();
                            dialog.dismiss();
                        }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), false);
            }
        }, permissions);
    }

    private FenrofenBleCallback bleCallback;

    //初始化完成，准备扫描
    private void startScan() {
        // With Bluetooth off, this asks the system to enable it and returns. The receiver later
        // calls btOn on STATE_ON, which restarts the flow because state is still initial.
        if (!DeviceNetConfigBle.bleEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            enableBtIntent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            startActivity(enableBtIntent);
            tipV.setText(R.string.rescan_bt);
            return;
        }
        // When the add-device voice setting is 1, the pool is released and rebuilt so the prompt
        // plays again on each scan.
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            releasePool();
            initSoundPlay();
        }
        time = MAX_TIME;
        isScanSuccess = false;
        // Pending ticks are removed first so a rescan never runs two countdowns; the first tick
        // fires after one second.
        listHandler.removeCallbacksAndMessages(null);
        listHandler.sendEmptyMessageDelayed(300, 1000);

        deviceNetConfigBle.setScanDeviceTimeoutMs(MAX_TIME * 1000);
        deviceScanCallback = new DeviceScanCallback() {
            @Override
            public void scanning(FenrofenBleDevice fenrofenBleDevice) {
                if (isFinishing()) return;
                Logger.i("BleSearchDeviceActivity", "isScan=" + isScan + " deviceTypeID=" + deviceTypeID + " getDeviceType=" + FenrofenBleDeviceUtils.getDeviceType(fenrofenBleDevice));
                // In scan-code mode every result is appended regardless of type. Otherwise its
                // type must equal deviceTypeID, so with the default of 2 only type-2 devices are
                // listed.
                if (isScan || FenrofenBleDeviceUtils.getDeviceType(fenrofenBleDevice) ==deviceTypeID) {
                    deviceList.add(fenrofenBleDevice);
                    isScanSuccess = true;
                    if (isScan) {
                        // isScanSuccess is already set before this serial comparison, so in
                        // scan-code mode any result at all suppresses the failure screens.
                        if (fenrofenBleDevice.getSn().equals(getScanCodeDeviceStatus.getSn()))
                        {
                            if(deviceTypeID == 16){
                                connectDevice(fenrofenBleDevice);
                            }else{
                                bundle.putParcelable("data", fenrofenBleDevice);
                                bundle.putInt("DistributionType", 6);
                                start2Activity(AddDeviceGetWifiListActivity.class, bundle);
                                BleSearchDeviceActivity.this.finish();
                            }
                        }
                    } else {
                        // The device is already in deviceList, which backs the adapter; this call
                        // only refreshes the list.
                        addDevice1(fenrofenBleDevice);
                    }
                }
            }

            @Override
            public void onScanStarted(boolean started) {
                if (isFinishing()) return;
                // A scan that fails to start drops back to the initial state, where btOn and
                // onResume can start it again.
                updateState(started ? STATE_SCANNING : STATE_INITIAL);
            }

            @Override
            public void finish(Set<FenrofenBleDevice> foundDevices) {
                if (isFinishing()) return;
                // When the scan ends, the countdown stops and a failure screen opens with request
                // code 35, but only if nothing was accepted; which screen depends on scan-code
                // mode.
                updateState(STATE_SCAN_OVER);
                listHandler.removeCallbacksAndMessages(null);
                if (isScan && !isScanSuccess) {
                    bundle.putString("DEV_ADD_ERROR_MSG", "900003");
                    start2ActivityForResult(ScanSearchDeviceFailedActivity.class, bundle, 35);
                } else if (!isScanSuccess) {
                    start2ActivityForResult(SearchDeviceFailedActivity.class, bundle, 35);
                }
            }
        };
        deviceNetConfigBle.scanDevice(deviceScanCallback);
    }

    private void connectDevice(FenrofenBleDevice fenrofenBleDevice) {
        // The loading dialog is shown only in list mode; connect, disconnect and failure all
        // dismiss it.
        if(!isScan) {
            showLoading(getString(R.string.device_connecting));
        }
        curDevice = fenrofenBleDevice;
        // The callback is created once and reused for later connections, and it is unregistered in
        // onDestroy.
        if(bleCallback == null) {
            bleCallback = new FenrofenBleCallback() {
                @Override
                public void tokenCallback(String token) {
                    huntToken = token;
                }

                @Override
                public void connect() {
                    dismissLoading();
                    // A successful connection enters STATE_SETTING, which performs the hand-off to
                    // the next screen.
                    updateState(STATE_SETTING);
                }

                @Override
                public void disconnect() {
                    dismissLoading();
                }

                @Override
                public void failed(String errorString) {
                    dismissLoading();
                    showToast(R.string.toast_connect_fail);
                }
            };
        }
        deviceNetConfigBle.startConnectByDevice(fenrofenBleDevice, bleCallback);
    }

    /**
     * Maps each placed device to the circle slot it occupies; allLocation holds every candidate
     * slot, and newPosition picks from the difference of the two.
     */
    private final HashMap<FenrofenBleDevice, ViewCirPosition> deviceLocation = new HashMap<>(16);

    private final Set<ViewCirPosition> allLocation = new HashSet<>();

    /**
     * Builds six slots, each pairing (screen width − deviceViewW) >> 1 with 60 * i for i from 0 to
     * 5. For a 1080 px wide screen that is (1080 − 250) >> 1 = 415 combined with 0, 60, …, 300.
     */
    private void allPosition() {
        int w = deviceViewW;
        int centerX = DisplayUtil.getDisplayPxWidth(this);
        int toLeft = centerX - w;
        toLeft >>= 1;
        for (int i = 0; i < 6; ++i) {
            ViewCirPosition tmp = new ViewCirPosition(toLeft, 60 * i);
            allLocation.add(tmp);
        }
    }

    /**
     * Copies all slots, removes those already in deviceLocation, shuffles the rest, and returns
     * the first one, which gives a random free slot.
     */
    private ViewCirPosition newPosition() {
        final Collection<ViewCirPosition> usedPosition = deviceLocation.values();
        final Set<ViewCirPosition> availableSet = new HashSet<>(allLocation);
        for (ViewCirPosition tmp : usedPosition) {
            availableSet.remove(tmp);
        }
        List<ViewCirPosition> availableList = new ArrayList<>(availableSet);
        Collections.shuffle(availableList);
        return availableList.get(0);
    }

    /**
     * Inflates a bubble for the device and places it by circle constraint around R.id.iv_scan at
     * the slot's angle and radius, then records the slot. Clicking the bubble connects to that
     * device.
     */
    private void addDevice(FenrofenBleDevice device) {
        ViewCirPosition curPosition = newPosition();
        if (curPosition == null) return;
        final View v = getLayoutInflater().inflate(R.layout.item_bt_device, null);
        ImageView ivIcon = v.findViewById(R.id.iv_pic);
        FenrofenGlideImgHelper.setDeviceIconBySn(ivIcon, device.getSn());
        TextView tvName = v.findViewById(R.id.tv_name);
        String deviceName = device.getName();
        if(deviceName != null){
            // The prefix "STRN_BLE_" is stripped from the name for display; a null name is shown
            // as is.
            deviceName = deviceName.replace("STRN_BLE_","");
        }
        tvName.setText(deviceName);
        v.setOnClickListener(view -> connectDevice(device));
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(deviceViewW, deviceViewW);
        lp.circleConstraint = R.id.iv_scan;
        lp.circleAngle = curPosition.angle;
        lp.circleRadius = curPosition.radius;
        scanningDeviceParent.addView(v, lp);
        deviceLocation.put(device, curPosition);
        Logger.i(TAG, "addDevice: " + device + "___" + curPosition);
    }

    private void addDevice1(FenrofenBleDevice device){
        bleDeviceAdapter.notifyDataSetChanged();
    }

    private void clearDeviceList() {
        deviceList.clear();
        deviceLocation.clear();
        // Every child of the parent after the first two is removed, so the first two children
        // remain in place.
        scanningDeviceParent.removeViews(2, scanningDeviceParent.getChildCount() - 2);
    }

    private void clearDeviceList1() {
        deviceList.clear();
        bleDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Starts or stops the loading animation, but only when both a controller and its animatable
     * exist; otherwise nothing happens.
     */
    private void updateScanningLoading(boolean isLoading) {
        DraweeController controller = loading.getController();
        if (controller != null) {
            Animatable animatable = controller.getAnimatable();
            if (animatable != null) {
                if (isLoading) {
                    animatable.start();
                } else {
                    animatable.stop();
                }
            }
        }
    }

    private static final int STATE_INITIAL = 0;
    private static final int STATE_SCANNING = 1;
    private static final int STATE_SCAN_OVER = 2;

    private static final int STATE_SETTING = 3;

    private int state = -1;

    private void updateState(int state) {
        // Repeated requests for the current state are ignored. Otherwise the old state's view is
        // hidden before the new state's view is shown.
        if (state == this.state) return;
        if (this.state == STATE_INITIAL) {
            initialV.setVisibility(View.GONE);
        } else if (this.state == STATE_SCANNING) {
            scanningV.setVisibility(View.GONE);
        } else if (this.state == 2) {
            scanOverV.setVisibility(View.GONE);
        }
        this.state = state;
        if (state == STATE_INITIAL) {
            updateScanningLoading(false);
            tipV.setText(R.string.rescan_bt);
            initialV.setVisibility(View.VISIBLE);
            updateScanningLoading(false);
            // The list is cleared on entering both the initial and the scanning state, so each
            // scan starts from an empty list.
            clearDeviceList1();
        } else if (state == STATE_SCANNING) {
            tipV.setText(R.string.com_search_device);
            scanningV.setVisibility(View.VISIBLE);
            updateScanningLoading(true);
            clearDeviceList1();
        } else if (state == STATE_SCAN_OVER) {
            scanOverV.setVisibility(View.VISIBLE);
        } else if (state == STATE_SETTING) {
            // State is recorded as scan over rather than setting, so it never stays 3. A later
            // updateState(3) is therefore not short-circuited, and onResume (state greater than 1)
            // runs a new permission check and scan.
            this.state = STATE_SCAN_OVER;
            scanOverV.setVisibility(View.VISIBLE);
            //开始配网
            if(deviceTypeID == 16){
                // Asks the connected device for its AP Wi-Fi info as JSON. When rsp is 200, fields
                // "s" and "p" become WIFINAME and WIFIPWD for HuntApActivity; any other rsp shows
                // a toast.
                deviceNetConfigBle.getFenrofenBleCommon().getDeviceApWifiInfo(new FenrofenBleRequestCallback() {
                    @Override
                    public void onSuccess(String wifiInfo) {
                        Logger.i("hhmble 激活wifi:", wifiInfo);
                        try {
                            BaseJSONObject baseJSONObject = new BaseJSONObject(wifiInfo);
                            int rsp = baseJSONObject.optInt("rsp");
                            if(rsp == 200){
                                String wifiName = baseJSONObject.optString("s");
                                String wifiPwd = baseJSONObject.optString("p");
                                // This local Bundle shadows the field, so extras gathered for
                                // earlier screens are not passed to HuntApActivity.
                                Bundle bundle=new Bundle();
                                bundle.putString("WIFINAME",wifiName);
                                bundle.putString("WIFIPWD",wifiPwd);
                                bundle.putString("token",huntToken);
                                bundle.putSerializable("choose_ble_dev_info",curDevice);
                                startActivity(HuntApActivity.class,bundle);
                                BleSearchDeviceActivity.this.finish();
                            }else {
                                showToast(R.string.toast_data_not_exist);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int i, String s) {
                        dismissLoading();
                    }
                });
            }else {
                // Without a token yet, it fetches again, shows a toast and stays on the scan-over
                // view instead of moving on.
                if(TextUtils.isEmpty(token)){
                    getToken();
                    showToast(R.string.com_list_no_data);
                    return;
                }
                // The token is stored in Preference before entering the Wi-Fi list step with
                // DistributionType 6.
                Preference.getPreference().setToken(token);
                getIntent();
                bundle.putInt("DistributionType", 6);
                intoNextStep(AddDeviceGetWifiListActivity.class, bundle, 0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if(deviceScanCallback != null) {
            deviceScanCallback = null;
        }
        // Scanning stops and the connection callback is unregistered on the shared helper
        // instance, which lives longer than this activity.
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopScan();
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().unregisterStateCallback(bleCallback);
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
        if(listHandler != null){
            listHandler.removeCallbacksAndMessages(null);
        }
        // The audio settings changed by initSoundPool are put back before the base class is
        // destroyed.
        restoreAudio();
        super.onDestroy();
    }

    /**
     * Formats the remaining time as zero-padded mm:ss. For example, 125 gives minute 2 and second
     * 5, so "02:05", and 130 gives "02:10".
     */
    private String getTime() {
        int minute = time / 60;
        int second = time % 60;
        if (minute < 10) {
            return second < 10 ? "0" + minute + ":0" + second : "0" + minute + ":" + second;
        } else {
            return second < 10 ? minute + ":0" + second : minute + ":" + second;
        }
    }

    private Handler listHandler = new Handler(new Handler.Callback() {// 延时
        @Override
        public boolean handleMessage(Message msg) {
            // Ticks that arrive after the view has closed are dropped and not reposted, which ends
            // the countdown.
            if (isViewClose()) {
                return false;
            }
            if (msg.what == 300) {
                time--;
                mTvTime.setText(getTime());
                // At zero the failure screen opens unless a device was found. Returning here skips
                // the repost, which stops the countdown.
                if(time > MAX_TIME || time <= 0){
                    if (isScanSuccess) return false;
                    if (isScan) {
                        bundle.putString("DEV_ADD_ERROR_MSG", "900003");
                        start2ActivityForResult(ScanSearchDeviceFailedActivity.class, bundle, 35);
                    } else {
                        bundle.putString("DEV_ADD_ERROR_MSG", "900003");
                        start2ActivityForResult(SearchDeviceFailedActivity.class, bundle, 35);
                    }
                    return false;
                }
                // While time stays in range, the tick reposts itself every second; together with
                // the reset in startScan, this makes one message chain per scan.
                listHandler.sendEmptyMessageDelayed(300, 1000);
            }
            return false;
        }
    });

    /*-----------------  语音播报   -------------*/
    private int soundID;
    private int streamID;
    private SoundPool soundPool;
    boolean isPlay;
    private int soundResId;// 是声音文件的id。
    /**
     * Guards the saved values so they are captured only once. Without it, a rescan would overwrite
     * the original mode, speaker and volume with the values set here.
     */
    private boolean audioSaved;
    private int savedAudioMode;
    private boolean savedSpeakerOn;
    private int savedVoiceVolume;
    // 初始化控件，为播放声音准好规则和条件
    private void initSoundPlay() {
        soundResId = R.raw.voice_0005_connecting;
        // The stored preference decides whether a loaded sound is played.
        isPlay = Preference.getPreference().isPlay();
        if (soundPool == null) {
            initSoundPool();
        }
    }

    public void initSoundPool() {
        // 初始化soundPool 对象,第一个参数是允许有多少个声音流同时播放,第2个参数是声音类型,第三个参数是声音的品质
        if (Build.VERSION.SDK_INT >= 21) {
            SoundPool.Builder builder = new SoundPool.Builder();
            //传入音频数量
            builder.setMaxStreams(1);
            //AudioAttributes是一个封装音频各种属性的方法
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            //设置音频流的合适属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        }
        // 绑定声音文件,conte上下文, R.row.明明 声音文件名, 优先级
        soundID = soundPool.load(this, soundResId, 1);
        // 如果允许播放，就为soundPool 对象注册一个加载完成的监听，等到要播放的声音加载完之后才播放
        if (isPlay) {
            // Playback waits for the load to complete, then plays at full volume on both channels,
            // with no loop and normal rate.
            soundPool.setOnLoadCompleteListener((soundPool, sampleId, status) -> {
                streamID = soundPool.play(soundID, 1, 1,
                        0, 0, 1);
            });
        }
        final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            if (!audioSaved) {
                savedAudioMode = mAudioManager.getMode();
                savedSpeakerOn = mAudioManager.isSpeakerphoneOn();
                savedVoiceVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                audioSaved = true;
            }
            // Switches the audio mode to 2; if the speaker is off, it also turns the speaker on
            // and raises voice-call volume to its maximum. Exceptions from the audio service are
            // caught and printed.
            mAudioManager.setMode(2);
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setMode(2);
                mAudioManager.setSpeakerphoneOn(true);
                mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放soundpool
     */
    public void releasePool(){
        if(soundPool != null){
            soundPool.release();
            // Nulling the field lets initSoundPlay build a fresh pool next time.
            soundPool = null;
        }
    }

    private void restoreAudio() {
        // Restores only if settings were saved, and clears the flag first so a second call does
        // nothing.
        if (!audioSaved) return;
        audioSaved = false;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVoiceVolume, 0);
            am.setSpeakerphoneOn(savedSpeakerOn);
            am.setMode(savedAudioMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化声音icon的状态
     */
    public void initSoundIcon(){
        isPlay = Preference.getPreference().isPlay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSoundIcon();
        // Returns while the state is -1, initial or scanning. After a scan has ended, returning to
        // this screen starts a new permission check and scan.
        if (state <= STATE_SCANNING) return;
        checkPermission();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 语音释放
        if (CustomUiManager.getAddDeviceVoice(this) == 1) {
            releasePool();
        }
    }
}
