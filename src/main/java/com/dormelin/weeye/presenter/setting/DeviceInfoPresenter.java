package com.dormelin.weeye.presenter.setting;

import android.content.Context;
import android.os.Bundle;

import javax.inject.Inject;

/**
 * Device information page: camera and cached params come from SettingPresenter; the view shows them itself.
 */
public class DeviceInfoPresenter extends SettingPresenter {
    private final DeviceInfoContract.View view;

    @Inject
    public DeviceInfoPresenter(DeviceInfoContract.View view) {
        this.view = view;
    }

    @Override
    public void initData(Context context, Bundle bundle) {
        super.initData(context, bundle);
    }
}
