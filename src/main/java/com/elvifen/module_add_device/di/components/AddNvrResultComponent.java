/*
 * Declares the Dagger component built from AddNvrResultModule, whose single method injects an
 * AddNvrResultActivity.
 */
package com.elvifen.module_add_device.di.components;

import com.elvifen.module_add_device.di.modules.AddNvrResultModule;
import com.elvifen.module_add_device.view.AddNvrResultActivity;

import dagger.Component;

@Component(modules = AddNvrResultModule.class)
public interface AddNvrResultComponent {
    void inject(AddNvrResultActivity activity);
}
