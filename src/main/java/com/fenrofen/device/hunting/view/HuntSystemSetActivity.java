/*
 * A system-settings screen for a hunting device. initData builds languageList from two resource
 * arrays before initView, because the language row passes that list on to the next screen. Each
 * resume fetches device parameters with "0", stores them in deviceParams and sends message 100.
 * The handler for that message checks the list entry whose value matches the device's language.
 * The other rows open the time and sound screens or show confirm dialogs for factory restore and
 * cache clearing.
 */
package com.fenrofen.device.hunting.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.base.base.activity.BaseActivity;
import com.fenrofen.base.entity.app_bean.KeyValue;
import com.fenrofen.base.util.CommonUtils;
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

public class HuntSystemSetActivity extends BaseActivity {

    /**
     * Filled in onResume before message 100 is sent, since the handler reads the language from
     * here.
     */
    private DeviceParams deviceParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hunt_system_set);
        initData();
        initView();
    }

    protected void onResume() {
        super.onResume();
        if (null == FenrofenUser.getInstance().getPrtpDeviceController()) {
            return;
        }
        FenrofenUser.getInstance().getPrtpDeviceController().getDpImpl("0", new IGetDeviceParamsCallback() {
            @Override
            public void onSuccess(DeviceParams dp) {
                if (null == dp) {
                    return;
                }
                if (null == mHandler) {
                    return;
                }
                Logger.i("PrtpDeviceController", GsonUtil.toJson(dp));
                // Stored before the message is sent so the handler sees the new value.
                deviceParams = dp;
                if (null != mHandler) {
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
     * Only message 100 acts, and every message returns false. Every entry is unchecked first, then
     * any entry whose value equals the device language is checked. For example, language 2 checks
     * the entry built from value 2 and clears all others.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                int language = deviceParams.getLanguage();
                for (int i = 0; i < languageList.size(); i++) {
                    languageList.get(i).setCheck(false);
                    if (languageList.get(i).getValue() == language) {
                        languageList.get(i).setCheck(true);
                    }
                }
            }
            return false;
        }
    });

    /**
     * The dialog is closed first, then restore is requested with true and 0. Both success and
     * failure end in a toast.
     */
    private DialogInterface.OnClickListener positiveClickDef = (dialog, which) -> {
        dialog.dismiss();
        FenrofenUser.getInstance().setRestoreFactory(true, 0,new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                showToast(getString(R.string.toast_set_success));
            }
            @Override
            public void onFailed(int code, String errorMsg) {
                showToast(errorMsg);
            }
        });
    };
    /**
     * Confirming cache clearing only closes the dialog and shows a fixed message.
     */
    private DialogInterface.OnClickListener positiveClickCache = (dialog, which) -> {
        dialog.dismiss();
        showToast("敬请期待");
    };
    private DialogInterface.OnClickListener negativeClick = (dialog, which) -> dialog.dismiss();

    private List<KeyValue> languageList;


    @Override
    public void initData() {
        super.initData();
        languageList = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.hunt_language_value);
        int[] values = getResources().getIntArray(R.array.hunt_language_value_index);
        // Names and values are paired by index, so both arrays must be in the same order. values
        // needs at least as many entries as array, or values[i] throws.
        for (int i = 0; i < array.length; i++) {
            KeyValue keyValue = new KeyValue();
            keyValue.setKey(array[i]);
            keyValue.setValue(values[i]);
            languageList.add(keyValue);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_hunting_system));
        findViewById(R.id.rl_time_set).setOnClickListener(view -> start2Activity(TimeSettingActivity.class));
        findViewById(R.id.rl_sound_set).setOnClickListener(view -> start2Activity(HuntSoundSetActivity.class));
        findViewById(R.id.rl_langauge_set).setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("MORE_CHOOSE_ONE_SEND_TITLE", getString(R.string.device_setting_language));
            // The next screen receives a title, the string "256" and languageList cast to
            // Serializable, carrying any check mark set by message 100.
            bundle.putString("MORE_CHOOSE_ONE_DP", "256");
            bundle.putSerializable("MORE_CHOOSE_ONE_SEND_LIST", (Serializable) languageList);
            startActivity(MoreChooseOneActivity.class, bundle);
        });
        // Restore confirmation goes through showDlgs and cache clearing through showDlg. Both
        // share negativeClick, which only closes the dialog.
        findViewById(R.id.rl_def).setOnClickListener(view -> CommonUtils.showDlgs(this
                , getString(R.string.alert_tips)
                , getString(R.string.com_device_home_help_two_des_four_restore)
                , getString(R.string.com_ok)
                , positiveClickDef
                , getString(R.string.com_cancel)
                , negativeClick, true));

        findViewById(R.id.rl_clear_cache).setOnClickListener(view -> CommonUtils.showDlg(this
                , getString(R.string.alert_tips)
                , getString(R.string.device_setting_cacheclean)
                , getString(R.string.com_ok)
                , positiveClickCache
                , getString(R.string.com_cancel)
                , negativeClick, true));
    }
}
