/*
 * Shows the Wi-Fi settings of a hunting device and offers two paths: one to set the Wi-Fi
 * password, and one to choose after how long Wi-Fi turns off. initData builds the list of turn-off
 * options from paired resource arrays. Each onResume reads the device parameters and marks the
 * option whose value equals the device's current duration. The list then goes to the single-choice
 * chooser.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WifiSettingActivity extends BaseActivity {
    /**
     * Filled in initData before onResume, so the parameter callback always has options to mark.
     */
    private List<KeyValue> wifiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        wifiList = new ArrayList<>();
        // Indexed in step with the label array, so it needs at least as many entries as the
        // labels.
        int[] wifiSet = getResources().getIntArray(R.array.hunt_wifi_set_index);
        String[] arrayWifi = getResources().getStringArray(R.array.hunt_wifi_set);
        for (int i = 0; i < arrayWifi.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(arrayWifi[i]);
            keyValue.setValue(wifiSet[i]);
            wifiList.add(keyValue);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a choice saved in the chooser shows as checked when the user
        // comes back.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if(deviceParams == null){
                    return;
                }
                int turnValue = deviceParams.getTurnOffWifiDuration();
                // Unchecks all entries, then checks the one matching the duration; if no value
                // matches, none stay checked.
                for (int i=0;i<wifiList.size();i++) {
                    wifiList.get(i).setCheck(false);
                    if (turnValue == wifiList.get(i).getValue()) {
                        wifiList.get(i).setCheck(true);
                    }
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // The suffix names the failed call in the message the user sees.
                showToast(s + "getDpImpl");
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_wifi));

        findViewById(R.id.ll_wifi_name).setOnClickListener(view -> start2Activity(HuntSetWifiPwdActivity.class));

        findViewById(R.id.ll_wifi_set).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE",
                    getString(R.string.device_setting_wifi_autoClose));
            // Names the device parameter the chooser will set; here "257" stands for the Wi-Fi
            // turn-off time.
            bundle.putString("MORE_CHOOSE_ONE_DP", "257");
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) wifiList);
            startActivity(MoreChooseOneActivity.class,bundle);
        });
    }
}
