package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.SmartWiFiContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the SmartWiFi presenter talks to.
 */
@Module
public class SmartWiFiModule {
    private final SmartWiFiContract.View view;

    public SmartWiFiModule(SmartWiFiContract.View view) {
        this.view = view;
    }

    @Provides
    SmartWiFiContract.View provideMainView() {
        return view;
    }
}
