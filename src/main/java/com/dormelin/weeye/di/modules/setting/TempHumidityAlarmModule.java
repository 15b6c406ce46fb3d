/*
 * Dagger module that stores the TempHumidityAlarm view passed to its constructor and returns that
 * same instance from provideMainView for each injection it serves.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.TempHumidityAlarmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the tempHumidityAlarm view to its presenter.
 */
@Module
public class TempHumidityAlarmModule {
    private final TempHumidityAlarmContract.View view;

    public TempHumidityAlarmModule(TempHumidityAlarmContract.View view) {
        this.view = view;
    }

    @Provides
    TempHumidityAlarmContract.View provideMainView() {
        return view;
    }
}
