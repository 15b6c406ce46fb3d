/*
 * Shows the motion alarm menu, whose rows open the PIR, time-lapse and monitoring-period screens,
 * and greys out the PIR row according to the device's timed-shot switch. On each onResume the
 * activity re-reads the device parameters through the shared controller. It first disables the PIR
 * row and re-enables it on the main thread only when the switch is off. A failed read shows the
 * error message and leaves the row disabled.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.dormelin.utils.FenrofenExecutors;

public class HuntAlarmMoveActivity extends BaseActivity {
    private LinearLayout ll_pir;
    private TextView tv_pir;
    private ImageView iv_arrow_pir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_alarm_move);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.alarm_move));
        ll_pir = findViewById(R.id.ll_pir);
        tv_pir = findViewById(R.id.tv_pir);
        iv_arrow_pir = findViewById(R.id.iv_arrow_pir);
        // The listener stays attached even when the row is disabled; it is setEnabled(false) in
        // enablePir that stops clicks from reaching it.
        ll_pir.setOnClickListener(v -> start2Activity(HuntPirSetActivity.class));
        findViewById(R.id.ll_time_lapse).setOnClickListener(v -> start2Activity(HuntTimeLapseActivity.class));
        findViewById(R.id.ll_monitor_time).setOnClickListener(v -> start2Activity(MonitoringPeriodActivity.class));
    }

    private void getData() {
        // The row is disabled before the request, so it cannot be opened while the read is pending
        // or after it fails.
        enablePir(false);
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams params) {
                if (params == null) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(params));
                // Views are only touched inside runOnMainThread, which keeps UI work on the main
                // thread whatever thread delivers the callback.
                FenrofenExecutors.runOnMainThread(() -> {
                    boolean timingShotSwitch = params.isTimingShotSwitch();
                    // PIR settings are only available while timed shooting is off
                    enablePir(!timingShotSwitch);
                });
            }

            @Override
            public void onFailed(int code, String msg) {
                FenrofenExecutors.runOnMainThread(() -> showToast(msg));
            }
        });
    }

    /**
     * Switches the PIR row between enabled (dark text, arrow without a filter) and disabled (text
     * and arrow tinted with dlg_bg). Both branches set all three views, so repeated calls leave no
     * leftover state.
     */
    private void enablePir(boolean isEnable) {
        if (isEnable) {
            ll_pir.setEnabled(true);
            tv_pir.setTextColor(getResources().getColor(R.color.font_dark));
            iv_arrow_pir.setColorFilter(null);
        } else {
            ll_pir.setEnabled(false);
            tv_pir.setTextColor(getResources().getColor(R.color.dlg_bg));
            iv_arrow_pir.setColorFilter(getResources().getColor(R.color.dlg_bg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from a screen that changes timed shooting
        // refreshes the PIR row.
        getData();
    }
}
