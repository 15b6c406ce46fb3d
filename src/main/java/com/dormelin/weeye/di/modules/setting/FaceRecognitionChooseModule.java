/*
 * Dagger module that keeps the FaceRecognitionChoose view given to its constructor and returns
 * that same instance from provideMainView whenever a presenter needs it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceRecognitionChooseContract;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module that hands the faceRecognitionChoose view to its presenter.
 */
@Module
public class FaceRecognitionChooseModule {
    private final FaceRecognitionChooseContract.View view;

    public FaceRecognitionChooseModule(FaceRecognitionChooseContract.View view) {
        this.view = view;
    }

    @Provides
    FaceRecognitionChooseContract.View provideMainView() {
        return view;
    }
}
