/*
 * Defines the screen and presenter roles for the connection progress page. The presenter searches
 * for the new device, checks the account's device list and tracks progress. The view shows that
 * progress and routes to the search, failure or NVR result page, or shows a dialog for a region
 * mismatch or a device that is already bound.
 */
package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.sdk.bean.CameraInfo;

/**
 * Connection progress: waits for the new device to come online and be bound, then reports success or failure.
 */
public class SmartWiFiContract {
    /**
     * The view also takes part in the search steps: it finds the device, registers it with the
     * cloud and sets it up, and it reports through isViewClose whether it has gone away.
     */
    public interface View {
        void initData(Bundle savedInstanceState);

        void initView();

        void findDevice();

        void registerCloud();

        void initDevice();

        void setRoundProgress(int progress);

        void goSearchDeviceFailedActivity(Bundle bundle);

        void goSearchDeviceActivity(Bundle bundle);

        void goAddNvrResultActivity(Bundle bundle);

        void release();

        void switchSoundIcon(boolean open);

        void showNoMatchAreaDialog(CameraInfo cameraInfo);

        void showFailAlreadyBind(CameraInfo cameraInfo);

        boolean isViewClose();
    }

    /**
     * The presenter keeps the setup bundle and saves it through onSaveInstanceState, so the page
     * can resume after being recreated.
     */
    public interface Presenter {
        void initData(Context context, Bundle bundle);

        Bundle getBundle();

        int getDeviceTypeID();

        /**
         * Pairs with unRegistP2PAllReadyReceiver. Each registration should be undone when the page
         * goes away.
         */
        void registP2PAllReadyReceiver();

        void unRegistP2PAllReadyReceiver();

        void initSearchDeviceParams();

        void startSearchDevice();

        void getMyDeviceList();

        void onSaveInstanceState(Bundle outState);

        void activityFinish();

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        void releasePool();
    }
}
