package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

/**
 * Reset guide: after the user confirms the reset, the presenter routes by the config mode.
 */
public class ResetDeviceContract {
    public interface View {
        void initData();

        void initView();

        void showToast(String msg);

        void switchSoundIcon(boolean open);

        /** Hotspot mode; the hunting reset screen has no hotspot step, hence the default. */
        default void goAp(Bundle bundle) {
        }

        void goSmartWiFiActivity(Bundle bundle);

        void goScanBtDeviceActivity(Bundle bundle);

        void goConnectDeviceActivity(Bundle bundle);

        void goChimeScanCodeActivity(Bundle bundle);

        void goDeviceOperationActivity(Bundle bundle);

        void goRouterWiFiActivity(Bundle bundle);

        void goConfigWifiActivity(Bundle bundle);
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        int getDeviceTypeID();

        int getBellTypeID();

        boolean isNvrHelp();

        void clickNext();

        void registerWifi();

        void unRegisterWifi();

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        void releasePool();
    }
}
