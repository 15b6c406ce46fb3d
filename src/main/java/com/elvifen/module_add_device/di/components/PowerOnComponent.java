/*
 * Declares the Dagger component built from PowerOnModule, whose single method injects a
 * PowerOnActivity.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.PowerOnModule;
import com.elvifen.module_add_device.view.PowerOnActivity;

import dagger.Component;

@Component(modules = PowerOnModule.class)
public interface PowerOnComponent {
    void inject(PowerOnActivity activity);
}
