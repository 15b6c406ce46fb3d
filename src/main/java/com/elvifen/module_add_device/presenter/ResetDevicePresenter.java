package com.elvifen.module_add_device.presenter;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.R;
import com.elvifen.module_add_device.contract.ResetDeviceContract;
import com.fenrofen.base.util.WifiConnectHelper;
import com.fenrofen.sdk.utils.Logger;

import javax.inject.Inject;

/**
 * Reset guide. Next goes on by config mode (DistributionType): hotspot (2) to the hotspot step,
 * QR / smart / sound (1, 0, 9) to the router Wi-Fi page, Bluetooth (6) to the Bluetooth search,
 * wired (5) to the LAN search, 4G scan (3) to the QR scanner, 4G online (8) to the device operation
 * step. A chime (4) is plugged in and then joined through its hotspot (isInsertReticle); the NVR
 * channel guide (type 102) is only a help page (isNvrHelp).
 */
public class ResetDevicePresenter implements ResetDeviceContract.Presenter {

    private final String TAG = getClass().getSimpleName();
    private final ResetDeviceContract.View view;
    private final GuideSound sound;
    public Bundle bundle;
    public int distributionType = 1;
    public boolean isInsertReticle = false;
    private int deviceTypeID = 2;
    private int bellTypeID = 1;
    private WifiConnectHelper wifiHelper;
    /** The network the phone is on, followed while the page is shown. */
    private String currentSsid = "";

    @Inject
    public ResetDevicePresenter(ResetDeviceContract.View view) {
        this.view = view;
        this.sound = new GuideSound(view::switchSoundIcon);
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
        deviceTypeID = this.bundle.getInt("deviceTypeID", 2);
        bellTypeID = this.bundle.getInt("bellTypeID", 1);
        distributionType = this.bundle.getInt("DistributionType", 1);
        isInsertReticle = distributionType == 4;
        sound.setSound(context, deviceTypeID == 11 ? R.raw.voice_0019_press_nvr_reset_button : 0);
        if (wifiHelper == null) {
            wifiHelper = new WifiConnectHelper(context) {
                @Override
                protected void onWifiChanged(String ssid) {
                    currentSsid = ssid;
                    Logger.i(TAG, "reset--wifi changed: " + ssid);
                }
            };
        }
    }

    @Override
    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    @Override
    public int getBellTypeID() {
        return bellTypeID;
    }

    @Override
    public boolean isNvrHelp() {
        return deviceTypeID == 102;
    }

    @Override
    public void clickNext() {
        bundle.putInt("DistributionType", distributionType);
        switch (distributionType) {
            case 2:
                view.goAp(bundle);
                break;
            case 6:
                view.goScanBtDeviceActivity(bundle);
                break;
            case 5:
                view.goConnectDeviceActivity(bundle);
                break;
            case 3:
                view.goChimeScanCodeActivity(bundle);
                break;
            case 8:
                view.goDeviceOperationActivity(bundle);
                break;
            default:
                view.goRouterWiFiActivity(bundle);
                break;
        }
    }

    @Override
    public void registerWifi() {
        if (wifiHelper != null) {
            currentSsid = wifiHelper.getCurrentSsid();
            wifiHelper.registerWifiChange();
        }
    }

    @Override
    public void unRegisterWifi() {
        if (wifiHelper != null) {
            wifiHelper.unRegisterWifiChange();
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
