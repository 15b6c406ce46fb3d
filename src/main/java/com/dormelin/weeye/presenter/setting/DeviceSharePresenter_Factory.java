/*
 * Dagger factory for DeviceSharePresenter. create() and the constructor only store the view
 * provider. newInstance is the single place that calls the presenter constructor; get() uses it,
 * and it can also build a presenter from a view without any provider.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new presenter from whatever view the provider returns.
 */
public final class DeviceSharePresenter_Factory implements Factory<DeviceSharePresenter> {
  private final Provider<DeviceShareContract.View> viewProvider;

  public DeviceSharePresenter_Factory(Provider<DeviceShareContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DeviceSharePresenter get() {
    return newInstance(viewProvider.get());
  }

  public static DeviceSharePresenter_Factory create(Provider<DeviceShareContract.View> viewProvider) {
    return new DeviceSharePresenter_Factory(viewProvider);
  }

  public static DeviceSharePresenter newInstance(DeviceShareContract.View view) {
    return new DeviceSharePresenter(view);
  }
}
