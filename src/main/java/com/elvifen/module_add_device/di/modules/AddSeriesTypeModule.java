/*
 * Stores the view passed at construction and hands back that same object from its provider, so all
 * AddSeriesType presenters built by the component share it.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.AddSeriesTypeContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the AddSeriesType presenter talks to.
 */
@Module
public class AddSeriesTypeModule {
    private final AddSeriesTypeContract.View view;

    public AddSeriesTypeModule(AddSeriesTypeContract.View view) {
        this.view = view;
    }

    @Provides
    AddSeriesTypeContract.View provideMainView() {
        return view;
    }
}
