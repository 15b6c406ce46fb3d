package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.MyInformationContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the MyInformation view to its presenter.
 */
@Module
public class MyInformationModule {
    private final MyInformationContract.View view;

    public MyInformationModule(MyInformationContract.View view) {
        this.view = view;
    }

    @Provides
    MyInformationContract.View provideMainView() {
        return view;
    }
}
