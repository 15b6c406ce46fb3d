/*
 * Dagger member injector for DeviceShareFragment. injectMembers takes a DeviceSharePresenter from
 * the provider each time it runs and stores it in the fragment's presenter field via the static
 * injectPresenter. create wraps a provider in a new injector.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareFragment_MembersInjector implements MembersInjector<DeviceShareFragment> {
  private final Provider<DeviceSharePresenter> presenterProvider;

  public DeviceShareFragment_MembersInjector(Provider<DeviceSharePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareFragment> create(Provider<DeviceSharePresenter> presenterProvider) {
    return new DeviceShareFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareFragment instance, DeviceSharePresenter presenter) {
    instance.presenter = presenter;
  }
}
