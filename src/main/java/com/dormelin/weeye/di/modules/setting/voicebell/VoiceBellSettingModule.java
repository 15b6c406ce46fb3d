/*
 * Dagger module that keeps the VoiceBellSetting view given to its constructor and hands that same
 * object to every injection through provideMainView.
 */
package com.dormelin.weeye.di.modules.setting.voicebell;

import com.dormelin.weeye.presenter.setting.voicebell.VoiceBellSettingContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the voiceBellSetting view to its presenter.
 */
@Module
public class VoiceBellSettingModule {
    private final VoiceBellSettingContract.View view;

    public VoiceBellSettingModule(VoiceBellSettingContract.View view) {
        this.view = view;
    }

    @Provides
    VoiceBellSettingContract.View provideMainView() {
        return view;
    }
}
