package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.PowerOnContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the PowerOn presenter talks to.
 */
@Module
public class PowerOnModule {
    private final PowerOnContract.View view;

    public PowerOnModule(PowerOnContract.View view) {
        this.view = view;
    }

    @Provides
    PowerOnContract.View provideMainView() {
        return view;
    }
}
