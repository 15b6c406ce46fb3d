package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

import dagger.Component;

/**
 * Dagger component that injects the device-message presenter into MessageDeviceFragment.
 */
@Component(modules = MessageDeviceModule.class)
public interface MessageDeviceComponent {
    void inject(MessageDeviceFragment target);
}
