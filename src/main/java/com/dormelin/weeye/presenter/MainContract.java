/*
 * Declares the main shell's MVP pair: the view offers navigation, the toolbar image views, the
 * selected tab, its fragment manager, data migration and receiver registration, while the
 * presenter adds only a teardown call to the base presenter.
 */
package com.dormelin.weeye.presenter;

import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.fenrofen.base.base.BasePresenter;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;

/**
 * Main shell MVP contract.
 */
public interface MainContract {
    interface View {
        void showAddDeviceView();

        void showMultiView(boolean hasCacheInfo, ArrayList<CameraInfo> cameraArrayList);

        ImageView getRightImageView();

        ImageView getLeftImageView();

        int getTabSelect();

        void migrateData();

        FragmentManager getViewFragmentManager();

        void registerExitAppReceiver();

        void unRegisterTokenReceiver();
    }

    interface Presenter extends BasePresenter {
        void onDestroy();
    }
}
