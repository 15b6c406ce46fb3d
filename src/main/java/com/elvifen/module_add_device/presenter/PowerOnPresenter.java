package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.contract.PowerOnContract;

import javax.inject.Inject;

/**
 * Power-on guide. Next goes on by device type and config mode (DistributionType): hunting cameras to
 * their own reset/mode step, the chime pro to its own page, wired/NVR (5) to the LAN search, an
 * already online 4G device (8) straight to the connection progress, smart/sound config (0/9) to the
 * Wi-Fi guide, everything else to the reset guide.
 */
public class PowerOnPresenter implements PowerOnContract.Presenter {

    private final PowerOnContract.View view;
    private final GuideSound sound;
    private Bundle bundle;
    private int deviceTypeID = 2;
    private int distributionType = 1;

    @Inject
    public PowerOnPresenter(PowerOnContract.View view) {
        this.view = view;
        this.sound = new GuideSound(view::switchSoundIcon);
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
        deviceTypeID = this.bundle.getInt("deviceTypeID", 2);
        distributionType = this.bundle.getInt("DistributionType", 1);
        sound.setSound(context, deviceTypeID == 11 ? R.raw.voice_0019_press_nvr_reset_button : 0);
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    /** No guide video is shipped for any type; an empty path hides the player. */
    @Override
    public String getVideoPath() {
        return "";
    }

    @Override
    public void clickNext() {
        Bundle next = new Bundle(bundle);
        if (deviceTypeID == 16) {
            view.goResetDevHuntActivity(next);
        } else if (deviceTypeID == 9) {
            view.goChimeProActivity(next);
        } else if (distributionType == 5) {
            view.goConnectDeviceActivity(next);
        } else if (distributionType == 8) {
            view.goSmartWiFiActivity(next);
        } else if (distributionType == 0 || distributionType == 9) {
            view.goConfigWifiActivity(next);
        } else {
            view.goResetDeviceActivity(next);
        }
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
