/*
 * Puts a DeviceInfoPresenter into a DeviceInfoActivity's presenter field for Dagger. create wraps
 * a provider, and each injectMembers call takes one instance from it and passes it to
 * injectPresenter. A component may call injectPresenter directly when it already has a presenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity> {
  private final Provider<DeviceInfoPresenter> presenterProvider;

  public DeviceInfoActivity_MembersInjector(Provider<DeviceInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(Provider<DeviceInfoPresenter> presenterProvider) {
    return new DeviceInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceInfoActivity instance, DeviceInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
