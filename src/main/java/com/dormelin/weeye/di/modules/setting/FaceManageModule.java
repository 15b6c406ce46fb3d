package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceManageContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the faceManage view to its presenter.
 */
@Module
public class FaceManageModule {
    private final FaceManageContract.View view;

    public FaceManageModule(FaceManageContract.View view) {
        this.view = view;
    }

    @Provides
    FaceManageContract.View provideMainView() {
        return view;
    }
}
