/*
 * Builds the device settings hub: a two-column grid of four feature tiles, plus rows that open
 * detail screens, a delete action and an update prompt. onCreate runs initData, which fills the
 * tiles and reads the intent extras, before initView, because initView renders the tiles and reads
 * cameraInfo. Each onResume re-reads the device parameters into deviceParams and refreshes the
 * stored device name. deviceParams drives the battery icon, the cached firmware version, the
 * update dot and the checked operating mode. When the "needDefault" extra is "yes", leaving the
 * screen logs out and stops the device connection.
 */
package com.fenrofen.device.hunting.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.base.adapter.BaseAdapter;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.entity.app_bean.CameraSettingAddItemBean;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.device.hunting.adapter.CameraSettingAddItemAdapter;
import com.fenrofen.sdk.FenrofenDeviceController;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.listener.FenrofenDeviceListener;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.MMKVUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 猎场设置
 */
public class HuntCameraSettingActivity extends BaseActivity {
    private RecyclerView rv_top;
    private TextView tv_device_name_info;
    private ImageView tv_electric_quantity;
    private TextView tv_time_zone;
    /**
     * Taken from the "cameraInfo" extra. It feeds the name display, the cache keys, the shared
     * controller and every screen opened with a bundle. initView dereferences it without a null
     * check.
     */
    private CameraInfo cameraInfo;
    private CameraSettingAddItemAdapter cameraSettingAddItemAdapter;
    /**
     * Tile beans for the four grid items. Their order in cameraSettingAddItemBeans fixes the
     * positions that huntItemClickMethod handles.
     */
    private CameraSettingAddItemBean modeleBean, viewWaterLogBean, keypadBean, devBelBean;
    private List<CameraSettingAddItemBean> cameraSettingAddItemBeans = new ArrayList<>();
    /**
     * Starts as an empty DeviceParams so huntItemClickMethod can call getShotType before the first
     * read completes; each successful read replaces it.
     */
    private DeviceParams deviceParams = new DeviceParams();
    /**
     * Compared with "yes" in onDestroy. It is null when the extra is absent, which
     * "yes".equals(...) tolerates.
     */
    private String needDefault = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_camera_setting);
        // initData must come first, because it fills the tile list and cameraInfo that initView
        // uses.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        dealHeadRecyclerV();
        cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
        needDefault = getIntent().getStringExtra("needDefault");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The read is asynchronous, so the name update below runs before any parameter result
        // arrives.
        getDeviceParam();
        if (cameraInfo != null) {
            // A stored name keyed by serial number overrides the one passed in, both on cameraInfo
            // and on screen. An empty result keeps the existing name.
            String name = CommonUtils.getHuntDeviceName(cameraInfo.getSnNum());
            if (!TextUtils.isEmpty(name)) {
                cameraInfo.setDeviceName(name);
                tv_device_name_info.setText(name);
            }
        }
    }

    private void getDeviceParam() {
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(final DeviceParams params) {
                if (params == null) {
                    return;
                }
                if (handler == null) {
                    return;
                }
                // The result is stored before posting, so tiles clicked later use the latest shot
                // type.
                deviceParams = params;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The icon is hidden first and shown again inside the null check, so it
                        // only appears once parameters exist.
                        tv_electric_quantity.setVisibility(View.GONE);
                        if (deviceParams != null) {
                            // 电量百分比
                            int batteryPercent = deviceParams.getBatteryPercent();
                            int chargeStatus = deviceParams.getChargeStatus();
                            boolean isCharging = false;
                            // 充电状态
                            if (chargeStatus == 1) {
                                isCharging = true;
                            }
                            tv_electric_quantity.setVisibility(View.VISIBLE);
                            if (isCharging) {
                                // The percent maps to six icon steps with upper bounds of 10, 20,
                                // 45, 70 and 90. For example, 44 is below 45 and shows the 40
                                // icon, while 90 and above show the 100 icon.
                                if (batteryPercent < 10) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_10);
                                } else if (batteryPercent < 20) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_20);
                                } else if (batteryPercent < 45) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_40);
                                } else if (batteryPercent < 70) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_60);
                                } else if (batteryPercent < 90) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_80);
                                } else {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_charging_100);
                                }
                            } else {
                                if (batteryPercent < 10) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_10);
                                } else if (batteryPercent < 20) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_20);
                                } else if (batteryPercent < 45) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_40);
                                } else if (batteryPercent < 70) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_60);
                                } else if (batteryPercent < 90) {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_80);
                                } else {
                                    tv_electric_quantity.setImageResource(R.drawable.battery_ico_100);
                                }
                            }

                            String firmwareVersion = deviceParams.getFirmwareVersion();
                            // The firmware version is cached per serial number, and only when it
                            // is non-empty, so an empty report keeps the previously cached value.
                            if (!TextUtils.isEmpty(firmwareVersion)) {
                                MMKVUtil.setData("CACHE_FIRMWARE_VERSION_" + cameraInfo.getSnNum(), firmwareVersion);
                            }

                            // A non-null result from getHuntNewVersion shows the red dot. The
                            // dialog appears only the first time per device, because the shown
                            // flag is saved before the dialog opens.
                            if (CommonUtils.getHuntNewVersion(cameraInfo.getSnNum()) != null) {
                                findViewById(R.id.iv_update_red_dot).setVisibility(View.VISIBLE);
                                if (!MMKVUtil.getDataBool("CACHE_HUNT_UPDATE_DIALOG_IS_SHOW_" + cameraInfo.getSnNum())) {
                                    MMKVUtil.setData("CACHE_HUNT_UPDATE_DIALOG_IS_SHOW_" + cameraInfo.getSnNum(), true);
                                    CommonUtils.showDlg(HuntCameraSettingActivity.this, getString(R.string.alert_tips), getString(R.string.alert_device_version_low),
                                            getString(R.string.device_update), mPositiveOnClickListener, getString(R.string.com_cancel), mNegativeOnClickListener, true);
                                }
                            } else {
                                findViewById(R.id.iv_update_red_dot).setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String error) {
                showToast(error);
            }
        });
    }

    /**
     * Tiles are added in the order mode, photo, motion, storage, which gives positions 0 to 3.
     * Reordering them here needs the same change in huntItemClickMethod.
     */
    private void dealHeadRecyclerV() {
        modeleBean = new CameraSettingAddItemBean(1, getString(R.string.device_setting_operating_mode), R.drawable.ic_set_work_mode, HuntCameraSettingActivity.class, 0);
        cameraSettingAddItemBeans.add(modeleBean);
        devBelBean = new CameraSettingAddItemBean(2, getString(R.string.device_setting_photo_management), R.drawable.ic_set_takephoto, true, false);
        cameraSettingAddItemBeans.add(devBelBean);
        viewWaterLogBean = new CameraSettingAddItemBean(3, getString(R.string.device_setting_motion_detection), R.drawable.ic_set_alarm_setting, true, false);
        cameraSettingAddItemBeans.add(viewWaterLogBean);
        keypadBean = new CameraSettingAddItemBean(4, getString(R.string.device_setting_storage_management), R.drawable.ic_set_sd, true, false);
        cameraSettingAddItemBeans.add(keypadBean);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.com_setting));
        initLayoutId();
        // showList needs rv_top from initLayoutId, so initLayoutId must run first.
        showList();
        tv_device_name_info.setText(cameraInfo.getDeviceName());
        // Stores cameraInfo, and a new FenrofenDeviceController built from it, on the FenrofenUser
        // singleton.
        FenrofenUser.getInstance().setCameraInfo(cameraInfo);
        FenrofenUser.getInstance().setController(new FenrofenDeviceController(cameraInfo));
    }

    private void initLayoutId() {
        tv_device_name_info = findViewById(R.id.tv_device_name_info);
        tv_electric_quantity = findViewById(R.id.tv_electric_quantity);
        tv_time_zone = findViewById(R.id.tv_time_zone);
        rv_top = findViewById(R.id.rv_top);
        // This row passes cameraInfo explicitly in a bundle; rows that use start2Activity without
        // a bundle pass nothing.
        findViewById(R.id.layout_device_info).setOnClickListener(v -> {  // 设备信息
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putSerializable("cameraInfo", cameraInfo);
            intent.setClass(HuntCameraSettingActivity.this, HuntDevInfoActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        findViewById(R.id.layout_alarm).setOnClickListener(v -> {  // 告警通知
            Bundle alarmBundle = new Bundle();
            alarmBundle.putSerializable("cameraInfo", cameraInfo);
            start2Activity(HuntDevInfoActivity.class, alarmBundle);
        });
        findViewById(R.id.layout_battery_manager).setOnClickListener(v -> {  // 电池管理
            start2Activity(HuntBatteryManagerActivity.class);
        });
        findViewById(R.id.layout_record_mgr).setOnClickListener(v -> {  // 录像服务
            start2Activity(RecordMgrActivity.class);
        });

        findViewById(R.id.layout_image).setOnClickListener(v -> {  // 影像
            start2Activity(HuntImageSetupActivity.class);
        });
        findViewById(R.id.layout_onoff).setOnClickListener(v -> {  // 开机自编号
            start2Activity(HuntPowerOnSetActivity.class);
        });
        findViewById(R.id.layout_wifi).setOnClickListener(v -> {  // WiFi
            start2Activity(WifiSettingActivity.class);
        });
        findViewById(R.id.layout_ai).setOnClickListener(v -> {  // AI
        });
        findViewById(R.id.layout_system).setOnClickListener(v -> {  // 系统
            start2Activity(HuntSystemSetActivity.class);
        });
        findViewById(R.id.layout_us).setOnClickListener(v -> {  // 联系我们
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            start2Activity(ContactUSActivity.class, bundle);
        });
        findViewById(R.id.layout_check).setOnClickListener(v -> {  // 版本号
            Bundle bundle = new Bundle();
            bundle.putSerializable("cameraInfo", cameraInfo);
            startActivity(HuntVersionActivity.class, bundle);
        });
        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            CommonUtils.showDlg(this,
                    getString(R.string.alert_tips),
                    getString(R.string.alert_delete),
                    getString(R.string.com_ok),
                    (dialogInterface, i) -> {
                        // On confirm the dialog is dismissed, the stored camera is deleted and a
                        // toast is shown. Then a device-list refresh is posted, the exit action is
                        // broadcast with msgId 1, and this screen closes.
                        dialogInterface.dismiss();
                        CommonUtils.deleteHuntCamera(cameraInfo);
                        CommonUtils.showToast(com.fenrofen.base.R.string.toast_operation_success);
                        RxBus.getInstance().post(new RxEvent.RefreshDevices(false));
                        Intent intent = new Intent();
                        intent.putExtra("msgId", 1);
                        intent.setAction("com.fenrofen.test.exit_app");
                        sendBroadcast(intent);
                        finish();
                    },
                    getString(R.string.com_cancel),
                    (dialog, which) -> dialog.dismiss(),
                    true);
        });
    }

    private void showList() {
        // The grid has two columns, and the span lookup lets a lone last tile fill a full row. For
        // example, with 5 tiles position 4 spans 2; with the current 4 tiles every tile spans 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // an odd last item spans the full row
                if (cameraSettingAddItemBeans.size() % 2 > 0) {
                    if (position == cameraSettingAddItemBeans.size() - 1) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        rv_top.setLayoutManager(gridLayoutManager);
        cameraSettingAddItemAdapter = new CameraSettingAddItemAdapter(cameraSettingAddItemBeans, R.layout.camera_setting_item_hunt);
        rv_top.setAdapter(cameraSettingAddItemAdapter);
        cameraSettingAddItemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // Quick repeat taps are ignored, so the target screen opens only once.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    huntItemClickMethod(position);
                }
            }
        });
    }

    private void huntItemClickMethod(int position) {
        switch (position) {
            case 0:  // 相机模式
                Bundle bundle = new Bundle();
                bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE", getString(R.string.device_setting_operating_mode));
                bundle.putString("MORE_CHOOSE_ONE_SEND_INTRO", getString(R.string.device_setting_camera_operatingmode));
                // The chooser screen receives the dp id "246", a title, an intro text and the
                // option list.
                bundle.putString("MORE_CHOOSE_ONE_DP", "246");
                String[] operateModels = getResources().getStringArray(R.array.hunt_work_mode);
                List<KeyValue> operateModel = new ArrayList<>();
                // Options are listed in reverse array order and paired with values 0, 1 and 2:
                // array entry 2 gets value 0 and entry 0 gets value 2. The array needs at least
                // three entries.
                operateModel.add(new KeyValue(operateModels[2], 0, false));
                operateModel.add(new KeyValue(operateModels[1], 1, false));
                operateModel.add(new KeyValue(operateModels[0], 2, false));
                // Only the option whose value equals the current shot type is checked. A shot type
                // outside 0 to 2 leaves no option checked.
                for (int i = 0; i < operateModel.size(); i++) {
                    operateModel.get(i).setCheck(false);
                    if (operateModel.get(i).getValue() == deviceParams.getShotType()) {
                        operateModel.get(i).setCheck(true);
                    }
                }
                // The cast works because ArrayList implements Serializable.
                bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) operateModel);
                startActivity(MoreChooseOneActivity.class, bundle);
                break;
            case 1:  // 照片管理
                startActivity(TakePhotosMgrActivity.class, new Bundle());
                break;
            case 2:  // 移动探测
                startActivity(HuntAlarmMoveActivity.class, new Bundle());
                break;
            case 3:  // 存储管理
                startActivity(HuntSdCardActivity.class, new Bundle());
                break;
        }
    }

    /**
     * 点击弹出框
     */
    public DialogInterface.OnClickListener mNegativeOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Confirming the update dialog dismisses it and opens the version screen with cameraInfo.
     */
    public DialogInterface.OnClickListener mPositiveOnClickListener = (dialog, which) -> {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cameraInfo", cameraInfo);
        startActivity(HuntVersionActivity.class, bundle);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only screens opened with needDefault set to "yes" tear down the connection, and both
        // calls ignore their results.
        if ("yes".equals(needDefault)) {
            FenrofenUser.getInstance().getPrtpDeviceController().logoutDevice(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String targetId) {

                }

                @Override
                public void onFailed(String message) {

                }
            });
            FenrofenUser.getInstance().getPrtpDeviceController().stopConnect(new FenrofenDeviceListener() {
                @Override
                public void onSuccess(String targetId) {

                }

                @Override
                public void onFailed(String message) {

                }
            });
        }
    }
}
