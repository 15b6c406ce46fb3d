/*
 * Puts a FaceManagePresenter into a FaceManageActivity's presenter field for Dagger. create wraps
 * a provider, and each injectMembers call takes one instance from it and passes it to
 * injectPresenter. A component can also call injectPresenter directly with a presenter it already
 * holds.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.FaceManagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceManageActivity_MembersInjector implements MembersInjector<FaceManageActivity> {
  private final Provider<FaceManagePresenter> presenterProvider;

  public FaceManageActivity_MembersInjector(Provider<FaceManagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FaceManageActivity> create(Provider<FaceManagePresenter> presenterProvider) {
    return new FaceManageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FaceManageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(FaceManageActivity instance, FaceManagePresenter presenter) {
    instance.presenter = presenter;
  }
}
