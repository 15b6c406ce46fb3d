/*
 * Runs a Bluetooth LE Wi-Fi provisioning flow on one screen. It scans for nearby devices and shows
 * each one on a ring around a scan icon. It connects to the device the user taps, lists one Wi-Fi
 * entry, and sends the chosen network name and password, plus a user token, to the device. An int
 * state field with seven STATE_ constants drives the screen: updateState hides the old step's
 * panel and shows the new one, scan, connect and provisioning callbacks move it forward, and
 * back() moves it backward. A failed provisioning attempt is retried every 100 ms on the shared
 * handler until it succeeds or a 20-second timeout fires.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.bean.ViewCirPosition;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.DisplayUtil;
import com.fenrofen.base.view.recyclerview.BaseQuickAdapter;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.base.view.widget.CustomEditDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceScanCallback;
import com.fenrofen.sdk.ble.DeviceWifi;
import com.fenrofen.sdk.ble.FenrofenBleCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.ble.FenrofenBleOpCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BleDeviceAndWifiScanActivity extends BaseActivity {
/**
 * Provisioning deadline of 20 * 1000 ms, which is 20 seconds. If the screen is still in
 * STATE_SETTING_WIFI after this, it moves to STATE_SETTING_FAIL.
 */
private final static long TIME_WAIT_RESULT = 20 * 1000L;
   @BindView(R2.id.statusTv)
    TextView statusTv;
    @BindView(R2.id.scanningDeviceParent)
      ConstraintLayout scanningDeviceParent;
    private BlueToothStateReceiver blueToothStateReceiver;
    /**
     * Current step, one of the STATE_ constants. It starts at 0 (STATE_INITIAL) and is changed
     * only inside updateState.
     */
    private int state = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeviceNetConfigBle.init(getApplication());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_device_and_wifi_scan);
        // initData runs before initView, so the ring slots and the token request exist before any
        // scan. checkPermission comes last and starts a scan as soon as the permissions are
        // granted.
        initData();
        initView();
        checkPermission();
    }
    /**
     * Every device reported during the current scan, in arrival order. It is cleared whenever the
     * screen enters STATE_INITIAL or STATE_SCANNING.
     */
    private ArrayList<FenrofenBleDevice> deviceList = new ArrayList<>();
    /**
     * Backing list handed to the Wi-Fi adapter. Each change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DeviceWifi> wifiList = new ArrayList<>();
      @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_connect_camera));
        initInitialV();
          initScanningV();
          initScanOverV();
          initScanningWifiV();
          initSettingWifiV();
          initSettingWifiErrorV();
        initDeviceList();
        initWifiList();
        // state is already 0 at this point, so updateState returns at its equality check and the
        // layout's own visibility settings stay in effect.
        updateState(STATE_INITIAL);

    }
    @BindView(R2.id.wifiListView)
    RecyclerView wifiListView;
    @BindView(R2.id.nameEdit)
    EditText nameEdit;
    @BindView(R2.id.pwdEdit)
    EditText pwdEdit;

    private String wifiName;
    private String wifiPwd;

    private MyWifiAdapter wifiAdapter;
    private void initWifiList() {
        wifiListView.setLayoutManager(new LinearLayoutManager(this));
        wifiAdapter = new MyWifiAdapter(R.layout.item_bt_wifi, wifiList);
        wifiAdapter.bindToRecyclerView(wifiListView);
        wifiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<DeviceWifi>() {
            @Override
            public void onItemClick(BaseQuickAdapter<DeviceWifi, ? extends BaseViewHolder> adapter, View view, int position) {
                DeviceWifi item = adapter.getItem(position);
                String name = nameEdit.getText().toString()
                        .trim();
                String pwd = pwdEdit.getText().toString()
                        .trim();
                showConfirmDialog(name,pwd);
            }
        });
    }
    /**
     * Only the positive button acts. wifiName and wifiPwd are stored before updateState so the
     * status text can show them. The state must already be STATE_SETTING_WIFI before setWifiInfo
     * runs, because setWifiInfo returns at once in any other state.
     */
    private void showConfirmDialog(String name,String pwd) {
        new AlertDialog.Builder(this).setMessage("wifi："+name+"\npwd："+pwd)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wifiName = name;
                        wifiPwd = pwd;
                        updateState(STATE_SETTING_WIFI);
                        startWaitResult();
                        setWifiInfo();
                    }
                }).setCancelable(true).show();
    }
    private void showPwdDialog(String name) {
        CustomEditDialog.Builder builder = new CustomEditDialog.Builder(this);
        builder.setTitle(name)
                .setMessageHint(R.string.com_camera_enter_wifi);
        builder.setPositiveButton(R.string.com_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String stringBuffer = ((CustomEditDialog)dialog).getMessage();
                if (TextUtils.isEmpty(stringBuffer)) {
                    CommonUtils.showToast(R.string.device_cloud_activation_empty);
                    return;
                }
                dialog.dismiss();
                String[] ss = stringBuffer.split("___");
                if (ss.length == 2){
                    wifiName = ss[0];
                    wifiPwd = ss[1];
                }else {
                    wifiName = name;
                    wifiPwd = stringBuffer;
                }
                //连接wifi
                updateState(STATE_SETTING_WIFI);
                startWaitResult();
                setWifiInfo();
            }
        });
        builder.setNegativeButton(R.string.com_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomEditDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    View scanOverV;
      private void initInitialV() {
          findViewById(R.id.btn_start_scan).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Ignored while a scan is running. Otherwise it requests a token if none is held
                  // and rechecks permissions, and a grant leads to startScan.
                  if(state==STATE_SCANNING)return;
                  getToken();
                  checkPermission();
              }
          });
      }
    @BindView(R2.id.scanningV)
    View scanningV;

    @BindView(R2.id.initialV)
    View initialV;
    @BindView(R2.id.settingWifiV)
    View settingWifiV;
    @BindView(R2.id.settingWifiError)
    View settingWifiError;
     @BindView(R2.id.scanningWifiV)
    View scanningWifiV;

      private void initSettingWifiErrorV() {
      }

      private void initScanOverV() {
          // scanOverV becomes the same view as scanningV. STATE_SCANNING and STATE_SCAN_OVER
          // therefore share one panel, and the device ring stays on screen after the scan ends.
          scanOverV = scanningV;
          findViewById(R.id.btn_restart_scan).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  if(state==STATE_SCANNING)return;
                  getToken();
                  checkPermission();
              }
          });
      }

      private void initScanningV() {
      }
     @BindView(R2.id.setWifiInfoTv)
      TextView setWifiInfoTv;

      private void initSettingWifiV() {

      }

      private void initScanningWifiV() {
          findViewById(R.id.btn_restart_scan_wifi).setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // A Wi-Fi rescan works only in STATE_SCAN_WIFI. The list is emptied and then
                  // refilled by scanDeviceWifi.
                  if(state!=STATE_SCAN_WIFI)return;
                  clearWifiList();
                  scanDeviceWifi();
              }
          });
      }
    @BindView(R2.id.deviceTv)
    TextView deviceTv;


    /**
     * One timeout runnable is created lazily and then reused. removeCallbacks before postDelayed
     * restarts the 20-second window instead of queuing a second timeout. The runnable fails the
     * step only if the state is still STATE_SETTING_WIFI, so a late run after success or a back
     * press changes nothing.
     */
    private void startWaitResult() {
        if (setWifiInfoTimeoutRunnable==null){
            setWifiInfoTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (state==STATE_SETTING_WIFI){
                        updateState(STATE_SETTING_FAIL);
                    }
                }
            };
        }
        handler.removeCallbacks(setWifiInfoTimeoutRunnable);
        handler.postDelayed(setWifiInfoTimeoutRunnable,TIME_WAIT_RESULT);
    }
    /**
     * The null check covers the case where startWaitResult never ran.
     */
    private void stopWaitResult() {
       if (setWifiInfoTimeoutRunnable!=null){
           handler.removeCallbacks(setWifiInfoTimeoutRunnable);
       }
    }
    private Runnable setWifiInfoTimeoutRunnable;
    private Runnable setWifiInfoRunnable;
    /**
     * Sends wifiName, wifiPwd and token through the BLE helper. On failure the method stores the
     * error code and reposts itself after 100 ms. The state check at the top ends this loop once
     * the state leaves STATE_SETTING_WIFI, for example after the timeout or a back press. If every
     * attempt failed at once, that would be about 20000 / 100 = 200 attempts before the timeout.
     */
    private void setWifiInfo() {
        if (state!=STATE_SETTING_WIFI)return;
        if (setWifiInfoRunnable==null){
          setWifiInfoRunnable = new Runnable() {
              @Override
              public void run() {
                  setWifiInfo();
              }
          };
        }
       // Removes any queued retry before a new attempt, so at most one retry is pending at a time.
       handler.removeCallbacks(setWifiInfoRunnable);
       deviceNetConfigBle.setWifiInfo(wifiName,wifiPwd,token, new FenrofenBleOpCallback() {
           @Override
           public void onSuccess() {
               // The state changes first, then the timeout and any pending retry are cancelled.
               updateState(STATE_SET_WIFI_SUCCESS);
               stopWaitResult();
               handler.removeCallbacks(setWifiInfoRunnable);
           }
           @Override
           public void onFail(int code, String msg) {

               // Holds the last failure code, which the STATE_SETTING_FAIL status text shows.
               errorCode=code;
               handler.postDelayed(setWifiInfoRunnable,100);
           }
       });
    }


    /**
     * Maps each device drawn on the ring to its slot. Any slot present here counts as taken when
     * newPosition looks for a free one.
     */
    private final HashMap<FenrofenBleDevice, ViewCirPosition> deviceLocation = new HashMap<>(16);
    private int errorCode;
    /**
     * Returns early when the target equals the current state. The first switch hides the panel of
     * the state being left. The second switch sets the status text and shows the panel of the new
     * state. STATE_SET_WIFI_SUCCESS has no panel, so leaving it hides nothing.
     */
    private void updateState(int targetState) {

        if (targetState==state)return;
        switch (state){
            case STATE_INITIAL:
                initialV.setVisibility(View.GONE);
                break;
            case STATE_SCANNING:
                scanningV.setVisibility(View.GONE);
                break;
            case STATE_SCAN_OVER:
                // scanOverV is the same view as scanningV, so going from scanning to scan-over
                // hides that view and then shows it again.
                scanOverV.setVisibility(View.GONE);
                break;
            case STATE_SCAN_WIFI:
                scanningWifiV.setVisibility(View.GONE);
                break;
            case STATE_SETTING_WIFI:
                settingWifiV.setVisibility(View.GONE);
                break;
            case STATE_SETTING_FAIL:
                settingWifiError.setVisibility(View.GONE);
                break;


        }
        state = targetState;
        switch (state){
            case STATE_INITIAL:
                statusTv.setText("请点击开启式扫描");
                initialV.setVisibility(View.VISIBLE);
                // Entering STATE_INITIAL or STATE_SCANNING clears both the devices and the Wi-Fi
                // entries, so every new scan starts with an empty ring.
                clearDeviceList();
                clearWifiList();
                break;
            case STATE_SCANNING:
                statusTv.setText("扫描中》》》，请等deng");
                scanningV.setVisibility(View.VISIBLE);
                clearDeviceList();
                clearWifiList();
                break;
            case STATE_SCAN_OVER:
                // An empty device list after the scan gets a toast and a hint. Otherwise the user
                // is asked to pick a device.
                if (deviceList.isEmpty()){
                    showToast("没扫描到设备，请确认设备的操作步骤");
                    statusTv.setText("没扫描到设备，请确认设备的操作步骤.enable device ble on.然后点击重新扫描设备");

                }else {
                    statusTv.setText("扫描 设备结束，请选择 要添加的设备");
                }
                scanOverV.setVisibility(View.VISIBLE);
                break;
            case STATE_SCAN_WIFI:
                statusTv.setText("扫描wifi》》》，请等deng");
                clearWifiList();
                scanningWifiV.setVisibility(View.VISIBLE);
                // curDevice is set in connectDevice before the connect callback can reach this
                // state. It is still set when back() returns here from a later step.
                deviceTv.setText(curDevice.toString());
                setTitle(curDevice.getName());
                break;
            case STATE_SETTING_WIFI:
                statusTv.setText("配网中---wifi:"+wifiName+"_pwd:"+wifiPwd+"》》》，请等deng");
                settingWifiV.setVisibility(View.VISIBLE);
                setWifiInfoTv.setText(curDevice.toString()+"\nwifi:"+wifiName+"_pwd:"+wifiPwd);
                break;
            case STATE_SETTING_FAIL:
                // errorCode is the code from the last failed setWifiInfo call. It is 0 if no
                // attempt has failed, since that is the field's default.
                statusTv.setText("配网失败"+errorCode);
                settingWifiError.setVisibility(View.VISIBLE);
                break;
            case STATE_SET_WIFI_SUCCESS:
                statusTv.setText("配网成功");
                showToast("成功了");
                break;


        }

    }
    /**
     * back() walks these steps in reverse: 5 and 4 go to 3, 3 goes to 2, and 2 and 1 go to 0.
     */
    private final static int STATE_INITIAL = 0;
    private final static int STATE_SCANNING = 1;
        private final static int STATE_SCAN_OVER = 2;
    private final static int STATE_SCAN_WIFI = 3;
    private final static int STATE_SETTING_WIFI = 4;
    private final static int STATE_SETTING_FAIL = 5;
    private final static int STATE_SET_WIFI_SUCCESS = 6;

    /**
     * On API level 31 (Android 12, Build.VERSION_CODES.S) and above it asks for BLUETOOTH_CONNECT
     * and BLUETOOTH_SCAN. On older releases it asks for BLUETOOTH and ACCESS_FINE_LOCATION. A
     * grant starts the scan. A denial shows a tip dialog whose two buttons only dismiss it.
     */
    @SuppressLint("InlinedApi")
    private void checkPermission() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 12.0才加入该权限
            permission = new String[]{
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
            };
        } else {
            permission = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                startScan();
            }

            @Override
            public void permissionDenied() {
                CommonUtils.showDlg(BleDeviceAndWifiScanActivity.this,
                        getString(R.string.alert_tips),
                        getString(R.string.tip_no_ble_permission),
                        "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);

            }
        }, permission);

    }


    private DeviceNetConfigBle deviceNetConfigBle;
    @Override
    public void initData() {
        // Creates the BLE helper, starts the token request, computes the eight ring slots and
        // registers the Bluetooth state receiver. onDestroy unregisters that receiver.
        deviceNetConfigBle = new DeviceNetConfigBle();
        getToken();
        allPosition();
        listenBluetoothState();
    }

    /**
     * Called when Bluetooth turns on. It restarts the permission-and-scan path only from the
     * initial step, so a flow already under way is left alone.
     */
    private void btOn() {
        if (state == STATE_INITIAL){
            checkPermission();
        }
    }
    private void listenBluetoothState() {
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, intentFilter);
    }

    private String token;
    /**
     * The token is fetched only once. Later calls return while a token is held. After an error the
     * token stays null, so the next tap on a scan button asks again.
     */
    private void getToken() {
        if (token!=null)return;
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int tokenBizTcpPort, int tokenBizTlsPort) {
                BleDeviceAndWifiScanActivity.this.token = token;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    /**
     * Adds one fixed entry instead of querying the device. Tapping it opens the confirmation
     * dialog.
     */
    private void scanDeviceWifi() {
        DeviceWifi deviceWifi = new DeviceWifi("点击链接", 1, -20);
        wifiList.add(deviceWifi);
        wifiAdapter.notifyDataSetChanged();
    }

    /**
     * If Bluetooth is off, this opens the system enable request and returns. Enabling it sends
     * ACTION_STATE_CHANGED with STATE_ON, which reaches btOn and comes back here while the state
     * is still initial. onScanStarted picks STATE_SCANNING on success and STATE_INITIAL otherwise.
     * finish moves to STATE_SCAN_OVER only while the state is still scanning, so a back press that
     * has already reset the screen is not overridden.
     */
    private void startScan() {
        if (!DeviceNetConfigBle.bleEnable()){
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }
        deviceNetConfigBle.scanDevice(new DeviceScanCallback() {
            @Override
            public void finish(Set<FenrofenBleDevice> set) {
                Toast.makeText(BleDeviceAndWifiScanActivity.this, "扫描结束", Toast.LENGTH_SHORT).show();
                if (state==STATE_SCANNING){
                    updateState(STATE_SCAN_OVER);
                }
            }

            @Override
            public void scanning(FenrofenBleDevice device) {
                int size = deviceList.size();
                // Every reported device is kept in the list. A device is drawn only while a free
                // ring slot remains, so after eight devices the rest are listed but not shown.
                deviceList.add(device);
                BleDeviceAndWifiScanActivity.this.addDevice(device);
            }

            @Override
            public void onScanStarted(boolean success) {
                updateState(success?STATE_SCANNING:STATE_INITIAL);
            }
        });
    }

    private void stopScan() {
        // Used both on back from the scan steps and in onDestroy.
        deviceNetConfigBle.stopConnect();
    }


    private void toSearchFailed() {

    }

    /**
     * The loading indicator stays until one of the three callbacks fires. curDevice is set before
     * connecting so STATE_SCAN_WIFI can show it. Only a successful connect changes the state.
     * Disconnect and failure only show a toast.
     */
    private void connectDevice(FenrofenBleDevice device) {

        showLoading(getString(R.string.device_connecting));
        curDevice = device;
        deviceNetConfigBle.startConnectByDevice(device, new FenrofenBleCallback() {
            @Override
            public void connect() {
                dismissLoading();
                updateState(STATE_SCAN_WIFI);
                scanDeviceWifi();
            }

            @Override
            public void disconnect() {
                dismissLoading();
                showToast("设备蓝牙断开连接");
            }

            @Override
            public void failed(String s) {
                dismissLoading();
                showToast(R.string.toast_connect_fail);
            }
        });
    }
    /**
     * The lock icon is visible when getSecurity() is non-zero. The SSID fills the name, and the
     * strength icon is always the same drawable.
     */
    private static class MyWifiAdapter extends BaseQuickAdapter<DeviceWifi, BaseViewHolder> {

        public MyWifiAdapter(int layoutResId, ArrayList<DeviceWifi> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeviceWifi item) {
            helper.setVisible(R.id.iv_pwd, item.getSecurity() != 0);
            helper.setText(R.id.tv_name, item.getSsid());
            helper.setImageResource(R.id.iv_wifi_strength, R.drawable.icon_solid);
        }
    }

    //===========================   设备    ============================================
    private ViewCirPosition newPosition() {

        // Free slots are all eight slots minus those already in deviceLocation. Any remaining slot
        // is returned in HashSet iteration order, not ordered by angle, and null is returned once
        // all eight are used.
        Collection<ViewCirPosition> value = deviceLocation.values();
        HashSet<ViewCirPosition> tmpAll = new HashSet<>(allLocation);
        for (ViewCirPosition tmp : value) {
            tmpAll.remove(tmp);
        }
        Iterator<ViewCirPosition> iterator = tmpAll.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;

    }
    private final Set<ViewCirPosition> allLocation = new HashSet<>();

    private void allPosition() {
        // Subtraction binds tighter than the shift, so the radius is (screen width in px - 200) /
        // 2. For a width of 1080 that gives 880 >> 1 = 440 px. All eight slots share this radius,
        // at angles 0, 45, 90 and so on up to 315 degrees.
        int i = DisplayUtil.getDisplayPxWidth(this) - 200 >> 1;
        for (int a = 0; a < 8; a++) {
            allLocation.add(new ViewCirPosition(i, 45 * a));
        }
    }

    private void addDevice(final FenrofenBleDevice device) {
        final ViewCirPosition viewCirPosition = newPosition();
        // With no free slot the device gets no view and no entry in deviceLocation.
        if (viewCirPosition == null) return;
        final View inflate = getLayoutInflater().inflate(R.layout.item_bt_device, null);
        final ImageView iv_pic = inflate.findViewById(R.id.iv_pic);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.ic_default_ipc)
                .placeholder(R.drawable.ic_default_ipc)
                .optionalCenterCrop();
        // Glide loads the device image from a URL built from its serial number. The default camera
        // drawable shows while loading and on error.
        Glide.with(iv_pic)
                .load(FenrofenUser.getInstance().getDeviceImageUrl(device.getSn()))
                .apply(options)
                .into(iv_pic);
        TextView tv_name = inflate.findViewById(R.id.tv_name);
        tv_name.setText(device.getName());

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               connectDevice(device);
            }
        });
        // Each item is 200 by 200 px and is placed on a circle around iv_scan at its slot's angle
        // and radius.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(200, 200);
        layoutParams.circleConstraint = R.id.iv_scan;
        layoutParams.circleAngle = viewCirPosition.angle;
        layoutParams.circleRadius = viewCirPosition.radius;
        scanningDeviceParent.addView(inflate, layoutParams);
        deviceLocation.put(device, viewCirPosition);
    }
    private void initDeviceList() {

    }

    private void clearDeviceList() {
        deviceList.clear();
        deviceLocation.clear();
        // Removes every child from index 2 on. This relies on the first two children being fixed
        // parts of the layout and on every later child being a device view added by addDevice.
        scanningDeviceParent.removeViews(2, scanningDeviceParent.getChildCount() - 2);
    }
    private void clearWifiList() {
        wifiList.clear();
        wifiAdapter.notifyDataSetChanged();
    }

      private FenrofenBleDevice curDevice;
    @Override
    public void onBackPressed() {
        // back() returns true when it handled the press. It returns false only in STATE_INITIAL,
        // where the normal back action runs.
        if (!back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick(View view) {
        if (!back()) {
            super.onBackClick(view);
        }
    }

    /**
     * Scanning and scan-over stop the helper and reset to the initial step. The Wi-Fi step returns
     * to the device ring, which stays on screen because entering STATE_SCAN_OVER clears nothing.
     * Setting and failure return to the Wi-Fi step, whose entry empties the Wi-Fi list until the
     * rescan button is tapped. Leaving STATE_SETTING_WIFI also ends the retry loop through
     * setWifiInfo's state check.
     */
    private boolean back() {
        switch (state){
                case STATE_INITIAL:
                  return false;
            case STATE_SCANNING:
            case STATE_SCAN_OVER:
                stopScan();
                updateState(STATE_INITIAL);
                return true;
            case STATE_SCAN_WIFI:
                updateState(STATE_SCAN_OVER);
               return true;
            case STATE_SETTING_WIFI:
            case STATE_SETTING_FAIL:
                updateState(STATE_SCAN_WIFI);
                return true;
            default:return true;

        }
    }

    private void toAddOk(CameraInfo cameraInfo) {
        int deviceTypeID1=1;
        Bundle bundle = new Bundle();
        bundle.putInt("deviceTypeID", deviceTypeID1);
        bundle.putInt("DistributionType", 6);
        bundle.putSerializable("cameraInfo", cameraInfo);
    }

    /**
     * 接收系统广播，监听蓝牙变化
     */
    private class BlueToothStateReceiver extends BroadcastReceiver {
        /**
         * Only ACTION_STATE_CHANGED is handled, and only STATE_ON leads to any action. A missing
         * EXTRA_STATE reads as 0, which matches neither case.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
               int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (btState) {
                    case BluetoothAdapter.STATE_ON:
                        Log.e(TAG, "onReceive: onnnnnnnnnnnn");
                        btOn();
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.e(TAG, "onReceive: fffffffffffff");
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the helper, then unregisters the receiver that was registered in initData.
        stopScan();
        unregisterReceiver(blueToothStateReceiver);
        super.onDestroy();

    }
 }
