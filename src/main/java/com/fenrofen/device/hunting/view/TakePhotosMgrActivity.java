/*
 * Shows the device's photo resolution and photo count, and opens MoreChooseOneActivity to change
 * either one. initData builds two option lists from parallel resource arrays. Each onResume
 * fetches DeviceParams and sends message 100 to mHandler, whose callback marks the entries
 * matching the device's shot resolution and shot count and shows their labels. Each row click
 * passes one list, with its current check flags, together with a title and an identifier string to
 * the chooser.
 */
package com.fenrofen.device.hunting.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.device.R;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.utils.GsonUtil;
import com.fenrofen.sdk.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakePhotosMgrActivity extends BaseActivity {
    private LinearLayout ll_px,ll_size;
    private TextView tv_px,tv_size;
    /**
     * Both lists are rebuilt only in initData; handling message 100 rewrites only their check
     * flags.
     */
    private List<KeyValue> resolutionList,sizeList;
    /**
     * Entries last matched against the device; if a later fetch matches nothing, the earlier match
     * and its label stay.
     */
    private KeyValue currentSize,currentResolution;
    private DeviceParams deviceParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photos_mgr);
        // initData runs first so the lists exist before any click can send them.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        //像素
        resolutionList = new ArrayList<>();
        String[] keySy = getResources().getStringArray(R.array.hunt_resolution_key);
        int[] valueSy = getResources().getIntArray(R.array.hunt_resolution_value);
        // Label i is paired with int i of the value array, so each int array must be at least as
        // long as its string array, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keySy.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(keySy[i]);
            keyValue.setValue(valueSy[i]);
            resolutionList.add(keyValue);
        }

        //数量
        sizeList = new ArrayList<>();
        String[] sizeKeySy = getResources().getStringArray(R.array.hunt_size_key);
        int[] sizeValueSy = getResources().getIntArray(R.array.hunt_size_value);
        for (int i = 0; i < sizeKeySy.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(sizeKeySy[i]);
            keyValue.setValue(sizeValueSy[i]);
            sizeList.add(keyValue);
        }

    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_photo_management));
        ll_px = findViewById(R.id.ll_take_photos_px);
        ll_size = findViewById(R.id.ll_take_photos_size);
        tv_px = findViewById(R.id.tv_take_photos_px);
        tv_size = findViewById(R.id.tv_take_photos_size);

        ll_px.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE",getString(R.string.device_setting_photo_resolving_power));
            bundle.putString("MORE_CHOOSE_ONE_DP","247");
            bundle.putString("MORE_CHOOSE_ONE_SEND_INTRO_BOTTOM", getString(R.string.device_setting_photoresolvingpower_tip));
            // The cast works because the list is an ArrayList; its check flags reflect the last
            // device fetch, so the chooser receives the current choice.
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) resolutionList);
            startActivity(MoreChooseOneActivity.class, bundle);
        });

        ll_size.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE",getString(R.string.device_setting_photo_count));
            bundle.putString("MORE_CHOOSE_ONE_DP","248");
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) sizeList);
            startActivity(MoreChooseOneActivity.class, bundle);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (FenrofenUser.getInstance().getPrtpDeviceController() == null) {
            return;
        }
        // The result is handed to mHandler as message 100 so the labels are updated in
        // handleMessage, not in the SDK callback.
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams deviceParams) {
                if (deviceParams == null) {
                    return;
                }

                // A null mHandler means onDestroy has run, so a late result is dropped.
                if (mHandler == null) {
                    return;
                }

                Logger.i("PrtpDeviceController", GsonUtil.toJson(deviceParams));
                // Stored before the message is sent because handleMessage reads this field.
                TakePhotosMgrActivity.this.deviceParams = deviceParams;
                if (mHandler != null) mHandler.sendEmptyMessage(100);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showToast(errMsg);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Removes a pending message 100 so the labels are not touched after destroy.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Created during field initialisation, on the thread that constructs the activity, so
     * handleMessage runs on that looper and can set the labels.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                int shotResolution = deviceParams.getShotResolution();
                if (resolutionList.size() > 0) {
                    // Clears every flag and checks each entry equal to the device's shot
                    // resolution; with duplicate values, the last match becomes currentResolution.
                    for (int i = 0; i < resolutionList.size(); i++) {
                        resolutionList.get(i).setCheck(false);
                        if (shotResolution == resolutionList.get(i).getValue()) {
                            resolutionList.get(i).setCheck(true);
                            currentResolution = resolutionList.get(i);
                        }
                    }
                }
                if (currentResolution != null) {
                    tv_px.setText(currentResolution.getKey());
                }


                int shotNum = deviceParams.getShotNum();
                if (sizeList.size() > 0) {
                    // The same matching for shot count: for example, if the device reports shotNum
                    // equal to the value of the second size entry, only that entry is checked and
                    // its label is shown.
                    for (int i = 0; i < sizeList.size(); i++) {
                        sizeList.get(i).setCheck(false);
                        if (shotNum == sizeList.get(i).getValue()) {
                            sizeList.get(i).setCheck(true);
                            currentSize = sizeList.get(i);
                        }
                    }
                }
                if (currentSize != null) {
                    tv_size.setText(currentSize.getKey());
                }

            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }
    });
}
