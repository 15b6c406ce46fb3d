package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DayNightContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the dayNight view to its presenter.
 */
@Module
public class DayNightModule {
    private final DayNightContract.View view;

    public DayNightModule(DayNightContract.View view) {
        this.view = view;
    }

    @Provides
    DayNightContract.View provideMainView() {
        return view;
    }
}
