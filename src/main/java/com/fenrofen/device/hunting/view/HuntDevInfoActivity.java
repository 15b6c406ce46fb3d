/*
 * Shows a hunting camera's stored details (name, serial, time zone and IP) from the CameraInfo
 * passed in the intent. It then fills in the MAC address and firmware version from device
 * parameters fetched on every resume. Tapping the name row opens HuntDeviceNameActivity with
 * request code 89. When that screen returns RESULT_OK, a device-list refresh event is posted and
 * the new name is read back from CommonUtils by serial number, because the rename screen saves it
 * there. initData must run before initView, since the view code reads cameraInfo directly.
 */
package com.fenrofen.device.hunting.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.common.RxBus;
import com.fenrofen.base.common.RxEvent;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

public class HuntDevInfoActivity extends BaseActivity {
    private TextView tv_time_zone;
    private TextView tv_device_name;
    private TextView tv_sn;
    private TextView tv_mac;
    private TextView tv_ip;
    private TextView tv_platform;
    private TextView tv_version;
    private TextView mcu_version;
    /**
     * Comes from the "cameraInfo" extra; initView dereferences it without a null check, so the
     * extra is required.
     */
    private CameraInfo cameraInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_dev_info);
        initData();
        initView();
    }
    @Override
    public void initData() {
        super.initData();
        cameraInfo = (CameraInfo) getIntent().getSerializableExtra("cameraInfo");
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_info));
        findViewById(R.id.layout_device_name).setOnClickListener(v -> {
            if (!NoDoubleClickUtil.isDoubleClick()) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putSerializable("cameraInfo", cameraInfo);
                intent.setClass(this, HuntDeviceNameActivity.class);
                intent.putExtras(bundle);
                // Request code 89 is matched in onActivityResult to apply the rename.
                startActivityForResult(intent, 89);
            }
        });
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_sn = findViewById(R.id.tv_sn);
        tv_time_zone = findViewById(R.id.tv_time_zone);
        tv_mac = findViewById(R.id.tv_mac);
        tv_ip = findViewById(R.id.tv_ip);
        tv_platform = findViewById(R.id.tv_platform);
        tv_version = findViewById(R.id.tv_version);
        mcu_version = findViewById(R.id.mcu_version);
        tv_device_name.setText(cameraInfo.getDeviceName());
        tv_sn.setText(cameraInfo.getSnNum());
        tv_time_zone.setText(cameraInfo.getTimeZone());
        tv_ip.setText(cameraInfo.getIp());
        // Platform, firmware and MCU fields start as "--"; of these, only the firmware version is
        // replaced later, by getDeviceParam.
        tv_platform.setText("--");
        tv_version.setText("--");
        mcu_version.setText("--");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the MAC and version each time the screen returns to the
        // foreground, including after the rename screen closes.
        getDeviceParam();
    }

    private void getDeviceParam() {
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0",new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (null == deviceParams) {
                    return;
                }
                // Views are only touched inside handler.post on the base activity's handler; if it
                // is null, the result is dropped.
                if (handler == null) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                handler.post(() -> {
                    tv_mac.setText(deviceParams.getMac());
                    String ver = deviceParams.getFirmwareVersion();
                    if (!TextUtils.isEmpty(ver)) {
                        // Only the text after the last dash is shown, e.g. "HW-V2-1.0.3" shows
                        // "1.0.3". A string of only dashes such as "--" splits to an empty array,
                        // so it is shown unchanged.
                        String[] split = ver.split("-");
                        if (split.length == 0) {
                            tv_version.setText(ver);
                        } else {
                            tv_version.setText(split[split.length - 1]);
                        }
                    }

                });


            }

            @Override
            public void onFailed(int code, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a rename that was cancelled or not confirmed is ignored.
        if(resultCode != -1){
            return;
        }
        if (requestCode == 89){
            // The refresh event is posted even when cameraInfo is null, so listeners reload the
            // device list after any successful rename.
            RxBus.getInstance().post(new RxEvent.RefreshDevices(false));
            if (null == cameraInfo){
                return;
            }

            // The rename screen stores the name keyed by serial number; an empty value leaves the
            // displayed name as it was.
            String deviceName = CommonUtils.getHuntDeviceName(cameraInfo.getSnNum());
            if (!TextUtils.isEmpty(deviceName)) {
                cameraInfo.setDeviceName(deviceName);
                tv_device_name.setText(deviceName);
            }

        }
    }
}
