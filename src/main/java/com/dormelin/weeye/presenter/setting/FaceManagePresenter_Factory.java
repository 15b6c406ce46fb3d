/*
 * Dagger factory for FaceManagePresenter. It keeps a view provider, and each get() takes a view
 * from it and passes it to newInstance, which calls the constructor, so every call yields a new
 * presenter.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceManagePresenter_Factory implements Factory<FaceManagePresenter> {
  private final Provider<FaceManageContract.View> viewProvider;

  public FaceManagePresenter_Factory(Provider<FaceManageContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public FaceManagePresenter get() {
    return newInstance(viewProvider.get());
  }

  public static FaceManagePresenter_Factory create(Provider<FaceManageContract.View> viewProvider) {
    return new FaceManagePresenter_Factory(viewProvider);
  }

  public static FaceManagePresenter newInstance(FaceManageContract.View view) {
    return new FaceManagePresenter(view);
  }
}
