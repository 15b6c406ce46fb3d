package com.dormelin.weeye.di.modules.setting.chime;

import com.dormelin.weeye.presenter.setting.chime.ChimeAudioContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands a chime ringtone page to its presenter.
 */
@Module
public class ChimeAudioRingModule {
    private final ChimeAudioContract.Ringtone.View view;

    public ChimeAudioRingModule(ChimeAudioContract.Ringtone.View view) {
        this.view = view;
    }

    @Provides
    ChimeAudioContract.Ringtone.View provideMainView() {
        return view;
    }
}
