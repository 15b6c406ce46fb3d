/*
 * Defines the screen and presenter roles for the Wi-Fi guide. The presenter keeps the device type,
 * config mode and bell type taken from the bundle and handles the sound prompt, and the view
 * switches the sound icon.
 */
package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Wi-Fi guide shown before the router credentials are entered.
 */
public class ConfigWifiContract {
    public interface View {
        void initData();

        void initView();

        void switchSoundIcon(boolean open);
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        int getDeviceTypeID();

        int getDistributionType();

        int getBellTypeID();

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        /**
         * Releases the sound player that initSoundPlay created.
         */
        void releasePool();
    }
}
