/*
 * Builds the alarm-type pick list from a string array, where each item's value is its index. It
 * sends on/off, type and volume to the device through the FenrofenUser singleton. Every setter
 * shows loading and reports through callback(), which drops results once the view is closed. Only
 * a successful type change moves settingItemInfo, the selected item.
 */
package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import com.dormelin.weeye.R;
import com.fenrofen.base.entity.app_bean.SettingItemInfo;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.callback.ISetDeviceParamsCallback;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Sound-and-light (siren) alarm: on/off, type (0 sound and light, 1 light only) and siren volume.
 */
public class SoundLightAlarmPresenter extends SettingPresenter {
    private final SoundLightAlarmContract.View view;
    private final List<SettingItemInfo> settingItemInfoList = new ArrayList<>();
    private SettingItemInfo settingItemInfo = new SettingItemInfo();

    @Inject
    public SoundLightAlarmPresenter(SoundLightAlarmContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
        String[] names = context.getResources().getStringArray(R.array.sound_light_alarm_type);
        settingItemInfoList.clear();
        for (int i = 0; i < names.length; i++) {
            SettingItemInfo info = new SettingItemInfo();
            info.setName(names[i]);
            info.setValue(i);
            info.setEnable(1);
            settingItemInfoList.add(info);
        }
        // With an empty string array, get(0) throws IndexOutOfBoundsException, so the resource
        // needs at least one entry.
        settingItemInfo = settingItemInfoList.get(0);
    }

    public SettingItemInfo getSettingItemInfo() {
        return settingItemInfo;
    }

    public List<SettingItemInfo> getSettingItemInfoList() {
        return settingItemInfoList;
    }

    /**
     * Lets each setter pass its own view method or lambda to the single callback builder below.
     */
    private interface Result {
        void on(boolean ok);
    }

    /**
     * Wraps the success and failure branches into one boolean, and checks isViewClose first so
     * that a reply after the page has closed reaches nothing.
     */
    private ISetDeviceParamsCallback callback(Result result) {
        return new ISetDeviceParamsCallback() {
            @Override
            public void onSuccess() {
                if (!view.isViewClose()) {
                    result.on(true);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (!view.isViewClose()) {
                    result.on(false);
                }
            }
        };
    }

    public void setSoundLightEnable(int enable) {
        view.showLoading();
        // The enable flag goes to the SDK unchanged; the view learns the outcome through
        // showSetSoundLightEnable.
        FenrofenUser.getInstance().setSoundLightEnable(enable, callback(view::showSetSoundLightEnable));
    }

    public void setSoundLightType(SettingItemInfo item) {
        if (item == null) {
            return;
        }
        view.showLoading();
        // The lambda moves the selection only when the device reports success, then reports the
        // result either way.
        FenrofenUser.getInstance().setSoundLightType(item.getValue(), callback(ok -> {
            if (ok) {
                settingItemInfo = item;
            }
            view.showSetSoundLightType(ok);
        }));
    }

    public void setSoundLightVolume(int volume) {
        view.showLoading();
        // The siren volume is sent through the SDK's setSpeakVolume call, with the value passed
        // unchanged.
        FenrofenUser.getInstance().setSpeakVolume(volume, callback(view::showSetSoundLightVolume));
    }
}
