/*
 * Keeps the view given to its constructor and returns that same instance from its provider, so
 * every presenter the component builds shares it.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.AddNvrResultContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the AddNvrResult presenter talks to.
 */
@Module
public class AddNvrResultModule {
    private final AddNvrResultContract.View view;

    public AddNvrResultModule(AddNvrResultContract.View view) {
        this.view = view;
    }

    @Provides
    AddNvrResultContract.View provideMainView() {
        return view;
    }
}
