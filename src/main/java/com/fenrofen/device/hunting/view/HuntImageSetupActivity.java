/*
 * Shows two image settings of a hunting camera: a picture-reversal switch and an infrared-light
 * level. Each resume fetches the device parameters, stores them in deviceParams and sends message
 * 100 to mHandler. The handler then syncs the switch and marks the matching entry of irLedList.
 * Toggling the switch sends the new state to the device at once. The light row opens
 * MoreChooseOneActivity with the whole list; on return, the next onResume reloads the value.
 * onDestroy clears and nulls mHandler so that late fetch results are not posted.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.view.widget.SwitchButton;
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

public class HuntImageSetupActivity extends BaseActivity {
    private SwitchButton sb_picture_reversa;
    private LinearLayout ll_ir_led;//补光灯
    private DeviceParams deviceParams;
    /**
     * Built once in initData from two resource arrays; each KeyValue pairs a label with the
     * numeric value the device reports.
     */
    private List<KeyValue> irLedList;
    private TextView tv_ir_led;
    /**
     * Entry matching the device's infrared value; it keeps its previous value if a later load
     * finds no match.
     */
    private KeyValue currentIrLed;//补光灯
    /**
     * Built with the looper of the thread that constructs the activity, so handleMessage runs on
     * the UI thread. It reads deviceParams, which must be set before message 100 is sent.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                boolean pictureReversalSwitch = deviceParams.isPictureReversalSwitch();
                // Disabling around setChecked makes the change listener skip its send, since it
                // acts only while the switch is enabled; otherwise loading a value would write it
                // straight back to the device.
                sb_picture_reversa.setEnabled(false);
                sb_picture_reversa.setChecked(pictureReversalSwitch);
                sb_picture_reversa.setEnabled(true);
                int infraredLight = deviceParams.getInfraredLight();
                // Every entry is unchecked first so only the one equal to infraredLight stays
                // checked, e.g. a device value of 2 checks only the entry whose value is 2.
                for (int i = 0; i < irLedList.size(); i++) {
                    irLedList.get(i).setCheck(false);
                    if(irLedList.get(i).getValue() == infraredLight){
                        irLedList.get(i).setCheck(true);
                        currentIrLed = irLedList.get(i);
                    }
                }
                if (currentIrLed != null) {
                    tv_ir_led.setText(currentIrLed.getKey());
                }

            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_image_setup);
        initData();
        initView();
    }
    @Override
    public void initData() {
        super.initData();
        irLedList = new ArrayList<>();
        int[] irLedIndexs = getResources().getIntArray(R.array.hunt_ir_led_index);
        String[] irLeds = getResources().getStringArray(R.array.hunt_ir_led);
        // Loops over the index array, so the label array must be at least as long; label i gets
        // value irLedIndexs[i].
        for (int i =0;i< irLedIndexs.length; i++){
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(irLeds[i]);
            keyValue.setValue(irLedIndexs[i]);
            irLedList.add(keyValue);
        }

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_image));
        sb_picture_reversa = findViewById(R.id.sb_picture_reversa);
        ll_ir_led = findViewById(R.id.ll_ir_led);
        tv_ir_led = findViewById(R.id.tv_ir_led);
        ll_ir_led.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE", getString(R.string.device_setting_ir_led));
            bundle.putString("MORE_CHOOSE_ONE_DP", "238");
            bundle.putString("MORE_CHOOSE_ONE_SEND_INTRO_BOTTOM", getString(R.string.device_setting_hunting_irled));
            // The list is sent with the check flags set by the last load, so the chooser receives
            // the current selection.
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) irLedList);
            startActivity(MoreChooseOneActivity.class, bundle);
        });
        sb_picture_reversa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user toggles reach the SDK; changes made while the switch is disabled are
                // ignored here.
                if (sb_picture_reversa.isEnabled()) {
                    FenrofenUser.getInstance().setPictureReversalSwitch(isChecked,0,
                            new ISetDeviceParamsCallback() {
                        @Override
                        public void onSuccess() {
                            // handler is the base activity's handler; if it is null, the result is
                            // dropped.
                            if (handler == null) return;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // On success setSwitch gets the requested state; on failure it
                                    // gets the opposite state and the error is toasted.
                                    setSwitch(sb_picture_reversa,isChecked);
                                }
                            });
                        }

                        @Override
                        public void onFailed(int code, String errorMsg) {
                            if (handler == null) return;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    setSwitch(sb_picture_reversa,!isChecked);
                                    showToast(errorMsg);
                                }
                            });


                        }
                    });
                }

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume so a value chosen on the light-selection screen appears when
        // this screen returns.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0",new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (null == deviceParams) {
                    return;
                }
                // Stored before sending message 100 because handleMessage reads this field, not
                // the callback argument.
                HuntImageSetupActivity.this.deviceParams = deviceParams;
                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                if (mHandler != null){
                    mHandler.sendEmptyMessage(100);
                }

            }

            @Override
            public void onFailed(int code, String errorMsg) {
                showToast("getDpImpl:" + errorMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Dropping pending messages and nulling the field makes the onResume callback skip
            // sendEmptyMessage.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
