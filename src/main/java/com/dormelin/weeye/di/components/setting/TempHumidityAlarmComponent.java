/*
 * Declares the component contract that DaggerTempHumidityAlarmComponent implements, injecting a
 * TempHumidityAlarmActivity using TempHumidityAlarmModule.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.TempHumidityAlarmModule;
import com.dormelin.weeye.view.activity.setting.TempHumidityAlarmActivity;

import dagger.Component;

@Component(modules = TempHumidityAlarmModule.class)
public interface TempHumidityAlarmComponent {
    void inject(TempHumidityAlarmActivity target);
}
