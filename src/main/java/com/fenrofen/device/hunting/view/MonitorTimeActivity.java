/*
 * Shows three daily monitoring windows and a monitoring on/off switch for a device, and keeps both
 * in sync with the device through the FenrofenUser SDK. onResume fetches the device parameters and
 * hands them to mHandler, which fills the switch and the six time labels on the main thread.
 * Choosing a time in any of the six pickers rewrites its label, then getJson reads all six labels
 * and setSleepTimeList sends all three windows together. Toggling the switch sends only the switch
 * state, and the switch is put back if the device reports failure. onDestroy clears mHandler so
 * that late SDK callbacks return without touching the views.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.pop.TimeSetPop;
import com.fenrofen.base.view.widget.SwitchButton;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MonitorTimeActivity extends BaseActivity {
    /**
     * Latest parameters from getDpImpl, set in its success callback just before message 100 is
     * sent, so the handler always reads the object fetched last.
     */
    private DeviceParams deviceParams;
    /**
     * Windows parsed from the device's monitor-time JSON; the labels are filled from it only when
     * it holds exactly three entries.
     */
    private ArrayList<SleepTimeInfo> huntMonitor;
    private TextView text_end_time1;
    private TextView text_start_time1;

    private TextView text_end_time2;
    private TextView text_start_time2;

    private TextView text_end_time3;
    private TextView text_start_time3;
    private TimeSetPop mStartTimePop1;
    private TimeSetPop mEndTimePop1;

    private TimeSetPop mStartTimePop2;
    private TimeSetPop mEndTimePop2;

    private TimeSetPop mStartTimePop3;
    private TimeSetPop mEndTimePop3;
    SwitchButton switch_motion;
    /**
     * Picker data, one hour list and one minute table per window; mMinItems holds one minute list
     * per hour, so mMinItemsN.get(hour).get(minute) is a valid lookup for any hour index.
     */
    private ArrayList<String> mHourItems1 = new ArrayList<>();
    private ArrayList<String> mHourItems2 = new ArrayList<>();
    private ArrayList<String> mHourItems3 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems2 = new ArrayList<>();
    private ArrayList<ArrayList<String>> mMinItems3 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_time);
        initData();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_monitoring_period));
        findAllId();
    }

    @Override
    public void initData() {
        super.initData();


        // Indexes match values: the labels are "00".."59" and "00".."23", so picker index 7 means
        // 07. The click handlers depend on this when they parse a label back into indexes.
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            mHourItems1.add(String.format(Locale.CHINA, "%02d", i));
            // Every hour row points at the same 60-entry list object, so the minute column is the
            // same whatever hour is selected.
            mMinItems1.add(minutes);
        }

        ArrayList<String> minutes2 = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes2.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            mHourItems2.add(String.format(Locale.CHINA, "%02d", i));
            mMinItems2.add(minutes);
        }

        ArrayList<String> minutes3 = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minutes3.add(String.format(Locale.CHINA, "%02d", i));
        }
        for (int i = 0; i < 24; i++) {
            mHourItems3.add(String.format(Locale.CHINA, "%02d", i));
            mMinItems3.add(minutes);
        }
    }

    private void findAllId() {
        text_end_time1 = findViewById(R.id.text_end_time1);
        text_end_time2 = findViewById(R.id.text_end_time2);
        text_end_time3 = findViewById(R.id.text_end_time3);

        text_start_time1 = findViewById(R.id.text_start_time1);
        text_start_time2 = findViewById(R.id.text_start_time2);
        text_start_time3 = findViewById(R.id.text_start_time3);

        // The initX methods register click listeners before the pops they use exist; this works
        // because the lambdas read the pop fields at click time, after initX has assigned them.
        initOne();
        initTwo();
        initThree();

        switch_motion = findViewById(R.id.switch_motion);
        // The isEnabled check stops a send until message 100 has enabled the switch, so state set
        // before the device values load is not sent back.
        switch_motion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switch_motion.isEnabled())
                FenrofenUser.getInstance().setMonitorTimeSwitch(isChecked, 0, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        // mHandler is read once into a local, because onDestroy can set the
                        // volatile field to null between the check and the post.
                        Handler handler = mHandler;
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posting moves the view update onto the thread mHandler was
                                // created on, which is the main thread, because mHandler is built
                                // while the activity is constructed.
                                setSwitch(switch_motion, isChecked);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Handler handler = mHandler;
                        if (handler == null) {
                            return;
                        }
                        // revert the switch when the device rejects the change
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(switch_motion, !isChecked);
                            }
                        });

                    }
                });
        });
    }

    private void initOne() {

        // Opens the start picker of window 1 at the label's current value; the label must already
        // read "HH:MM", e.g. "07:30" splits to ["07","30"] and selects hour index 7 and minute
        // index 30.
        findViewById(R.id.rl_start_1).setOnClickListener((v) -> {
            String trim = text_start_time1.getText().toString();
            String[] timeSplit = trim.split(":");
            // Skipping when the pop is already showing keeps a second tap from showing it twice or
            // resetting its selection.
            if (!mStartTimePop1.isShowing()) {
                mStartTimePop1.showAtLocation(text_end_time1, Gravity.BOTTOM, 0, 0);
                mStartTimePop1.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }

        });
        findViewById(R.id.rl_end_1).setOnClickListener((v) -> {
            String trim = text_end_time1.getText().toString();
            String[] timeSplit = trim.split(":");
            if (!mEndTimePop1.isShowing()) {
                mEndTimePop1.showAtLocation(text_end_time1, Gravity.BOTTOM, 0, 0);
                mEndTimePop1.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }
        });

        mStartTimePop1 = new TimeSetPop(this);

        mStartTimePop1.setStyle1Picker(mHourItems1, mMinItems1, true);
        mStartTimePop1.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        mStartTimePop1.setOnoptionsSelectListener((option1, option2) -> {

            // Rebuilds the label from the picked indexes, e.g. option1 = 7 and option2 = 5 give
            // "07:05". The label is set first because getJson reads all six labels, so the new
            // value is in the payload.
            String startTime = mHourItems1.get(option1) + ":" + mMinItems1.get(option1).get(option2);
            text_start_time1.setText(startTime);

            setSleepTimeList(getJson());
        });

        mEndTimePop1 = new TimeSetPop(this);

        mEndTimePop1.setStyle1Picker(mHourItems1, mMinItems1, true);
        mEndTimePop1.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        // Gives the end picker a starting selection of 00:00; the click handler replaces it with
        // the label's value each time the picker opens.
        mEndTimePop1.setSelectOptions(0, 0);
        mEndTimePop1.setOnoptionsSelectListener((option1, option2) -> {


            String endTime = mHourItems1.get(option1) + ":" + mMinItems1.get(option1).get(option2);
            text_end_time1.setText(endTime);

            // Each change resends all three windows, not only the one that changed. Labels are not
            // reverted if the device rejects the change.
            setSleepTimeList(getJson());


        });
    }

    /**
     * Same wiring as initOne for window 2, with its own labels, pops and picker data.
     */
    private void initTwo() {

        findViewById(R.id.rl_start_2).setOnClickListener((v) -> {
            String trim = text_start_time2.getText().toString();
            String[] timeSplit = trim.split(":");
            if (!mStartTimePop2.isShowing()) {
                mStartTimePop2.showAtLocation(text_end_time2, Gravity.BOTTOM, 0, 0);
                mStartTimePop2.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }

        });
        findViewById(R.id.rl_end_2).setOnClickListener((v) -> {
            String trim = text_end_time2.getText().toString();
            String[] timeSplit = trim.split(":");
            if (!mEndTimePop2.isShowing()) {
                mEndTimePop2.showAtLocation(text_end_time2, Gravity.BOTTOM, 0, 0);
                mEndTimePop2.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }
        });

        mStartTimePop2 = new TimeSetPop(this);

        mStartTimePop2.setStyle1Picker(mHourItems2, mMinItems2, true);
        mStartTimePop2.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        mStartTimePop2.setOnoptionsSelectListener((option1, option2) -> {

            String startTime = mHourItems2.get(option1) + ":" + mMinItems2.get(option1).get(option2);
            text_start_time2.setText(startTime);

            setSleepTimeList(getJson());
        });

        mEndTimePop2 = new TimeSetPop(this);

        mEndTimePop2.setStyle1Picker(mHourItems2, mMinItems2, true);
        mEndTimePop2.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        mEndTimePop2.setSelectOptions(0, 0);
        mEndTimePop2.setOnoptionsSelectListener((option1, option2) -> {


            String endTime = mHourItems2.get(option1) + ":" + mMinItems2.get(option1).get(option2);
            text_end_time2.setText(endTime);

            setSleepTimeList(getJson());


        });
    }

    /**
     * Same wiring as initOne for window 3.
     */
    private void initThree() {


        findViewById(R.id.rl_start_3).setOnClickListener((v) -> {
            String trim = text_start_time3.getText().toString();
            String[] timeSplit = trim.split(":");
            if (!mStartTimePop3.isShowing()) {
                mStartTimePop3.showAtLocation(text_end_time3, Gravity.BOTTOM, 0, 0);
                mStartTimePop3.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }

        });
        findViewById(R.id.rl_end_3).setOnClickListener((v) -> {
            String trim = text_end_time3.getText().toString();
            String[] timeSplit = trim.split(":");
            if (!mEndTimePop3.isShowing()) {
                mEndTimePop3.showAtLocation(text_end_time3, Gravity.BOTTOM, 0, 0);
                mEndTimePop3.setSelectOptions(Integer.valueOf(timeSplit[0]), Integer.valueOf(timeSplit[1]));
            }
        });


        mStartTimePop3 = new TimeSetPop(this);

        mStartTimePop3.setStyle1Picker(mHourItems3, mMinItems3, true);
        mStartTimePop3.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        mStartTimePop3.setOnoptionsSelectListener((option1, option2) -> {

            String startTime = mHourItems3.get(option1) + ":" + mMinItems3.get(option1).get(option2);
            text_start_time3.setText(startTime);

            setSleepTimeList(getJson());
        });

        mEndTimePop3 = new TimeSetPop(this);

        mEndTimePop3.setStyle1Picker(mHourItems3, mMinItems3, true);
        mEndTimePop3.setLabels(getString(R.string.com_hour), getString(R.string.com_minute));
        mEndTimePop3.setSelectOptions(0, 0);
        mEndTimePop3.setOnoptionsSelectListener((option1, option2) -> {


            String endTime = mHourItems3.get(option1) + ":" + mMinItems3.get(option1).get(option2);
            text_end_time3.setText(endTime);

            setSleepTimeList(getJson());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is reloaded from the device each time the user
        // returns to it. Values are passed to the main thread through message 100 rather than set
        // directly.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams == null)
                    return;
                // A null mHandler means onDestroy has already run, so the result is dropped before
                // it is stored.
                if (mHandler == null) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                MonitorTimeActivity.this.deviceParams = deviceParams;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(100);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Callback-based handler on the main looper; message 100 is the only what value handled, and
     * returning false leaves any other handling to the Handler.
     */
    volatile Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {

                case 100:
                    // Enabling the switch before setSwitch is what lets later user toggles pass
                    // the isEnabled check in the switch listener.
                    boolean monitorTimeSwitch = deviceParams.isMonitorTimeSwitch();
                    switch_motion.setEnabled(true);
                    setSwitch(switch_motion, monitorTimeSwitch);
                    String monitorTime = deviceParams.getMonitorTime();
                    try {
                        // The monitor time arrives as a JSON array string. Parse errors, and
                        // entries whose times are not numeric, are caught here and leave the
                        // labels as they were.
                        BaseJSONArray paramsArray = new BaseJSONArray(monitorTime);
                        huntMonitor = JsonUtil.getHuntMonitor(paramsArray);
                        if (huntMonitor.size() == 3) {
                            // Each stored time is read as an integer and formatted by
                            // CommonUtils.numberToHM into the "HH:MM" text that the click handlers
                            // later split on ':'.
                            text_start_time1.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(0).getStartTime())));
                            text_start_time2.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(1).getStartTime())));
                            text_start_time3.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(2).getStartTime())));
                            text_end_time1.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(0).getEndTime())));
                            text_end_time2.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(1).getEndTime())));
                            text_end_time3.setText(CommonUtils.numberToHM(Integer.valueOf(huntMonitor.get(2).getEndTime())));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Sends the full window JSON with 0 as the second argument, as the switch call does, and
     * reports the result only by toast.
     */
    public void setSleepTimeList(String json) {
        FenrofenUser.getInstance().setMonitorTime(json, 0, new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.toast_set_success));
            }

            @Override
            public void onFailed(int code, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Reverses the display format: every "HH:MM" label goes through CommonUtils.HmToSecond, and
     * the three windows become a JSON array of three objects with keys start_time and stop_time,
     * in window order 1, 2, 3. Key order inside each object follows HashMap and is not fixed.
     */
    private String getJson() {

        String startTime1 = text_start_time1.getText().toString();
        String endTime1 = text_end_time1.getText().toString();

        String startTime2 = text_start_time2.getText().toString();
        String endTime2 = text_end_time2.getText().toString();

        String startTime3 = text_start_time3.getText().toString();
        String endTime3 = text_end_time3.getText().toString();

        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("start_time", CommonUtils.HmToSecond(startTime1));
        map1.put("stop_time", CommonUtils.HmToSecond(endTime1));
        list.add(map1);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("start_time", CommonUtils.HmToSecond(startTime2));
        map2.put("stop_time", CommonUtils.HmToSecond(endTime2));
        list.add(map2);

        Map<String, Object> map3 = new HashMap<>();
        map3.put("start_time", CommonUtils.HmToSecond(startTime3));
        map3.put("stop_time", CommonUtils.HmToSecond(endTime3));
        list.add(map3);
        String param = GsonUtil.toJson(list);


        return param;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removing pending messages before nulling the field stops a queued message 100 from
            // running after the views are gone; the volatile null then makes the SDK callbacks
            // above return early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
