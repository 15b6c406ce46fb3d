/*
 * Dagger members injector that sets CameraSettingActivity's presenter from a Provider through the
 * static injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSettingActivity_MembersInjector implements MembersInjector<CameraSettingActivity> {
  private final Provider<CameraSettingPresenter> presenterProvider;

  public CameraSettingActivity_MembersInjector(Provider<CameraSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraSettingActivity> create(Provider<CameraSettingPresenter> presenterProvider) {
    return new CameraSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraSettingActivity instance) {
    // Each call takes a fresh get(); whether that returns a shared presenter depends on the
    // binding's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CameraSettingActivity instance, CameraSettingPresenter presenter) {
    // Assigns the field directly, which requires presenter to be non-private.
    instance.presenter = presenter;
  }
}
