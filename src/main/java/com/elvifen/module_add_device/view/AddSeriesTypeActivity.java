/*
 * Presents the device-category picker that starts the add-device flow and, alongside it, a
 * Bluetooth scan that offers nearby devices for direct setup. onCreate injects the presenter and
 * records the serials of devices already owned. It then builds either a single grid or a category
 * list with a detail grid. Tapping an entry passes a series id to setStartActivity, which picks
 * the next screen and a DistributionType. Bluetooth setup runs as a chain: Bluetooth permissions,
 * then location permission, then location services, then scanning; isCheckPermission and the
 * Bluetooth state receiver restart the chain when the user returns from settings, and child
 * screens finish this one by returning back_home equal to 1.
 */
package com.elvifen.module_add_device.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.R2;
import com.elvifen.module_add_device.adapter.DeviceSlectAdapter;
import com.elvifen.module_add_device.adapter.DeviceSlectCategoryAdapter;
import com.elvifen.module_add_device.adapter.OldAddDeviceListAdapter;
import com.elvifen.module_add_device.contract.AddSeriesTypeContract;
import com.elvifen.module_add_device.di.components.DaggerAddSeriesTypeComponent;
import com.elvifen.module_add_device.di.modules.AddSeriesTypeModule;
import com.elvifen.module_add_device.presenter.AddSeriesTypePresenter;
import com.elvifen.module_add_device.utils.DeviceBleHelper;
import com.elvifen.module_add_device.view.chime.ChimeScanCodeActivity;
import com.elvifen.module_add_device.view.dialog.BtDevicesBottomSheetDialog;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.ble.FenrofenBleDeviceUtils;
import com.fenrofen.base.common.DeviceSeriesTypeHelper;
import com.fenrofen.base.common.PermissionCallBack;
import com.fenrofen.base.common.Preference;
import com.fenrofen.base.entity.add_device.DeviceDetailType;
import com.fenrofen.base.entity.add_device.DeviceMainType;
import com.fenrofen.base.entity.add_device.GetScanCodeDeviceStatus;
import com.fenrofen.base.statistic.EventRecorder;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.CustomUiManager;
import com.fenrofen.base.util.PermissionUtil;
import com.fenrofen.base.view.recyclerview.BaseViewHolder;
import com.fenrofen.base.view.widget.CustomDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.ble.DeviceNetConfigBle;
import com.fenrofen.sdk.ble.DeviceScanCallback;
import com.fenrofen.sdk.ble.FenrofenBleDevice;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;
import com.fenrofen.sdk.utils.SdkCacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONException;

public class AddSeriesTypeActivity extends BaseActivity implements AddSeriesTypeContract.View {

    /**
     * Maps a category key from the raw device config to a fallback rank, where a higher number
     * sorts earlier in the left list; handleTypeOrder applies it only when every configured value
     * is the same.
     */
    private static final HashMap<String, Integer> DEFAULT_DEVICE_MAIN_TYPE_PRIORITY = new HashMap<>();

    static {
        // Ranks come from list position: with 8 entries, index i gets 8 - i, so batterycamera is
        // 8, bell 7, camera 6 and baby 5.
        ArrayList<String> list = new ArrayList<>();
        list.add("batterycamera");
        list.add("bell");
        list.add("camera");
        list.add("baby");
        list.add("NVR");
        // put replaces the value of a repeated key, so NVR ends at 3 from this second entry
        // instead of 4 from the first, leaving 4g_camera at 2 and flightcamera at 1.
        list.add("NVR");
        list.add("4g_camera");
        list.add("flightcamera");
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DEFAULT_DEVICE_MAIN_TYPE_PRIORITY.put(list.get(i), size - i);
        }
    }

    /**
     * Set when the user is sent to location settings or refuses location permission; onResume
     * clears it and reruns checkBtPermission once.
     */
    private boolean isCheckPermission;

    @Inject
    AddSeriesTypePresenter presenter;

    @BindView(R2.id.iv_back)
    ImageView iv_back;
    @BindView(R2.id.tv_title)
    TextView tv_title;

    //老UI界面
    @BindView(R2.id.gv_device)
    RecyclerView gridView; // 设备类型
    private OldAddDeviceListAdapter gridAdapter;
    /**
     * Filled only in the no-family UI by initData, which must run before initOldUI builds the
     * adapter from it.
     */
    private ArrayList<DeviceDetailType> oldUiData;

    //全球新UI
    @BindView(R2.id.rv_order_list)
    RecyclerView leftRecyclerView;
    @BindView(R2.id.rv_device)
    RecyclerView rightRecyclerView;
    /**
     * Category rows for the left list; getMainData resets it and addMainDeviceType appends to it
     * in sorted order.
     */
    private ArrayList<DeviceMainType> deviceMainTypes;
    /**
     * Entries for the selected category; each getDetailData call replaces it, and the detail click
     * listener reads it at tap time.
     */
    private ArrayList<DeviceDetailType> deviceDetailTypes;
    private DeviceSlectCategoryAdapter deviceSlectCategoryAdapter;
    private DeviceSlectAdapter deviceSlectAdapter;
    /**
     * Index of the highlighted category; it starts at 0, so the first sorted category is shown
     * when the screen opens.
     */
    private int preSelectedPosition = 0;

    /**
     * Set while the receiver is registered, which lets listenBluetoothState skip a second
     * registration and lets setStartActivity and onDestroy unregister it.
     */
    private BlueToothStateReceiver blueToothStateReceiver;
    /**
     * Created lazily by createBtDialog on the first accepted scan result and cancelled in
     * onDestroy.
     */
    private BtDevicesBottomSheetDialog btDevicesBottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_series_type_1);
        CustomUiManager.initStatusBar(this, toolbarLayout);
        // Injection must come before the presenter call below, since the presenter field stays
        // null until inject runs.
        DaggerAddSeriesTypeComponent.builder()
                .addSeriesTypeModule(new AddSeriesTypeModule(this))
                .build()
                .inject(this);
        // A restored state bundle takes precedence over the launch extras, so after recreation the
        // presenter sees the saved state rather than the original extras.
        presenter.initData(this, savedInstanceState == null
                ? getIntent().getExtras() : savedInstanceState);
        // initData runs before initView because the no-family grid is built from the list that
        // initData fills.
        initData();
        setTitle(getString(R.string.add_select_device));
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including when a child screen closes and this one becomes visible
        // again.
        EventRecorder.recordEnterSelectDeviceToAdd();
    }

    /**
     * Chooses between the single-grid layout (true) and the category list plus detail grid
     * (false); initData and initView both ask, so they agree on which data and views to build.
     */
    private boolean isNoFamilyUI() {
        return CustomUiManager.isNoFamilyUI();
    }

    @Override
    public void initData() {
        // Stores the serial numbers of devices already owned under DEVICE_LIST_FIRST before any
        // new device is added.
        MMKVUtil.setArrayString(this,getAllListSn2(), MMKVUtil.DEVICE_LIST_FIRST);
        if (isNoFamilyUI()) {
            initOldUiData();
        }
        getToken();
    }

    /**
     * Collects serials from the SDK's cached device list in list order; with no cached devices the
     * result is an empty list.
     */
    public ArrayList<String> getAllListSn2() {
        List<CameraInfo> cameraInfos = SdkCacheUtil.getInstance().getMyDevices();
        ArrayList<String> sns = new ArrayList<>();
        for (CameraInfo cameraInfo : cameraInfos) {
            sns.add(cameraInfo.getSnNum());
        }
        return sns;
    }

    private void initOldUiData() {
        // Fixed entries for the single grid; a tap forwards the entry's getSeriesId value to
        // setStartActivity, so editing an entry changes which flow it opens.
        oldUiData = new ArrayList<>();
        oldUiData.add(new DeviceDetailType(0, getString(R.string.device_type_1_smart_camera), R.drawable.ic_device_type_0_0, 1));
        oldUiData.add(new DeviceDetailType(1, getString(R.string.com_battery_camera), R.drawable.ic_device_type_1_0, 3));
        oldUiData.add(new DeviceDetailType(2, getString(R.string.com_smart_video_doorbell), R.drawable.ic_device_type_2_0, 2));
        oldUiData.add(new DeviceDetailType(3, getString(R.string.com_flight_camera), R.drawable.ic_device_type_3_0, 4));
        oldUiData.add(new DeviceDetailType(4, getString(R.string.add_4g), R.drawable.ic_device_type_4_0, 10));
        oldUiData.add(new DeviceDetailType(5, getString(R.string.device_setting_chime_add_kits_bell), R.drawable.ic_device_type_5_0, 8));
        oldUiData.add(new DeviceDetailType(5, getString(R.string.device_type_1_nvr_suit), R.drawable.ic_device_type_5_1, 11));
        oldUiData.add(new DeviceDetailType(0, getString(R.string.device_baby_camera), R.drawable.ic_device_baby_camera, 14));
        oldUiData.add(new DeviceDetailType(8, getString(R.string.device_pet_feeder), R.drawable.ic_add_pet_camera, 17));
    }

    private void setStartActivity(int seriesId) {
        // Unregistering here stops a later Bluetooth-on broadcast from rerunning checkBtPermission
        // and opening the scan dialog while the next screen is in front.
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
            blueToothStateReceiver = null;
        }
        // The launch extras are extended rather than replaced, so what the caller passed reaches
        // the next screen together with the series fields from DeviceSeriesTypeHelper.
        Bundle bundle = getIntent().getExtras() != null ?
                getIntent().getExtras() : new Bundle();
        bundle = DeviceSeriesTypeHelper.setBundle(seriesId, bundle);
        // Each supported series sets a DistributionType and uses request code 59; series 5 opens
        // nothing, and any id not listed shows the unsupported toast. For example, series 23 sets
        // DistributionType 6 and opens PowerOnActivity, while 101 sets 3 and opens
        // ScanAddDeviceActivity.
        switch (seriesId) {
            case 1:
            case 2:
            case 3:
            case 4:
                bundle.putInt("DistributionType", 1);
                start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                break;
            case 5:
                break;
            case 10:
            case 101:
                bundle.putInt("DistributionType", 3);
                start2ActivityForResult(ScanAddDeviceActivity.class, bundle, 59);
                break;
            case 8:
                // The chime path passes the bundle on without a DistributionType.
                start2ActivityForResult(ChimeScanCodeActivity.class, bundle, 59);
                break;
            case 9:
            case 11:
            case 19:
            case 21:
                bundle.putInt("DistributionType", 5);
                start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                break;
            case 12://无线门铃
            case 18:
            case 23://wifi_bt摄像机
                bundle.putInt("DistributionType", 6);
                start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                break;
            case 13:
            case 15:
            case 16:
                bundle.putInt("DistributionType", 2);
                start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                break;
            case 14:
            case 17:
            case 20:
            case 22:
            case 24:
            case 25:
                bundle.putInt("DistributionType", 1);
                start2ActivityForResult(PowerOnActivity.class, bundle, 59);
                break;
            default:
                showToast(R.string.toast_add_device_unsupport);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches act alike: when a child returns RESULT_OK with back_home equal to 1, the
        // same data is passed up and this screen finishes, so the add flow closes as a whole.
        // Requests other than 59, such as the location settings request 32, take the default
        // branch.
        switch (requestCode) {
            case 59:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                        && data.getExtras().getInt("back_home") == 1) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            default:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                        && data.getExtras().getInt("back_home") == 1) {
                    setResult(RESULT_OK, data);
                    finish();
                }
        }
    }

    @Override
    public void initView() {
        if (isNoFamilyUI()) {
            initOldUI();
        } else {
            initNewUI();
        }

        // checkAutoBtConfigEnable returns true unconditionally, so the BLE helper is initialized
        // and the permission chain starts on every creation.
        if(checkAutoBtConfigEnable()) {
            DeviceNetConfigBle.init(getApplication());
            checkBtPermission();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the setup chain after the user comes back from location settings or after a
        // refused location permission; the flag is cleared first so the check runs once per
        // return.
        if (isCheckPermission) {
            isCheckPermission = false;
            checkBtPermission();
        }
    }

    /**
     * Listens for adapter state changes and restarts the permission chain only when Bluetooth
     * reaches STATE_ON; other states, including turning on or off, are ignored.
     */
    private class BlueToothStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                    && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_ON) {
                btOn();
            }
        }
    }

    /**
     * 监听蓝牙的开关事件
     */
    private void listenBluetoothState() {
        // Registration happens once; repeated calls while the receiver is registered return here.
        if (blueToothStateReceiver != null) {
            return;
        }
        blueToothStateReceiver = new BlueToothStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(blueToothStateReceiver, filter);
    }


    /**
     * Turning Bluetooth on does not start a scan directly; it reruns the whole permission chain,
     * which ends in startScan.
     */
    private void btOn() {
        checkBtPermission();
    }

    private void startScan() {
        // When Bluetooth is off, the receiver is registered before the system enable prompt opens,
        // so the broadcast that follows an accepted prompt is caught.
        if (!DeviceNetConfigBle.bleEnable()) {
            listenBluetoothState();
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            intent.putExtra(Intent.EXTRA_PACKAGE_NAME, this.getPackageName());
            startActivity(intent);
        } else {

            // 100 * 1000 ms gives a 100-second scan window.
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().setScanDeviceTimeoutMs(100 * 1000);
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().scanDevice(new DeviceScanCallback() {
                @Override
                public void onScanStarted(boolean success) {

                }

                @Override
                public void scanning(FenrofenBleDevice bleDevice) {

                    Logger.i(TAG, "blue----" + GsonUtil.toJson(bleDevice));
                    // Each reported device goes through addBtDevice, which filters it and then
                    // shows or updates the dialog.
                    addBtDevice(bleDevice);
                }

                @Override
                public void finish(Set<FenrofenBleDevice> deviceSet) {
                    // On completion only the device Wi-Fi scan is stopped; the dialog stays as it
                    // is.
                    DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopDeviceWifiScan();
                }
            });

        }

    }

    /**
     * Returns true only on the call that creates the dialog, which callers use to show it just
     * once; later calls keep the existing dialog and return false.
     */
    private boolean createBtDialog() {
        if (btDevicesBottomSheetDialog == null) {
            btDevicesBottomSheetDialog = new BtDevicesBottomSheetDialog(this);
            btDevicesBottomSheetDialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    FenrofenBleDevice bleDevice = (FenrofenBleDevice) adapter.getItem(position);
                    // Device type 16 goes to BleSearchDeviceActivity with a scan status built from
                    // the serial and type 16, plus SCAN_CODE 1 and DistributionType 6.
                    if (FenrofenBleDeviceUtils.getDeviceType(bleDevice) == 16) {
                        Bundle bundle = new Bundle();
                        String sn = bleDevice.getSn();
                        GetScanCodeDeviceStatus scanCodeDeviceStatus = new GetScanCodeDeviceStatus(sn, "", "", "",
                                "", "", -1, 16, "");

                        bundle.putInt("deviceTypeID", 16);

                        //展示蓝牙搜索
                        bundle.putInt("SCAN_CODE", 1);
                        bundle.putInt("DistributionType", 6);
                        bundle.putSerializable("SCAN_DEVICE_STATUS", scanCodeDeviceStatus);

                        start2Activity(BleSearchDeviceActivity.class, bundle);
                    } else {
                        // Other devices are split on getBtWifiMode: any value but 1 opens the
                        // Wi-Fi list screen with series fields from the device's series id, while
                        // 1 opens RouterWiFiActivity with only the device and DistributionType 6.
                        if (bleDevice.getBtWifiMode() != 1) {
                            Bundle bundle = new Bundle();
                            Bundle bundle1 = DeviceSeriesTypeHelper.setBundle(FenrofenBleDeviceUtils.getdeviceTypeSeriesId(bleDevice), bundle);
                            bundle1.putParcelable("data", bleDevice);
                            bundle1.putInt("DistributionType", 6);
                            start2Activity(AddDeviceGetWifiListActivity.class, bundle1);
                        } else {
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("DistributionType", 6);
                            bundle1.putParcelable("data", bleDevice);
                            start2Activity(RouterWiFiActivity.class, bundle1);
                        }
                    }

                }
            });
            return true;
        } else {
            return false;
        }

    }

    private void addBtDevice(FenrofenBleDevice bleDevice) {
        // Devices whose type resolves to -1 never reach the dialog.
        if (!checkBtDevice(bleDevice)) {
            return;
        }
        // The first accepted device creates and shows the dialog; after that, devices are added
        // only while it is showing, so once the user dismisses it later results are dropped and it
        // is not shown again.
        if (createBtDialog()) {
            btDevicesBottomSheetDialog.addDevice(bleDevice);
            btDevicesBottomSheetDialog.show();
        } else {
            if (btDevicesBottomSheetDialog.isShowing()) {
                btDevicesBottomSheetDialog.addDevice(bleDevice);
            }
        }
    }

    /**
     * Same show-or-update rule as addBtDevice, but replaces the dialog's whole list with the
     * filtered set.
     */
    private void showAllBtDevice(Set<FenrofenBleDevice> deviceSet) {
        deviceSet = checkBtDevice(deviceSet);
        if (deviceSet == null) {
            return;
        }
        if (createBtDialog()) {
            btDevicesBottomSheetDialog.setDevices(new ArrayList<>(deviceSet));
            btDevicesBottomSheetDialog.show();
        } else {
            if (btDevicesBottomSheetDialog.isShowing()) {
                btDevicesBottomSheetDialog.setDevices(new ArrayList<>(deviceSet));
            }
        }
    }

    /**
     * Returns null instead of an empty set when the input is null, empty or has no accepted
     * device, so callers test only for null.
     */
    private Set<FenrofenBleDevice> checkBtDevice(Set<FenrofenBleDevice> deviceSet) {
        Set<FenrofenBleDevice> newSet = null;
        if (deviceSet != null && !deviceSet.isEmpty()) {
            for (FenrofenBleDevice bleDevice : deviceSet) {
                if (checkBtDevice(bleDevice)) {
                    if (newSet == null) {
                        newSet = new HashSet<>();
                    }
                    newSet.add(bleDevice);
                }
            }
        }
        return newSet;
    }

    /**
     * Accepts every device except those whose type lookup returns -1.
     */
    private boolean checkBtDevice(FenrofenBleDevice bleDevice) {
        if (FenrofenBleDeviceUtils.getDeviceType(bleDevice) == -1) {
            return false;
        }
        return true;
    }

    private void initOldUI() {
        // Two-column grid; the two decorations draw horizontal and vertical dividers between
        // cells.
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        gridAdapter = new OldAddDeviceListAdapter(oldUiData);
        DividerItemDecoration divider11 = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider11.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_horizontal));
        DividerItemDecoration divider22 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider22.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_vertical));
        gridView.addItemDecoration(divider11);
        gridView.addItemDecoration(divider22);
        gridAdapter.bindToRecyclerView(gridView);
        gridAdapter.setOnItemClickListener(new com.fenrofen.base.view.recyclerview.BaseQuickAdapter.OnItemClickListener<DeviceDetailType>() {
            @Override
            public void onItemClick(com.fenrofen.base.view.recyclerview.BaseQuickAdapter<DeviceDetailType, ? extends BaseViewHolder> adapter, View view, int position) {
                // position indexes oldUiData directly, so the list and the adapter must stay in
                // the same order.
                setStartActivity(oldUiData.get(position).getSeriesId());
            }
        });
        // The background image is made visible only in this layout.
        findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
    }

    private void initNewUI() {
        // The category list must exist before the adapters, since the left adapter and the first
        // detail load both read it.
        deviceMainTypes = getMainData();
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceSlectCategoryAdapter = new DeviceSlectCategoryAdapter(deviceMainTypes, preSelectedPosition, R.layout.item_device_main_type);
        leftRecyclerView.setAdapter(deviceSlectCategoryAdapter);
        rightRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        deviceSlectAdapter = new DeviceSlectAdapter(R.layout.item_device_detail_type);
        rightRecyclerView.setAdapter(deviceSlectAdapter);
        // The first detail load uses the category at preSelectedPosition, initially 0.
        getDetailData(deviceMainTypes.get(preSelectedPosition).getType());
        initDetail();
        deviceSlectCategoryAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Tapping the highlighted category again does nothing; otherwise the highlight
                // moves, the left list redraws and the right grid reloads for the new category.
                if (position == preSelectedPosition) {
                    return;
                }
                preSelectedPosition = position;
                deviceSlectCategoryAdapter.setIndex(preSelectedPosition);
                deviceSlectCategoryAdapter.notifyDataSetChanged();
                getDetailData(deviceMainTypes.get(position).getType());
                initDetail();
            }
        });
    }

    private ArrayList<DeviceMainType> getMainData() {
        // 从raw/device读取设备类型配置
        deviceMainTypes = new ArrayList<>();
        // Parses the raw device resource as JSON, reads its devicelist object and lets
        // handleTypeOrder fill the field in display order; the returned list is that same field
        // object.
        BaseJSONObject data = null;
        String dataStr = CommonUtils.getStringDataByResourceId(AddSeriesTypeActivity.this, R.raw.device);
        try {
            data = new BaseJSONObject(dataStr);
        } catch (JSONException e) {
            Logger.e(this.getClass().getName(), e.getMessage());
        }
        BaseJSONObject deviceType = data.optBaseJSONObject("devicelist");
        handleTypeOrder(deviceType);

        return deviceMainTypes;
    }

    private void initDetail() {
        // Called after each getDetailData; the listener is set again each time but reads
        // deviceDetailTypes when tapped, so it matches the list just loaded.
        deviceSlectAdapter.setData(deviceDetailTypes);
        deviceSlectAdapter.notifyDataSetChanged();
        deviceSlectAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                setStartActivity(deviceDetailTypes.get(position).getSeriesId());
            }
        });
    }

    /**
     * Key name plus sort rank; priority is mutable so handleTypeOrder can swap a configured value
     * for a default rank.
     */
    private static class InnerDeviceType {
        String name;
        int priority;

        public InnerDeviceType(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }
    }

    /**
     * Keeps keys with a positive integer value, sorts them by rank from high to low and adds a
     * category row for each.
     */
    private void handleTypeOrder(BaseJSONObject deviceType) {
        if (deviceType == null) {
            return;
        }
        Iterator<String> keys = deviceType.keys();
        ArrayList<InnerDeviceType> types = null;
        // -1 means no positive value seen yet, a positive value means every value so far equals
        // it, and 0 means at least two values differ.
        int priority = -1;
        while (keys.hasNext()) {
            if (types == null) {
                types = new ArrayList<>();
            }
            String next = keys.next();
            int value = deviceType.optInt(next, 0);
            if (value <= 0) {
                continue;
            }
            // 所有配置值相同时改用默认排序
            if (priority < 0) {
                // Example: {camera: 1, bell: 1} keeps priority at 1, while {camera: 2, bell: 1}
                // drops it to 0, where it stays.
                priority = value;
            } else if (priority != 0 && value != priority) {
                priority = 0;
            }
            types.add(new InnerDeviceType(next, value));
        }
        if (types == null || types.isEmpty()) {
            return;
        }
        // When every value is equal, default ranks replace them, so {camera: 1, bell: 1, pet: 1}
        // becomes camera 6, bell 7, pet 1 and sorts as bell, camera, pet. When values differ, the
        // configured numbers decide the order.
        if (priority != 0) {
            Iterator<InnerDeviceType> iterator = types.iterator();

            while (iterator.hasNext()) {
                InnerDeviceType type = iterator.next();
                type.priority = getDefaultPriority(type);
            }
        }
        // Sorts by rank in descending order and puts a null element last; Collections.sort is
        // stable, so equal ranks keep the order in which the keys were read.
        Collections.sort(types, (o1, o2) -> {
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            int firstPriority = o1.priority;
            return o2.priority - firstPriority;
        });
        for (int i = 0; i < types.size(); i++) {
            InnerDeviceType type = types.get(i);
            addMainDeviceType(type.name, type.priority);
        }
    }

    /**
     * Returns the default rank for a known key, such as 8 for batterycamera, and keeps the
     * configured value for keys missing from the map, such as hunting or pet.
     */
    private int getDefaultPriority(InnerDeviceType type) {
        Integer priority = DEFAULT_DEVICE_MAIN_TYPE_PRIORITY.get(type.name);
        if (priority == null) {
            return type.priority;
        }
        return priority;
    }

    /**
     * Maps a config key to a category id and label: camera 0, batterycamera 1, bell 2,
     * flightcamera 3, 4g_camera 4, NVR 5, baby 7, pet 8, hunting 9; the id chosen here is what
     * getDetailData switches on. Unknown keys and non-positive ranks add nothing.
     */
    private void addMainDeviceType(String type, int value) {
        if (value <= 0) {
            return;
        }
        switch (type) {
            case "batterycamera":
                deviceMainTypes.add(new DeviceMainType(1, getString(R.string.com_battery_camera)));
                break;
            case "bell":
                deviceMainTypes.add(new DeviceMainType(2, getString(R.string.device_type_0_i_bell)));
                break;
            case "camera":
                deviceMainTypes.add(new DeviceMainType(0, getString(R.string.device_power_plug_camera)));
                break;
            case "flightcamera":
                deviceMainTypes.add(new DeviceMainType(3, getString(R.string.com_flight_camera)));
                break;
            case "hunting":
                deviceMainTypes.add(new DeviceMainType(9, getString(R.string.device_hunting_camera)));
                break;
            case "4g_camera":
                deviceMainTypes.add(new DeviceMainType(4, getString(R.string.add_4g)));
                break;
            case "NVR":
                deviceMainTypes.add(new DeviceMainType(5, getString(R.string.device_setting_chime_add_kits_bell)));
                break;
            case "baby":
                deviceMainTypes.add(new DeviceMainType(7, getString(R.string.device_baby_camera)));
                break;
            case "pet":
                deviceMainTypes.add(new DeviceMainType(8, getString(R.string.device_pet_camera)));
                break;
        }
    }

    /**
     * Rebuilds the detail list for one category id; the order of the add calls is the display
     * order, and an id without a case leaves the list empty.
     */
    private void getDetailData(int id) {
        deviceDetailTypes = new ArrayList<>();
        // Suffix labels for variants; powerPlug is wrapped in parentheses here, while the other
        // three are used as getString returns them.
        String powerLine = getString(R.string.device_type_wire),
                battery = getString(R.string.device_type_battery),
                wireless = getString(R.string.device_type_wireless),
                wifi_bt = getString(R.string.device_type_wifi_bt),
                powerPlug = "(" + getString(R.string.device_power_plug) + ")";
        switch (id) {
            // Smart camera variants share names and icons, and only the suffix text tells them
            // apart in the grid.
            case 0:
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_type_1_smart_camera), "(2.4G Wi-Fi)", R.drawable.ic_device_type_0_0, 1));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_type_1_smart_camera), "(2.4G&5G Wi-Fi)", R.drawable.ic_device_type_0_0, 20));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_type_1_smart_camera), "" + wifi_bt, R.drawable.ic_device_type_0_0, 23));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_type_1_smart_camera), "" + powerLine, R.drawable.ic_device_type_0_2, 19));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.com_device_bulb_camera), "(2.4G Wi-Fi)", R.drawable.ic_device_bulb_camera, 22));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.com_device_bulb_camera), "(2.4G&5G Wi-Fi)", R.drawable.ic_device_bulb_camera, 24));
                break;
            case 1:
                deviceDetailTypes.add(new DeviceDetailType(1, getString(R.string.com_battery_camera), R.drawable.ic_device_type_1_0, 3));
                break;
            case 2:
                deviceDetailTypes.add(new DeviceDetailType(2, getString(R.string.com_smart_video_doorbell), R.drawable.ic_device_type_2_0, 2));
                deviceDetailTypes.add(new DeviceDetailType(2, getString(R.string.com_wireless_bell), "" + wifi_bt, R.drawable.ic_device_type_jingle, 12));
                break;
            case 3:
                deviceDetailTypes.add(new DeviceDetailType(3, getString(R.string.com_flight_camera), "(Wi-Fi)", R.drawable.ic_device_type_3_0, 4));
                break;
            case 4:
                deviceDetailTypes.add(new DeviceDetailType(4, getString(R.string.add_4g), "" + battery, R.drawable.ic_device_type_4_0, 10));
                deviceDetailTypes.add(new DeviceDetailType(4, getString(R.string.add_4g), "" + powerPlug, R.drawable.ic_device_type_4_1, 101));
                break;
            case 5:
                deviceDetailTypes.add(new DeviceDetailType(5, "BASE", R.drawable.ic_device_type_5_0, 21));
                deviceDetailTypes.add(new DeviceDetailType(5, getString(R.string.device_type_1_nvr_suit), R.drawable.ic_device_type_5_1, 11));
                break;
            case 7:
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_baby_camera), "(2.4G Wi-Fi)", R.drawable.ic_device_baby_camera, 14));
                deviceDetailTypes.add(new DeviceDetailType(0, getString(R.string.device_baby_camera), "(2.4G&5G Wi-Fi)", R.drawable.ic_device_baby_camera, 25));
                break;
            case 8:
                deviceDetailTypes.add(new DeviceDetailType(8, getString(R.string.device_pet_feeder), "(2.4G&5G Wi-Fi)", R.drawable.ic_add_pet_camera, 17));
                break;
            case 9:
                deviceDetailTypes.add(new DeviceDetailType(9, getString(R.string.device_hunting_camera), R.drawable.ic_device_type_hunting, 18));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dialog, receiver and scan are all released here; the receiver may already be gone if
        // setStartActivity unregistered it, hence the null check.
        if (btDevicesBottomSheetDialog != null) {
            btDevicesBottomSheetDialog.cancel();
            btDevicesBottomSheetDialog = null;
        }
        if (blueToothStateReceiver != null) {
            unregisterReceiver(blueToothStateReceiver);
        }
        if (DeviceBleHelper.getInstance().getDeviceNetConfigBle() != null) {
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopScan();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground; onResume restarts the chain
        // only when isCheckPermission is set, so a plain return does not rescan.
        if (DeviceBleHelper.getInstance().getDeviceNetConfigBle() != null) {
            DeviceBleHelper.getInstance().getDeviceNetConfigBle().stopScan();
        }
    }

    private void checkBtPermission() {
        String[] permissionStrings;
        // From API 31 the runtime Bluetooth permissions are requested; below that, BLUETOOTH plus
        // fine location.
        if (Build.VERSION.SDK_INT >= 31) {
            permissionStrings = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
        } else {
            permissionStrings = new String[]{Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                // After a grant, the location check runs 200 ms later on the activity handler; a
                // denial ends the chain without feedback.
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
        }, permissionStrings);
    }

    private void handleLocationPermission() {
        boolean granted;
        // From API 29 both fine and coarse location are required, while earlier versions need only
        // coarse; if any is missing, an explanation dialog comes before the request.
        if (Build.VERSION.SDK_INT >= 29) {
            granted = rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    && rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            granted = rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!granted) {
            showLocationPermissionDesc();
        } else {
            permissionGranted();
        }
    }

    private void requestLocationPermission() {
        requestPermission(new PermissionCallBack() {
            @Override
            public void permissionGranted() {
                // Qualified with AddSeriesTypeActivity.this because an unqualified call inside the
                // callback would invoke the callback's own permissionGranted and recurse.
                AddSeriesTypeActivity.this.permissionGranted();
            }

            @Override
            public void permissionDenied() {
                // Setting the flag lets onResume run the chain again the next time the screen
                // resumes.
                isCheckPermission = true;
                AddSeriesTypeActivity.this.permissionDenied();
            }

        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    private void showLocationPermissionDesc() {
        // Pressing the dialog button dismisses it and then asks for both location permissions.
        CommonUtils.showDialog(this, getString(R.string.com_need_location_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestLocationPermission();
            }
        }, false);
    }

    protected void permissionGranted() {
        // If coarse location is held but location services are off, the GPS prompt replaces the
        // scan; otherwise scanning starts, including when coarse location is not held.
        if (PermissionUtil.with(this).has(Manifest.permission.ACCESS_COARSE_LOCATION) && !isLocationEnabled()) {
            openGPSSettings();
        } else {
            startScan();
        }
    }

    /**
     * 启动gps定位设置
     */
    private void openGPSSettings() {
        // Checks location again because the dialog is only needed while location is off.
        if (!isLocationEnabled()) {
            //使用GPS开关
            showGPSDialog();
        }
    }

    private boolean isLocationEnabled() {
        boolean flag = false;
        // From KitKat the LOCATION_MODE setting is read; if it is missing, locationMode stays 0,
        // which equals LOCATION_MODE_OFF, so the result is false. Before KitKat, any non-empty
        // allowed-providers string counts as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Logger.e(this.getClass().getName(), e.getMessage());
            }
            flag = (locationMode != Settings.Secure.LOCATION_MODE_OFF);

        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            flag = !TextUtils.isEmpty(locationProviders);
        }
        return flag;
    }

    /**
     * Built once by showGPSDialog and reused on later calls.
     */
    private CustomDialog gpsDialog;

    DialogInterface.OnClickListener gpsPositiveListener = (dialog, which) -> {
        // The flag is set before leaving so that onResume reruns checkBtPermission when the user
        // comes back from settings.
        isCheckPermission = true;
        dialog.dismiss();
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 32);
    };

    /**
     * Cancel only dismisses; no scan starts until the chain runs again.
     */
    DialogInterface.OnClickListener gpsNegativeListener = (dialog, which) -> dialog.dismiss();

    /**
     * gps设置对话框
     */
    private void showGPSDialog() {
        if (gpsDialog == null) {
            gpsDialog = CommonUtils.showDlg(this, getString(R.string.alert_tips),
                    getString(R.string.device_location_warning), getString(R.string.com_ok),
                    gpsPositiveListener, getString(R.string.com_cancel), gpsNegativeListener, false);
        }
        gpsDialog.show();
    }

    /**
     * Saves the token string from a successful response in Preference; errors are ignored, leaving
     * any stored token unchanged.
     */
    public void getToken() {
        FenrofenUser.getInstance().getToken(new IGetTokenCallback() {
            @Override
            public void onSuccess(String json, int i, int i1) {
                Preference.getPreference().setToken(json);
            }

            @Override
            public void onError(int i, String s) {
            }
        });
    }

    /**
     * Hard-coded to true, so initView always starts Bluetooth setup.
     */
    private boolean checkAutoBtConfigEnable(){
        return true;
    }


}
