/*
 * Shows a device's time settings: a clock ticking once a second, an on-screen time stamp switch,
 * and the time format and time zone read from the device. In onCreate, initData runs before
 * initView, so the format options exist before any click can open the chooser. Each onResume
 * fetches the device parameters, stores them in deviceParams and sends message 100 to mHandler,
 * which then fills the views and enables the switch. Toggling the switch sends the new state to
 * the device, and the callback result is posted back to the switch.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeSettingActivity extends BaseActivity {

    /**
     * Stays unusable until message 100 arrives, because the checked-change listener only talks to
     * the device while the switch is enabled.
     */
    SwitchButton switchButton;
    private TimePickerView pvTime;
    private TextView tvCurrentTime;
    private TextView tvDateFormat;
    private TextView tvTimeZone;
    /**
     * Latest parameters from the device; null until the first successful fetch in onResume, and
     * read only after that fetch has sent message 100.
     */
    private DeviceParams deviceParams;
    /**
     * Time format options built in initData and passed to the chooser; the checked entry is the
     * one whose value equals the device's osdStyle.
     */
    private List<KeyValue> dateList;

    // Refreshes the displayed current time once per second
    private final Runnable refreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            getCurrentTime();
            // Reposts itself through the inherited handler, so the clock keeps ticking until
            // onDestroy removes this runnable.
            handler.postDelayed(refreshTimeRunnable, 1 * 1000);
        }
    };

    /**
     * Runs device results on the main thread; it is nulled in onDestroy, which lets late callbacks
     * notice the screen is gone.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 100: device parameters have been loaded
            if(message.what == 100){
                switchButton.setEnabled(true);
                boolean isOsdEnable = deviceParams.isOsdEnable();
                setSwitch(switchButton, isOsdEnable);
                int osdStyle = deviceParams.getOsdStyle();
                // osdStyle 1 shows the 12-hour label, and any other value, including 0, falls back
                // to the 24-hour label.
                if (osdStyle == 1) {
                    tvDateFormat.setText(R.string.device_setting_12_hour_clock);
                } else {
                    tvDateFormat.setText(getString(R.string.device_setting_24_hour_clock));
                }
                tvTimeZone.setText(deviceParams.getTimeZone());

                // Clears every entry first so that at most one option is checked, or none if
                // osdStyle matches no value.
                for (int i=0;i<dateList.size();i++) {
                    dateList.get(i).setCheck(false);
                    if (osdStyle == dateList.get(i).getValue()) {
                        dateList.get(i).setCheck(true);
                    }
                }
            }
            return false;
        }
    });



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunting_time_setting);

        // initData must run first, since the click listener in initView hands dateList to the
        // chooser.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        String[] arrayDateFormat = getResources().getStringArray(R.array.hunt_date_format);
        // Pairs by index with the string array, so it needs at least as many entries as the
        // labels, or the loop below fails.
        int[] arrayDateFormatIndex = getResources().getIntArray(R.array.hunt_date_format_index);
        dateList = new ArrayList<>();
        for (int i = 0; i < arrayDateFormat.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(arrayDateFormat[i]);
            keyValue.setValue(arrayDateFormatIndex[i]);
            dateList.add(keyValue);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_time));
        switchButton = findViewById(R.id.switch_time_water_log);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvDateFormat = findViewById(R.id.tv_date_format);
        tvTimeZone = findViewById(R.id.tv_time_zone);
        // Removing any pending copy first keeps a repeated initView from starting a second tick
        // chain.
        mHandler.removeCallbacks(refreshTimeRunnable);
        mHandler.post(refreshTimeRunnable);
        findViewById(R.id.ll_date_format).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE", getString(R.string.device_setting_time_format));
            // Tells the chooser which device parameter its choice is for; this screen uses "162"
            // for the time format.
            bundle.putString("MORE_CHOOSE_ONE_DP", "162");
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) dateList);
            startActivity(MoreChooseOneActivity.class,bundle);
        });

        switchButton.setOnCheckedChangeListener((button, z) -> {
            // Skips changes made before the device parameters have loaded.
            if (switchButton.isEnabled()) {
                FenrofenUser.getInstance().setOSDEnable(z, 0, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        if(handler == null){
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Confirms the state the user asked for once the device accepts
                                // it.
                                setSwitch(switchButton, z);
                            }
                        });
                    }
                    @Override
                    public void onFailed(int i, String s) {
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Passes the opposite of the requested state, so the switch goes
                                // back when the device refuses.
                                setSwitch(switchButton, !z);
                            }
                        });
                    }
                });
            }
        });
    }


    private void getCurrentTime() {
        // Dividing by 1000 and multiplying back drops the milliseconds, so 1,700,000,123,456 ms
        // becomes 1,700,000,123,000 before formatting.
        long currentTime = Long.parseLong(String.valueOf(new Date().getTime() / 1000)) * 1000;
        String format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.CHINA).format(new Date(currentTime));
        tvCurrentTime.setText(format);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Without a device controller nothing is fetched, and the switch stays disabled.
        if(FenrofenUser.getInstance().getPrtpDeviceController() == null){
            return;
        }
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if(deviceParams == null){
                    return;
                }
                // mHandler is null after onDestroy, so a reply that comes after the screen closes
                // is dropped.
                if(mHandler == null){
                    return;
                }
                TimeSettingActivity.this.deviceParams = deviceParams;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                if(mHandler != null){
                    mHandler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                showToast(s);
            }
        });
    }

    /**
     * Formats epoch milliseconds with the default locale as year-month-day and time to the second.
     */
    public static String getStringTimeOfYMDHM(Long  time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    protected void onDestroy() {
        // Stops the clock before teardown so the runnable does not touch views after the activity
        // is destroyed.
        if (handler != null) handler.removeCallbacks(refreshTimeRunnable);
        super.onDestroy();
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
