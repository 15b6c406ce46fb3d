/*
 * Keeps the view given to its constructor and returns that same instance from its provider, so
 * each ConfigWifi presenter the component builds shares it.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ConfigWifiContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the ConfigWifi presenter talks to.
 */
@Module
public class ConfigWifiModule {
    private final ConfigWifiContract.View view;

    public ConfigWifiModule(ConfigWifiContract.View view) {
        this.view = view;
    }

    @Provides
    ConfigWifiContract.View provideMainView() {
        return view;
    }
}
