/*
 * Dagger module that keeps the PairVideoPlay view given at construction and hands back that same
 * object each time provideMainView is called.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.PairVideoPlayContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the PairVideoPlay presenter talks to.
 */
@Module
public class PairVideoPlayModule {
    private final PairVideoPlayContract.View view;

    public PairVideoPlayModule(PairVideoPlayContract.View view) {
        this.view = view;
    }

    @Provides
    PairVideoPlayContract.View provideMainView() {
        return view;
    }
}
