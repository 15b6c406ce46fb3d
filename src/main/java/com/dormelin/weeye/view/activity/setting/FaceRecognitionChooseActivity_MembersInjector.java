/*
 * Puts the presenter into a FaceRecognitionChooseActivity: each injectMembers call asks the
 * provider given at construction for a presenter and writes that instance straight into the
 * activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.FaceRecognitionChoosePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceRecognitionChooseActivity_MembersInjector implements MembersInjector<FaceRecognitionChooseActivity> {
  private final Provider<FaceRecognitionChoosePresenter> presenterProvider;

  public FaceRecognitionChooseActivity_MembersInjector(Provider<FaceRecognitionChoosePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FaceRecognitionChooseActivity> create(Provider<FaceRecognitionChoosePresenter> presenterProvider) {
    return new FaceRecognitionChooseActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaceRecognitionChooseActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; it replaces whatever presenter
   * the activity already held.
   */
  public static void injectPresenter(FaceRecognitionChooseActivity instance, FaceRecognitionChoosePresenter presenter) {
    instance.presenter = presenter;
  }
}
