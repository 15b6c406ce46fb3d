/*
 * Shows and edits the device's recording settings: resolution, recording duration and the
 * record-voice switch. onCreate builds the duration picker lists and the resolution options, then
 * wires the views. Each onResume fetches the current DeviceParams and sends message 100 to
 * mHandler, whose callback marks the matching resolution, sets the switch and writes the duration
 * text. Resolution is changed in MoreChooseOneActivity, which receives recordList. Duration is
 * picked in a TimeSetPop and sent straight to the device, and the switch sends its new state,
 * showing the opposite state if the call fails. The duration text is also the picker's starting
 * point, so it must hold an "HH:MM" value before the picker can open.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.util.CommonUtils;
import com.fenrofen.base.view.SwitchButton;
import com.fenrofen.base.view.pop.TimeSetPop;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecordMgrActivity extends BaseActivity {
    /**
     * Enabled in onResume once a device controller exists; its listener sends changes only while
     * it is enabled.
     */
    SwitchButton switchButton;
    private TimeSetPop showBtmPop;
    private TextView tvRecordPx,tvRecordSize;
    private DeviceParams deviceParams;
    /**
     * Label/value pairs built from two parallel resource arrays; each time message 100 is handled
     * their check flags are rewritten to match the device, and the list is handed to
     * MoreChooseOneActivity.
     */
    private List<KeyValue> recordList;
    /**
     * Last entry whose value matched the device's record resolution; if nothing matches, it keeps
     * the match from an earlier round or stays null.
     */
    private KeyValue currentRecord;
    private ArrayList<String> mHourItems = new ArrayList<>();
    /**
     * mMinItems.get(h) is the minute column for hour index h, so a picker selection (h, m) maps to
     * mHourItems.get(h) and mMinItems.get(h).get(m).
     */
    private ArrayList<ArrayList<String>> mMinItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_mgr);
        // Must run before initView, which hands mHourItems and mMinItems to the picker.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Hours 00 to 03, each with its own minute list, so the picker spans 00:05 to 03:00: hour
        // 0 gets 05..59 (55 entries), hours 1 and 2 get 00..59, and hour 3 gets only 00.
        for (int i = 0; i <= 3; i++) {
            mHourItems.add(String.format(Locale.CHINA, "%02d", i));
            ArrayList<String> tempList = new ArrayList<>();
            if (i == 0) {
                for (int j = 5; j <= 59; j++) {
                    tempList.add(String.format(Locale.CHINA, "%02d", j));
                }
            } else if (i == 3) {
                for (int j = 0; j <= 0; j++) {
                    tempList.add(String.format(Locale.CHINA, "%02d", j));
                }

            } else {
                for (int j = 0; j <= 59; j++) {
                    tempList.add(String.format(Locale.CHINA, "%02d", j));
                }
            }
            mMinItems.add(tempList);
        }

        recordList = new ArrayList<>();
        String[] recordArray = getResources().getStringArray(R.array.hunt_record);
        int[] recordIntArray = getResources().getIntArray(R.array.hunt_record_index);
        // Label i is paired with int i of hunt_record_index, so the int array must be at least as
        // long as the string array or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < recordArray.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(recordArray[i]);
            keyValue.setValue(recordIntArray[i]);
            recordList.add(keyValue);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops a pending message 100 so handleMessage cannot run after destroy; a nulled
            // mHandler also makes a late onSuccess return early.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a controller nothing is loaded and the switch is not enabled here.
        if (FenrofenUser.getInstance().getPrtpDeviceController() == null) {
            return;
        }
        switchButton.setEnabled(true);
        // The result arrives in the callback and is handed to mHandler as message 100, so the
        // views are updated in handleMessage rather than in the callback.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams == null) {
                    return;
                }
                // Stored before the message is sent because handleMessage reads this field, not
                // the message.
                RecordMgrActivity.this.deviceParams = deviceParams;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                if (mHandler == null) {
                    return;
                }
                if (mHandler != null) mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showToast(errMsg);
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_sdcard_recording_management));

        switchButton = findViewById(R.id.switch_record);

        tvRecordPx = findViewById(R.id.tv_record_px);
        tvRecordSize = findViewById(R.id.tv_record_size);

        findViewById(R.id.ll_record_px).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE", getString(R.string.device_setting_record_resolving_power));
            bundle.putString("MORE_CHOOSE_ONE_DP", "249");
            // The cast works because recordList is an ArrayList; it carries the current check
            // flags, so the chooser receives the device's current choice.
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) recordList);
            startActivity(MoreChooseOneActivity.class, bundle);

        });

        showBtmPop = new TimeSetPop(this);
        showBtmPop.setStyle1Picker(mHourItems, mMinItems, true);
        showBtmPop.setOnoptionsSelectListener((hour, min) -> {
            // Example: hour index 1 and minute index 15 give "01:15"; hour index 0 with minute
            // index 0 gives "00:05", because hour 0's list starts at 05.
            String str = mHourItems.get(hour) + ":" + mMinItems.get(hour).get(min);
            tvRecordSize.setText(str);
            // The label is updated right away, and the text is converted with
            // CommonUtils.MsToSecond before being sent; only a failure is reported, as a toast.
            int time = CommonUtils.MsToSecond(str);
            FenrofenUser.getInstance().setRecordDuration(time, 0, new ISetDeviceParamsCallback(){
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailed(int i, String msg) {
                    showToast(msg);
                }
            });
        });

        findViewById(R.id.ll_record_size).setOnClickListener(v -> {
            // The picker is seeded from the displayed text, so empty text (for example before the
            // device params arrive) or text without exactly one colon gives the error toast.
            String str = tvRecordSize.getText().toString();
            if (TextUtils.isEmpty(str)) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            }
            String[] split = str.split(":");
            if (split.length != 2) {
                CommonUtils.showToast(R.string.toast_open_time_error);
                return;
            } else {
                // Seeds the selection only when opening, so a picker already on screen keeps its
                // current choice.
                if (!showBtmPop.isShowing()) {
                    showBtmPop.showAtLocation(tvRecordSize, Gravity.BOTTOM, 0, 0);
                    // Integer.valueOf throws NumberFormatException if either part is not a number.
                    int hour = Integer.valueOf(split[0]);
                    int min = Integer.valueOf(split[1]);
                    // the minute list for hour 0 starts at 05
                    if (hour == 0) min -= 5;
                    // Example: "00:30" selects hour 0 and minute index 25, and "02:10" selects
                    // hour 2 and minute index 10.
                    showBtmPop.setSelectOptions(hour, min);
                }
            }
        });


        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (switchButton.isEnabled()) {
                FenrofenUser.getInstance().setRecordVoiceSwitch(isChecked, 0, new ISetDeviceParamsCallback() {
                    @Override
                    public void onSuccess() {
                        if (handler == null) {
                            return;
                        }
                        // On success the switch is set to the requested state, posted through
                        // handler rather than run inside the SDK callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                setSwitch(switchButton, isChecked);
                            }
                        });
                    }

                    @Override
                    public void onFailed(int i, String msg) {
                        if (handler == null) {
                            return;
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the switch is set to the opposite of the requested
                                // state.
                                setSwitch(switchButton, !isChecked);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Created during field initialisation, which runs on the thread that constructs the activity,
     * so handleMessage runs on that looper and can touch views.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                //获取设备状态
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                int recordResolution = deviceParams.getRecordResolution();
                // Clears every flag and checks each entry whose value equals the device's
                // resolution; if several match, the last one becomes currentRecord.
                for (int i = 0; i < recordList.size(); i++) {
                    recordList.get(i).setCheck(false);
                    if (recordList.get(i).getValue() == recordResolution) {
                        recordList.get(i).setCheck(true);
                        currentRecord = recordList.get(i);
                    }
                }
                if (currentRecord != null) {
                    tvRecordPx.setText(currentRecord.getKey());
                }
                // Only a value of 1 turns the switch on; any other value turns it off.
                setSwitch(switchButton, deviceParams.getRec_audio_en() == 1 ? true : false);
                int huntingRecordDuration = deviceParams.getHuntingRecordDuration();
                // The text formatted by CommonUtils.numberToMS here is what the ll_record_size
                // click later splits on ":" to seed the picker.
                tvRecordSize.setText(CommonUtils.numberToMS(huntingRecordDuration));
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }
    });
}
