/*
 * Dagger component interface, implemented by DaggerSingleVideoPlayComponent, that injects into
 * SingleVideoPlayActivity using SingleVideoPlayModule.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import dagger.Component;

@Component(modules = SingleVideoPlayModule.class)
public interface SingleVideoPlayComponent {
    /**
     * The generated implementation sets only the activity's presenter field.
     */
    void inject(SingleVideoPlayActivity activity);
}
