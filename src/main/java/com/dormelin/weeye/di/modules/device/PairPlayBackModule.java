/*
 * Dagger module that keeps the PairPlayBack view passed to its constructor and returns that same
 * instance from provideMainView for every injection.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.PairPlayBackContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the PairPlayBack presenter talks to.
 */
@Module
public class PairPlayBackModule {
    private final PairPlayBackContract.View view;

    public PairPlayBackModule(PairPlayBackContract.View view) {
        this.view = view;
    }

    @Provides
    PairPlayBackContract.View provideMainView() {
        return view;
    }
}
