/*
 * Declares the Dagger component built from AddSeriesTypeModule, whose single method injects an
 * AddSeriesTypeActivity's dependencies.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.AddSeriesTypeModule;
import com.elvifen.module_add_device.view.AddSeriesTypeActivity;

import dagger.Component;

@Component(modules = AddSeriesTypeModule.class)
public interface AddSeriesTypeComponent {
    void inject(AddSeriesTypeActivity activity);
}
