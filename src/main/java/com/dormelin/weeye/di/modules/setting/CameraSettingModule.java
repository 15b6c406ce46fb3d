package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the cameraSetting view to its presenter.
 */
@Module
public class CameraSettingModule {
    private final CameraSettingContract.View view;

    public CameraSettingModule(CameraSettingContract.View view) {
        this.view = view;
    }

    @Provides
    CameraSettingContract.View provideMainView() {
        return view;
    }
}
