package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.SplashContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the Splash view to its presenter.
 */
@Module
public class SplashModule {
    private final SplashContract.View view;

    public SplashModule(SplashContract.View view) {
        this.view = view;
    }

    @Provides
    SplashContract.View provideMainView() {
        return view;
    }
}
