package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ApConnectContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the ApConnect presenter talks to.
 */
@Module
public class ApConnectModule {
    private final ApConnectContract.View view;

    public ApConnectModule(ApConnectContract.View view) {
        this.view = view;
    }

    @Provides
    ApConnectContract.View provideMainView() {
        return view;
    }
}
