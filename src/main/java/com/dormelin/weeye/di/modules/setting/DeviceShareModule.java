package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the device-share view to its presenter.
 */
@Module
public class DeviceShareModule {
    private final DeviceShareContract.View view;

    public DeviceShareModule(DeviceShareContract.View view) {
        this.view = view;
    }

    @Provides
    DeviceShareContract.View provideMainView() {
        return view;
    }
}
