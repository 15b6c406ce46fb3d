/*
 * Dagger factory for the FaceRecognitionChoose view; a factory from create answers get through the
 * static provideMainView, which asks the module for the view it was built with.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.FaceRecognitionChooseContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FaceRecognitionChooseModule_ProvideMainViewFactory implements Factory<FaceRecognitionChooseContract.View> {
  private final FaceRecognitionChooseModule module;

  public FaceRecognitionChooseModule_ProvideMainViewFactory(FaceRecognitionChooseModule module) {
    this.module = module;
  }

  @Override
  public FaceRecognitionChooseContract.View get() {
    // The factory keeps no copy, so each get delegates to the module again.
    return provideMainView(module);
  }

  public static FaceRecognitionChooseModule_ProvideMainViewFactory create(FaceRecognitionChooseModule module) {
    return new FaceRecognitionChooseModule_ProvideMainViewFactory(module);
  }

  public static FaceRecognitionChooseContract.View provideMainView(FaceRecognitionChooseModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module holds null, so a
    // module created with a null view fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
