package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Manual hotspot step: the phone is on the device hotspot and the home Wi-Fi is pushed to the device.
 */
public class ApConnectContract {
    public interface View {
        void switchSoundIcon(boolean open);

        void showLoadView();

        void resetConnect();

        void showConnectSuccess();

        void showConnectFailed();

        void goWifiSetting();

        boolean isViewClose();

        void startActivityForResult(Intent intent, int requestCode);
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        void setSecret(boolean secret);

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        void clickNext();

        void releasePool();

        void releaseHandler();

        void setApConnect();

        String getSourceApp();
    }
}
