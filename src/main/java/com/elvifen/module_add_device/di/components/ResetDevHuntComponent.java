/*
 * Declares the Dagger component built from ResetDevHuntModule, whose single method injects a
 * ResetDevHuntActivity's dependencies.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.ResetDevHuntModule;
import com.elvifen.module_add_device.view.ResetDevHuntActivity;

import dagger.Component;

@Component(modules = ResetDevHuntModule.class)
public interface ResetDevHuntComponent {
    void inject(ResetDevHuntActivity activity);
}
