/*
 * Dagger module built with a ResetDeviceContract.View; every request for that type returns the
 * same instance that was passed to the constructor.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ResetDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the ResetDevHunt presenter talks to.
 */
@Module
public class ResetDevHuntModule {
    private final ResetDeviceContract.View view;

    public ResetDevHuntModule(ResetDeviceContract.View view) {
        this.view = view;
    }

    @Provides
    ResetDeviceContract.View provideMainView() {
        return view;
    }
}
