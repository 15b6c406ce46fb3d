/*
 * Shows and edits a device's timed-shooting setting: an on/off switch and an interval in hours,
 * minutes and seconds. initData builds the cascading picker lists before initView hands them to
 * the TimeSetPop, so that order in onCreate matters. Each onResume fetches the device parameters,
 * stores them in deviceParams and posts message 100 so mHandler fills the switch and the time
 * label on the main thread. Toggling the switch or picking a time sends the new value through
 * FenrofenUser, and the screen changes only from that call's result callback.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.pop.TimeSetPop;
import com.fenrofen.base.view.widget.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class HuntTimeLapseActivity extends BaseActivity {


    private SwitchButton switch_time_lapse;
    private TextView tv_time_lapse;
    private LinearLayout ll_time_lapse;
    private DeviceParams deviceParams;
    private TimeSetPop showBtmPop;
    /**
     * Hour column of the picker: 24 entries, "00" to "23"; mMinItems holds one minute list per
     * hour and mSecItems one second list per hour and minute, so the three must keep the same
     * indexing.
     */
    private ArrayList<String> mHourItems = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> mSecItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_time_lapse);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // One "00".."59" list; the same instance is added as the minute list of every hour.
        ArrayList<String> items = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            items.add(String.format(Locale.CHINA, "%02d", i));
        }
        // Sixty full second lists, shared by hours 01 to 23.
        ArrayList<ArrayList<String>> minItems = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            ArrayList<String> secItems = new ArrayList<>();
            for (int j = 0; j <= 59; j++) {
                secItems.add(String.format(Locale.CHINA, "%02d", j));
            }
            minItems.add(secItems);
        }
        for (int i = 0; i < 24; i++) {
            mHourItems.add(String.format(Locale.CHINA, "%02d", i));
            mMinItems.add(items);
            ArrayList<ArrayList<String>> secItems = new ArrayList<>();
            // Hour 00 gets its own table in which minute 00 offers seconds "30".."59" and minutes
            // 01 to 59 offer "00".."59", so 00:00:29 cannot be picked.
            if (i == 0) {
                // the shortest interval is 00:00:30
                for (int j = 0; j <= 59; j++) {
                    ArrayList<String> threItems = new ArrayList<>();
                    if (j == 0) {
                        for (int k = 30; k <= 59; k++) {
                            threItems.add(String.format(Locale.CHINA, "%02d", k));
                        }
                    } else {
                        for (int k = 0; k <= 59; k++) {
                            threItems.add(String.format(Locale.CHINA, "%02d", k));
                        }
                    }
                    secItems.add(threItems);
                }
            } else {
                // Every hour from 01 reuses the same nested lists, so none of them may be changed
                // in place.
                secItems = minItems;
            }
            mSecItems.add(secItems);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams t) {
                if (t == null) return;
                // mHandler is null after onDestroy, so a result arriving after the screen closed
                // is dropped.
                if (mHandler == null) return;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(t));
                deviceParams = t;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                showToast("getDpImpl:" + msg);
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_timing_shooting));
        switch_time_lapse = findViewById(R.id.switch_time_lapse);
        tv_time_lapse = findViewById(R.id.tv_time_lapse);
        ll_time_lapse = findViewById(R.id.ll_time_lapse);

        switch_time_lapse.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // mHandler disables the switch while applying the device's state, so that
                // programmatic setChecked is not sent back to the device.
                if (!switch_time_lapse.isEnabled()) return;
                FenrofenUser.getInstance().setTimingShotSwitch(isChecked, 0, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        if (handler == null) return;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(switch_time_lapse, isChecked);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        if (handler == null) return;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the switch is set back to the opposite of the
                                // requested state and the error message is shown.
                                setSwitch(switch_time_lapse, !isChecked);
                                showToast(msg);
                            }
                        });
                    }
                });
            }
        });
        showBtmPop = new TimeSetPop(this);
        showBtmPop.setStyle1Picker(mHourItems, mMinItems, mSecItems, true);
        showBtmPop.setOnOptionsSelect3Listener((options1, option2, options3) -> {
            // The listener gives list positions, not values, so the text is read from the lists;
            // for hour 00 minute 00 the second index is offset by 30, e.g. positions (0, 0, 5)
            // give "00:00:35".
            String item = mHourItems.get(options1) + ":"
                    + mMinItems.get(options1).get(option2)
                    + ":" + mSecItems.get(options1).get(option2).get(options3);
            // The "HH:mm:ss" text is turned into a second count, which is the value sent to the
            // device.
            int time = CommonUtils.HmsToSecond(item);
            FenrofenUser.getInstance().setTimingShot(time, 0, new ISetDeviceParamsCallback() {
                @Override
                public void onSuccess() {
                    if (handler == null) return;
                    // The label changes only after the device confirms; on failure it keeps the
                    // old time.
                    handler.post(() -> tv_time_lapse.setText(item));
                }

                @Override
                public void onFailed(int errorCode, String msg) {
                    showToast(msg);
                }
            });
        });

        // The picker opens only when the label holds a three-part time, which it gets after the
        // device parameters have been loaded.
        ll_time_lapse.setOnClickListener(v -> {
            String str = tv_time_lapse.getText().toString();
            if (TextUtils.isEmpty(str)) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            String[] s = str.split(":");
            if (s.length != 3) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            if (!showBtmPop.isShowing()) {
                showBtmPop.showAtLocation(tv_time_lapse, Gravity.BOTTOM, 0, 0);
                // The second index is shifted down by 30 to match the 00:00 row, whose list starts
                // at 30: label "00:00:45" gives index 15, the entry "45".
                showBtmPop.setSelectOptions(Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2]) - 30, 30);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mHandler drops queued messages and makes late getDpImpl callbacks return early.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Built without a Looper on the thread that creates the activity, so handleMessage runs on the
     * main thread and may touch views.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                int timingShot = deviceParams.getTimingShot();
                Logger.i("HuntTimeLapseActivity", "" + timingShot);
                boolean timingShotSwitch = deviceParams.isTimingShotSwitch();
                // The disable and enable around setChecked make the switch listener ignore this
                // change.
                switch_time_lapse.setEnabled(false);
                switch_time_lapse.setChecked(timingShotSwitch);
                switch_time_lapse.setEnabled(true);
                // The label text set here is what the row click handler later splits on ":".
                tv_time_lapse.setText(CommonUtils.numberToHMS(timingShot));
            }
            return false;
        }
    });
}
