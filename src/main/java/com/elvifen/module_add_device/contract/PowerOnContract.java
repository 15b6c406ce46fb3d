/*
 * Defines the screen and presenter roles for the power-on step. The presenter reads the bundle,
 * supplies the guide video and, on clickNext, calls exactly one of the view's navigation methods.
 * The bundle it passes along carries the setup state to the next screen.
 */
package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Power-on guide: the presenter decides, from the device type and config mode, which step comes next.
 */
public class PowerOnContract {
    /**
     * Each navigation method takes the bundle the next step needs, so the presenter decides both
     * where to go and what to pass.
     */
    public interface View {
        void initView();

        void switchSoundIcon(boolean open);

        void goResetDeviceActivity(Bundle bundle);

        void goResetDevHuntActivity(Bundle bundle);

        void goChimeProActivity(Bundle bundle);

        void goChimeScanCodeActivity(Bundle bundle);

        void goSmartWiFiActivity(Bundle bundle);

        void goConfigWifiActivity(Bundle bundle);

        void goConnectDeviceActivity(Bundle bundle);
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        int getDeviceTypeID();

        String getVideoPath();

        void clickNext();

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        /**
         * Frees the sound player that initSoundPlay set up. Call it when the page closes.
         */
        void releasePool();
    }
}
