/*
 * Dagger module that holds the SingleVideoPlay view passed to its constructor and returns that one
 * instance from provideMainView for every injection it serves.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the view that the SingleVideoPlay presenter talks to.
 */
@Module
public class SingleVideoPlayModule {
    private final SingleVideoPlayContract.View view;

    public SingleVideoPlayModule(SingleVideoPlayContract.View view) {
        this.view = view;
    }

    @Provides
    SingleVideoPlayContract.View provideMainView() {
        return view;
    }
}
