/*
 * Declares the Dagger component built from SelectVisualBellTypeModule, whose single method injects
 * a SelectVisualBellTypeActivity's dependencies.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.SelectVisualBellTypeModule;
import com.elvifen.module_add_device.view.SelectVisualBellTypeActivity;

import dagger.Component;

@Component(modules = SelectVisualBellTypeModule.class)
public interface SelectVisualBellTypeComponent {
    void inject(SelectVisualBellTypeActivity activity);
}
