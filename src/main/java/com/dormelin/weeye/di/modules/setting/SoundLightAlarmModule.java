package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SoundLightAlarmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the soundLightAlarm view to its presenter.
 */
@Module
public class SoundLightAlarmModule {
    private final SoundLightAlarmContract.View view;

    public SoundLightAlarmModule(SoundLightAlarmContract.View view) {
        this.view = view;
    }

    @Provides
    SoundLightAlarmContract.View provideMainView() {
        return view;
    }
}
