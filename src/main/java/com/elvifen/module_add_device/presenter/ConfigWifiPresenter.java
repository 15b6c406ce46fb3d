/*
 * Holds the device type, config mode and bell type read from the bundle for the Wi-Fi guide page.
 * It forwards the page's sound calls to a GuideSound, which reports icon changes back through
 * view.switchSoundIcon.
 */
package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.contract.ConfigWifiContract;

import javax.inject.Inject;

/**
 * Wi-Fi guide: holds the flow's type ids for the page, which picks its images and next step from them.
 */
public class ConfigWifiPresenter implements ConfigWifiContract.Presenter {

    private final ConfigWifiContract.View view;
    private final GuideSound sound;
    /**
     * These defaults (2, 1, 1) stay in force when no bundle is passed, and they match initData's
     * getInt fallbacks for missing keys.
     */
    private int deviceTypeID = 2;
    private int distributionType = 1;
    private int bellTypeID = 1;

    @Inject
    public ConfigWifiPresenter(ConfigWifiContract.View view) {
        this.view = view;
        this.sound = new GuideSound(view::switchSoundIcon);
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        if (bundle != null) {
            deviceTypeID = bundle.getInt("deviceTypeID", 2);
            distributionType = bundle.getInt("DistributionType", 1);
            bellTypeID = bundle.getInt("bellTypeID", 1);
        }
        // Resource id 0 means no sound is loaded, because initSoundPlay and initSoundPool both
        // skip building a SoundPool. The icon still toggles the stored preference, but nothing
        // plays.
        sound.setSound(context, 0);
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    @Override
    public int getDistributionType() {
        return distributionType;
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    @Override
    public void initSoundPlay() {
        sound.initSoundPlay();
    }

    @Override
    public void initSoundIcon() {
        sound.initSoundIcon();
    }

    @Override
    public void clickSoundIcon() {
        sound.clickSoundIcon();
    }

    @Override
    public void releasePool() {
        sound.releasePool();
    }
}
