/*
 * Declares the component contract, implemented by DaggerSoundLightAlarmComponent, that injects a
 * SoundLightAlarmActivity from SoundLightAlarmModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SoundLightAlarmModule;
import com.dormelin.weeye.view.activity.setting.SoundLightAlarmActivity;

import dagger.Component;

@Component(modules = SoundLightAlarmModule.class)
public interface SoundLightAlarmComponent {
    void inject(SoundLightAlarmActivity target);
}
