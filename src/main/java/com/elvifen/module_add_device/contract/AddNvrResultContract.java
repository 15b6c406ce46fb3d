/*
 * Defines the screen and presenter roles for the NVR result page. The presenter owns the channel
 * adapter and the add, search and finish actions, and the view receives navigation and refresh
 * callbacks.
 */
package com.elvifen.module_add_device.contract;

import android.content.Context;
import android.os.Bundle;

import com.elvifen.module_add_device.adapter.ScanningNVRResultAdapter;

/**
 * NVR result list: the channels the NVR has paired.
 */
public class AddNvrResultContract {
    public interface View {
        void initData();

        void initView();

        void goBackHome();

        void onRefreshComplete();
    }

    public interface Presenter {
        void initData(Context context, Bundle bundle);

        /**
         * The view attaches this adapter to its list, so the list always shows whatever the
         * presenter puts into it.
         */
        ScanningNVRResultAdapter getAdapter();

        void addNVRInfo();

        void searchDevice();

        void finish();
    }
}
