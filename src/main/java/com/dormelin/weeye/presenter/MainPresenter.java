package com.dormelin.weeye.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fenrofen.base.common.Preference;
import com.fenrofen.sdk.bean.CameraInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Main shell presenter: registers the exit receiver, shows the add-device button and the cached
 * device list, and offers the data migration when it is pending.
 */
public class MainPresenter implements MainContract.Presenter {
    private final MainContract.View view;
    private Context context;

    @Inject
    public MainPresenter(MainContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        this.context = context;
        view.registerExitAppReceiver();
        view.showAddDeviceView();
        List<CameraInfo> cache = Preference.getPreference().getCacheDeviceList();
        ArrayList<CameraInfo> list = cache == null ? new ArrayList<>() : new ArrayList<>(cache);
        view.showMultiView(!list.isEmpty(), list);
        view.migrateData();
    }

    @Override
    public void onDestroy() {
        view.unRegisterTokenReceiver();
    }
}
