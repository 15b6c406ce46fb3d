/*
 * Shows the battery level and power source of the connected device. initView binds the rows and
 * then calls initData. initData reads the optional cameraInfo extra, links the guide row to a
 * routed screen, and requests the device parameters once per creation. On success the two text
 * rows are filled through the base class handler. A null result or a missing handler drops the
 * update, and a failure shows the error text as a toast.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.ARouterUtil;
import com.fenrofen.base.util.NoDoubleClickUtil;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

public class HuntBatteryManagerActivity extends BaseActivity {
    private RelativeLayout mLayoutBatteryPercent, mLayoutBatteryStyle, mLayoutBatteryUseTotal, mRlBatteryGuide;
    private RelativeLayout mLayoutBatteryLock;
    private TextView mTvBatteryPercent, mTvBatteryStyle;
    private LinearLayout mGroup1;
    /**
     * Filled from the "cameraInfo" intent extra only when the intent carries extras; otherwise it
     * stays null.
     */
    public CameraInfo cameraInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_battery_manager);
        // initView runs only after setContentView because its findViewById calls need the inflated
        // layout; through initData it also starts the parameter read.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.com_camera_setting_battery_management));
        mGroup1 = findViewById(R.id.group1);
        mLayoutBatteryPercent = findViewById(R.id.layout_battery_percent);
        mTvBatteryPercent = findViewById(R.id.tv_battery_percent);
        mLayoutBatteryStyle = findViewById(R.id.layout_battery_style);
        mTvBatteryStyle = findViewById(R.id.tv_battery_style);
        mLayoutBatteryUseTotal = findViewById(R.id.layout_battery_use_total);
        mRlBatteryGuide = findViewById(R.id.rl_battery_guide);
        mLayoutBatteryLock = findViewById(R.id.layout_battery_lock);
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            cameraInfo = (CameraInfo) getIntent().getExtras().getSerializable("cameraInfo");
        }
        mRlBatteryGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NoDoubleClickUtil filters rapid repeat taps, so the guide route is opened only
                // once.
                if (!NoDoubleClickUtil.isDoubleClick()) {
                    ARouterUtil.goActivity("/app/setting/battery/guide");
                }
            }
        });
        // 获取设备信息
        getDeviceParams();
    }

    /**
     * 获取设备信息
     */
    public void getDeviceParams() {
        // Asks the shared controller for the device parameters with key "0". This happens once per
        // onCreate, so the values are not refreshed when the screen resumes.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(final DeviceParams params) {
                if (params == null) {
                    return;
                }
                // Without the base class handler there is no way to post the update, so the result
                // is discarded.
                if (handler == null) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(params));
                // Posting to the handler runs the view updates on the handler's thread rather than
                // on the callback thread.
                handler.post(() -> {
                    int powerType = params.getPowerType();
                    mLayoutBatteryPercent.setVisibility(View.VISIBLE);
                    int batteryPercent = params.getBatteryPercent();
                    // The charge status picks the label: 1 shows the charging string, 2 shows a
                    // fixed "100%", and any other value shows the reported percent. For example,
                    // status 0 with 57 gives "57%".
                    if (params.getChargeStatus() == 1) {
                        // 正在充电
                        mTvBatteryPercent.setText(getString(R.string.device_charge));
                    } else if (params.getChargeStatus() == 2) {
                        // 充电器
                        mTvBatteryPercent.setText("100%");
                    } else {
                        mTvBatteryPercent.setText(batteryPercent + "%");
                    }

                    // Power type 1 shows the adapter label; 0 and any unknown value fall back to
                    // the battery label.
                    if (powerType == 0) {
                        // 电池
                        mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_battery));
                    } else if (powerType == 1) {
                        // 适配器
                        mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_power));
                    } else {
                        // 电池
                        mTvBatteryStyle.setText(getResources().getString(R.string.com_device_battery_style_battery));
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String error) {
                showToast(error);
            }
        });
    }
}
