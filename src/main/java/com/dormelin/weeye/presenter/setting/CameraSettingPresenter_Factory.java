/*
 * Dagger factory for CameraSettingPresenter. create() stores a view provider, and each get() pulls
 * a view from it and passes it to newInstance, which calls the constructor. Every call therefore
 * returns a new presenter, and newInstance can also build one directly from a view already in
 * hand.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSettingPresenter_Factory implements Factory<CameraSettingPresenter> {
  private final Provider<CameraSettingContract.View> viewProvider;

  public CameraSettingPresenter_Factory(Provider<CameraSettingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public CameraSettingPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static CameraSettingPresenter_Factory create(Provider<CameraSettingContract.View> viewProvider) {
    return new CameraSettingPresenter_Factory(viewProvider);
  }

  public static CameraSettingPresenter newInstance(CameraSettingContract.View view) {
    return new CameraSettingPresenter(view);
  }
}
