/*
 * Dagger factory for FaceRecognitionChoosePresenter. create() and the constructor store the view
 * provider. get() resolves a view on every call and passes it to the static newInstance, the
 * single point that invokes the presenter constructor and can also be called directly with a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRecognitionChoosePresenter_Factory implements Factory<FaceRecognitionChoosePresenter> {
  private final Provider<FaceRecognitionChooseContract.View> viewProvider;

  public FaceRecognitionChoosePresenter_Factory(Provider<FaceRecognitionChooseContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceRecognitionChoosePresenter get() {
    return newInstance(viewProvider.get());
  }

  public static FaceRecognitionChoosePresenter_Factory create(Provider<FaceRecognitionChooseContract.View> viewProvider) {
    return new FaceRecognitionChoosePresenter_Factory(viewProvider);
  }

  public static FaceRecognitionChoosePresenter newInstance(FaceRecognitionChooseContract.View view) {
    return new FaceRecognitionChoosePresenter(view);
  }
}
