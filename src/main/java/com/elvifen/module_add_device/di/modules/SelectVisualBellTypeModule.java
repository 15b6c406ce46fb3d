/*
 * Dagger module built with a SelectVisualBellTypeContract.View; every request for that type
 * returns the same view instance that was passed to the constructor.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.SelectVisualBellTypeContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the SelectVisualBellType presenter talks to.
 */
@Module
public class SelectVisualBellTypeModule {
    private final SelectVisualBellTypeContract.View view;

    public SelectVisualBellTypeModule(SelectVisualBellTypeContract.View view) {
        this.view = view;
    }

    @Provides
    SelectVisualBellTypeContract.View provideMainView() {
        return view;
    }
}
