package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the deviceInfo view to its presenter.
 */
@Module
public class DeviceInfoModule {
    private final DeviceInfoContract.View view;

    public DeviceInfoModule(DeviceInfoContract.View view) {
        this.view = view;
    }

    @Provides
    DeviceInfoContract.View provideMainView() {
        return view;
    }
}
