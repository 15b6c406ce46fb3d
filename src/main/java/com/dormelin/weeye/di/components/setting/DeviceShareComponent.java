package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;

import dagger.Component;

/**
 * Dagger component that injects the device-share presenter into DeviceShareFragment.
 */
@Component(modules = DeviceShareModule.class)
public interface DeviceShareComponent {
    void inject(DeviceShareFragment target);
}
