package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the device-message view to its presenter.
 */
@Module
public class MessageDeviceModule {
    private final MessageDeviceContract.View view;

    public MessageDeviceModule(MessageDeviceContract.View view) {
        this.view = view;
    }

    @Provides
    MessageDeviceContract.View provideMainView() {
        return view;
    }
}
