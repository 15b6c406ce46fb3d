package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the detectionAlarm view to its presenter.
 */
@Module
public class DetectionAlarmModule {
    private final DetectionAlarmContract.View view;

    public DetectionAlarmModule(DetectionAlarmContract.View view) {
        this.view = view;
    }

    @Provides
    DetectionAlarmContract.View provideMainView() {
        return view;
    }
}
