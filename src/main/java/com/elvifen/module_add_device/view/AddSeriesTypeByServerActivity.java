/*
 * Shows device product kinds fetched from the server in two linked lists and scans for nearby
 * Bluetooth devices, which it offers in a bottom sheet as a starting point for network setup. On
 * creation it saves the serial numbers of the user's cached devices, requests the product list and
 * a token, then runs the Bluetooth and location permission flow, which ends in a scan once
 * location services are on. The server result is passed to mHandler as message 200, which fills
 * both lists and preloads preview images. Picking a scanned device fills the shared bundle and
 * opens one of three setup screens, chosen by the device's type and Wi-Fi mode.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.adapter.AddDeviceKindTwoAdapter;
import com.elvifen.module_add_device.adapter.AddDeviceProductAdapter;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.elvifen.module_add_device.view.dialog.BtDevicesBottomSheetDialog;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.ble.FenrofenBleDeviceUtils;
import com.fenrofen.base.common.Constant;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceData;
import com.fenrofen.sdk.bean.Devices;
import com.fenrofen.sdk.bean.ProductKinds;
import com.fenrofen.sdk.bean.TypeNameValue;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceScanCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IProduct2Callback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkCacheUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddSeriesTypeByServerActivity extends BaseActivity {

    private AddDeviceProductAdapter addDeviceProductAdapter;
    private AddDeviceKindTwoAdapter addDeviceKindAdapter;
    /**
     * Created and registered lazily; non-null means it is registered, which onDestroy relies on
     * when unregistering.
     */
    private BlueToothStateReceiver blueToothStateReceiver;
    /**
     * Stays null until the first valid scan result arrives, and is reset to null in onDestroy.
     */
    private BtDevicesBottomSheetDialog btDevicesBottomSheetDialog;
    /**
     * Set to true just before the location settings screen opens, and after location permission is
     * denied, so that a result for request 32 resumes scanning only when this flow started it.
     */
    private boolean isCheckPermission;
    private CustomDialog gpsDialog;
    private RecyclerView productRecyclerView;
    private RecyclerView subRecyclerView;
    /**
     * Reused for every device pick and not recreated, so keys written by an earlier pick stay
     * unless they are overwritten.
     */
    private Bundle bundle = new Bundle();

    /**
     * Null until the server list loads; both the handler and the device-pick listener read it.
     */
    private ProductKinds productKinds;

    /**
     * Built without a Looper, so it runs on the looper of the thread that creates the activity;
     * message 200 is sent only after the product list loads successfully.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 200) {
                // Copies the list and the image base path into static Constant fields, so they
                // outlive this screen instance.
                Constant.typeNameValueList = productKinds.getProductKind();
                Constant.imgPreview = productKinds.getOssPath();
                addDeviceProductAdapter.setProductDevices(productKinds.getProductKind());
                // With an empty list the kind adapter is given no data, and Constant.deviceType is
                // left unchanged.
                if (productKinds.getProductKind().size() > 0) {
                    TypeNameValue typeNameValue = productKinds.getProductKind().get(0);
                    // Constant.deviceType is updated only when the first kind's first detail has
                    // at least one device; otherwise it keeps its previous value.
                    if (typeNameValue.getDetail() != null && !typeNameValue.getDetail().isEmpty()
                            && typeNameValue.getDetail().get(0).getDevices() != null
                            && !typeNameValue.getDetail().get(0).getDevices().isEmpty()) {
                        Constant.deviceType = typeNameValue.getDetail().get(0).getDevices().get(0).getDeviceType();
                    }
                    addDeviceKindAdapter.setDatas(typeNameValue);
                }
                List<TypeNameValue> typeNames = productKinds.getProductKind();
                preLoadImage(typeNames);
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_series_type_by_server);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_home_title));
        productRecyclerView = findViewById(R.id.recyclerView_product);
        subRecyclerView = findViewById(R.id.recyclerView_kind);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        productRecyclerView.setLayoutManager(linearLayoutManager);
        addDeviceProductAdapter = new AddDeviceProductAdapter(this, new AddDeviceProductAdapter.ProductClickListenter() {
            @Override
            public void productClick(TypeNameValue typeNameValue) {
                addDeviceKindAdapter.setDatas(typeNameValue);
            }
        });
        productRecyclerView.setAdapter(addDeviceProductAdapter);

        addDeviceKindAdapter = new AddDeviceKindTwoAdapter(this);
        LinearLayoutManager subHttpAddDeviceLayoutManager = new LinearLayoutManager(this);
        subRecyclerView.setLayoutManager(subHttpAddDeviceLayoutManager);
        subRecyclerView.setAdapter(addDeviceKindAdapter);

        initData();
        // This check returns true, so Bluetooth init and the permission request run on every
        // creation.
        if (checkAutoBtConfigEnable()) {
            DeviceNetConfigBle.init(getApplication());
            Logger.i("get----", "1");
            checkBtPermission();
        }

    }

    @Override
    public void initData() {
        MMKVUtil.setArrayString(this,getAllListSn2(),MMKVUtil.DEVICE_LIST_FIRST);
        getAddDeviceList();
        getToken();
    }

    /**
     * A non-null result is cached as JSON with a timestamp before being handed to the handler; a
     * null result is ignored, and an error shows the server message as a toast.
     */
    private void getAddDeviceList() {
        FenrofenUser.getInstance().getMainAddProductList(new IProduct2Callback() {
            @Override
            public void onSuccess(ProductKinds allProductKinds) {
                if (allProductKinds != null) {
                    MMKVUtil.setData("ADD_DEVICE_TO_SERVER_ALL_DATA", GsonUtil.toJson(allProductKinds));
                    MMKVUtil.setData("ADD_DEVICE_TO_SERVER_ALL_DATA_TIME", System.currentTimeMillis());
                    productKinds = allProductKinds;
                    mHandler.sendEmptyMessage(200);
                }
            }

            @Override
            public void onError(int i, String s) {
                showToast(s);
            }
        });
    }

    /**
     * Walks kinds, then details, then devices, skipping null detail or device lists, and asks
     * Glide to download each image at the path imgPreview plus the kind device type.
     * Integer.MIN_VALUE for both sizes is Glide's original-size marker. The work runs on a new
     * plain thread.
     */
    private void preLoadImage(List<TypeNameValue> typeNames) {
        new Thread(() -> {
            for (TypeNameValue typeName : typeNames) {
                if (typeName.getDetail() == null) continue;
                for (DeviceData deviceData : typeName.getDetail()) {
                    if (deviceData.getDevices() == null) continue;
                    for (Devices devices : deviceData.getDevices()) {
                        Glide.with(this)
                                .load(Constant.imgPreview + devices.getKindDeviceType())
                                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 32 && isCheckPermission) {
            isCheckPermission = false;
            if (isLocationEnabled()) {
                startScan();
            }
            return;
        }
        // A child screen returning OK with back_home set to 1 makes this screen pass the same
        // result up and close; a missing extra reads as 0.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            int backSp = data.getExtras().getInt("back_home");
            if (backSp == 1) {
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventRecorder.recordEnterSelectDeviceToAdd();
    }

    /**
     * The early return keeps the receiver from being registered twice when startScan runs again
     * with Bluetooth off.
     */
    private void listenBluetoothState() {
        if (blueToothStateReceiver != null) {
            return;
        }

        blueToothStateReceiver = new BlueToothStateReceiver();
        final IntentFilter blueToothFilter = new IntentFilter();
        blueToothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, blueToothFilter);
    }

    /**
     * Reached when the adapter turns on; it reruns the permission flow, which leads back to
     * startScan.
     */
    private void btOn() {
        Logger.i("get----", "3");
        checkBtPermission();
    }

    /**
     * If Bluetooth is off, it starts listening for state changes, asks the system to enable
     * Bluetooth and returns; the scan resumes through the receiver. Otherwise it scans with a
     * 100000 ms (100 s) timeout and passes each found device to addBtDevice, ignoring the finish
     * and start callbacks.
     */
    private void startScan() {

        if (!DeviceNetConfigBle.bleEnable()) {
            listenBluetoothState();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, getPackageName());
            startActivity(intent);
            return;
        }
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().setScanDeviceTimeoutMs(100000);
        DeviceBleHelper.getInstance().getDeviceNetConfigBle().scanDevice(new DeviceScanCallback() {
            @Override
            public void scanning(FenrofenBleDevice device) {
                Logger.i(TAG,"blue----"+GsonUtil.toJson(device));
                addBtDevice(device);
            }

            @Override
            public void finish(Set<FenrofenBleDevice> bleDevices) {
            }

            @Override
            public void onScanStarted(boolean success) {

            }
        });
    }

    /**
     * Returns true only on the call that creates the dialog and false afterwards; callers use this
     * to choose between first add-and-show and later add-only.
     */
    private boolean createBtDialog() {
        if (btDevicesBottomSheetDialog == null) {
            btDevicesBottomSheetDialog = new BtDevicesBottomSheetDialog(this);
            btDevicesBottomSheetDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                    // When server data is present, the bundle is filled from the first device of
                    // the first kind's first detail, whatever kind is on screen.
                    FenrofenBleDevice device = (FenrofenBleDevice) baseQuickAdapter.getItem(i);
                    if (productKinds != null
                            && productKinds.getProductKind() != null
                            && productKinds.getProductKind().size() > 0
                            && productKinds.getProductKind().get(0).getDetail() != null
                            && productKinds.getProductKind().get(0).getDetail().size() > 0
                            && productKinds.getProductKind().get(0).getDetail().get(0).getDevices() != null
                            && productKinds.getProductKind().get(0).getDetail().get(0).getDevices().size() > 0) {
                        Devices currentDevice = productKinds.getProductKind().get(0).getDetail().get(0).getDevices().get(0);
                        dealBundle(currentDevice);
                    }
                    // Set after dealBundle, so 6 overrides whatever DistributionType dealBundle
                    // chose.
                    bundle.putInt("DistributionType", 6);
                    int deviceTypeIDBle = FenrofenBleDeviceUtils.getDeviceType(device);
                    // Type 16 goes to BleSearchDeviceActivity with a status object that holds only
                    // the serial number plus empty strings, -1 and 16, and with SCAN_CODE set to
                    // 1.
                    if (deviceTypeIDBle == 16) {
                        String sn = device.getSn();
                        String wifiName = "";
                        String bleMac = "";
                        String bleName = "";
                        String cmd = "";
                        GetScanCodeDeviceStatus codeDeviceStatus = new GetScanCodeDeviceStatus(sn, wifiName, bleMac, bleName, wifiName, cmd, -1, 16, "");
                        bundle.putInt("deviceTypeID", 16);
                        bundle.putInt("SCAN_CODE", 1);
                        bundle.putSerializable("SCAN_DEVICE_STATUS", codeDeviceStatus);
                        start2Activity(BleSearchDeviceActivity.class, bundle);
                    } else {
                        // A Wi-Fi mode other than 1 sends the shared bundle to the Wi-Fi list
                        // screen; mode 1 sends a fresh bundle holding only DistributionType 6 and
                        // the device to the router screen.
                        if (device.getBtWifiMode() != 1) {
                            bundle.putParcelable("data", device);
                            start2Activity(AddDeviceGetWifiListActivity.class, bundle);
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("DistributionType", 6);
                            mBundle.putParcelable("data", device);
                            start2Activity(RouterWiFiActivity.class, mBundle);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Caches the chosen device as JSON, lets the helper fill the bundle, then maps the server
     * device type to a deviceTypeID and DistributionType pair; for example, type 15 gives 7 and 3,
     * and type 0 and any unlisted type give 2 and 1.
     */
    private void dealBundle(Devices currentDevice) {
        MMKVUtil.setData("ADD_DEVICE_TO_SERVER_CURRENT_DEVICE", GsonUtil.toJson(currentDevice));
        int deviceType = currentDevice.getDeviceType();
        bundle = DeviceSeriesTypeHelper.getServerBundle(currentDevice, bundle);
        switch (deviceType)
        {
            case 1:
                bundle.putInt("deviceTypeID", 4);
                bundle.putInt("DistributionType", 1);
                break;
            case 2:
                bundle.putInt("deviceTypeID", 5);
                bundle.putInt("DistributionType", 1);
                break;
            case 3:
                bundle.putInt("deviceTypeID", 8);
                bundle.putInt("DistributionType", 1);
                break;
            case 0:
                bundle.putInt("deviceTypeID", 2);
                bundle.putInt("DistributionType", 1);
                break;
            case 14:
                bundle.putInt("deviceTypeID", 11);
                bundle.putInt("DistributionType", 5);
                break;
            case 15:
                bundle.putInt("deviceTypeID", 7);
                bundle.putInt("DistributionType", 3);
                break;
            case 17:
                bundle.putInt("deviceTypeID", 104);
                bundle.putInt("DistributionType", 5);
                break;
            default:
                bundle.putInt("deviceTypeID", 2);
                bundle.putInt("DistributionType", 1);
                break;
        }
    }

    /**
     * Devices whose type resolves to -1 are dropped. The first valid device creates the dialog, is
     * added to it and shows it unless the activity is finishing; later devices are added only
     * while the dialog is showing, so a dismissed sheet gets no further entries.
     */
    private void addBtDevice(FenrofenBleDevice device) {
        boolean flag = checkBtDevice(device);
        if (!flag) {
            return;
        }
        boolean needCreate = createBtDialog();
        if (needCreate) {
            btDevicesBottomSheetDialog.addDevice(device);
            if (!isFinishing()) {
                btDevicesBottomSheetDialog.show();
            }
        } else if(btDevicesBottomSheetDialog.isShowing()){
            btDevicesBottomSheetDialog.addDevice(device);
        }
    }

    /**
     * Same flow as addBtDevice for a whole set, except that the filtered set replaces the dialog's
     * list; a null filter result means there is nothing to show.
     */
    private void showAllBtDevice(Set<FenrofenBleDevice> set) {
        set = checkBtDevice(set);
        if (set == null) {
            return;
        }
        boolean needCreate = createBtDialog();
        if (needCreate) {
            btDevicesBottomSheetDialog.setDevices(new ArrayList<FenrofenBleDevice>(set));
            btDevicesBottomSheetDialog.show();
        } else if(btDevicesBottomSheetDialog.isShowing()){
            btDevicesBottomSheetDialog.setDevices(new ArrayList<FenrofenBleDevice>(set));
        }
    }

    /**
     * Returns null rather than an empty set when the input is null, empty or has no valid device;
     * the HashSet merges entries that are equal.
     */
    private Set<FenrofenBleDevice> checkBtDevice(Set<FenrofenBleDevice> set) {
        Set<FenrofenBleDevice> devices = null;
        if (set != null && !set.isEmpty()) {
            for (FenrofenBleDevice device : set) {
                boolean valid = checkBtDevice(device);
                if (valid) {
                    if (devices == null) {
                        devices = new HashSet<>();
                    }
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /**
     * A device counts as valid whenever its resolved type is anything but -1.
     */
    private boolean checkBtDevice(FenrofenBleDevice device) {
        int deviceTypeID = FenrofenBleDeviceUtils.getDeviceType(device);
        Logger.i("checkBtDevice", "deviceType=" + deviceTypeID);
        if (deviceTypeID == -1) {
            return false;
        }
        return true;
    }

    private boolean checkAutoBtConfigEnable() {
        return true;
    }

    private void checkBtPermission() {
        // 权限
        String[] permissionGroup;
        // From API 31 it requests the new connect and scan permissions; earlier versions request
        // BLUETOOTH together with fine location.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionGroup = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissionGroup = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                // On grant it waits 200 ms on the base class handler before checking location; a
                // denial does nothing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleLocationPermission();
                    }
                }, 200);
            }

            @Override
            public void permissionDenied() {

            }
        }, permissionGroup);
    }

    private void handleLocationPermission() {
        boolean denied;
        // From API 29 both fine and coarse location must be granted; earlier versions need only
        // coarse. If either check fails, an explanation dialog is shown before asking again.
        if (Build.VERSION.SDK_INT >= 29) {
            denied = !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            denied = !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (denied) {
            showLocationPermissionDesc();
        } else {
            permissionGranted();
        }
    }

    //广播监听蓝牙状态改变，重新开始连接
    private class BlueToothStateReceiver extends BroadcastReceiver {

        /**
         * Only STATE_ON triggers a restart; a missing state extra reads as 0, which does not match
         * STATE_ON.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int blueToothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueToothState == BluetoothAdapter.STATE_ON) {
                    btOn();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (btDevicesBottomSheetDialog != null) {
            btDevicesBottomSheetDialog.cancel();
            btDevicesBottomSheetDialog = null;
        }
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
        super.onDestroy();
    }

    /**
     * A grant goes straight to permissionGranted; a denial, after 200 ms, sets isCheckPermission
     * and calls the base permissionDenied.
     */
    private void requestLocationPermission() {
        requestPermission(new PermissionCallBack() {

            @Override
            public void permissionGranted() {
                AddSeriesTypeByServerActivity.this.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                AddSeriesTypeByServerActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isCheckPermission = true;
                        AddSeriesTypeByServerActivity.this.permissionDenied();
                    }
                }, 200);
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void showLocationPermissionDesc() {
        // OK dismisses the explanation and then asks for fine and coarse location.
        CommonUtils.showDialog(this, getString(R.string.com_need_location_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLocationPermission();
            }
        }, false);
    }

    /**
     * With coarse location granted, scanning starts only when location services are on, otherwise
     * the GPS dialog appears; without coarse location it scans at once.
     */
    protected void permissionGranted() {
        if (PermissionUtil.with(this).has(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!isLocationEnabled()) {
                openGPSSettings();
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    private void openGPSSettings() {

        if (!isLocationEnabled()) {
            showGPSDialog();
        }
    }

    @SuppressLint("WrongConstant")
    private boolean isLocationEnabled() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(this.getClass().getName(), e.getMessage());
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void showGPSDialog() {
        // The dialog is built once and shown again on later calls.
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.device_location_warning), getString(R.string.com_ok), gpsPositiveListener, getString(R.string.com_cancel), gpsNegativeListener, false);
        }
        gpsDialog.show();
    }

    /**
     * Sets the flag before opening system location settings, so that onActivityResult for request
     * 32 can resume the scan.
     */
    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        isCheckPermission = true;
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 32);
    };

    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> dialog.dismiss();


    public void getToken() {
        // The token is stored only while the view is still open; errors are ignored.
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String token, int maxTime, int minTime) {
                if (isViewClose()) {
                    return;
                }
                Preference.getPreference().setToken(token);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (DeviceBleHelper.getInstance().getDeviceNetConfigBle() != null) {
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopScan();
        }
    }


    /**
     * Returns one serial number per cached device in cache order, keeping duplicates; an empty
     * cache gives an empty list.
     */
    public ArrayList<String> getAllListSn2()
    {
        List<CameraInfo> cameraInfoList = SdkCacheUtil.getInstance().getMyDevices();
        ArrayList<String> allSnList = new ArrayList<>();
        for (CameraInfo cameraInfo:cameraInfoList)
        {
            allSnList.add(cameraInfo.getSnNum());
        }
        return allSnList;
    }
}
