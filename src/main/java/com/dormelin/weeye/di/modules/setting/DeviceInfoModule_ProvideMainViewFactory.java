/*
 * Dagger factory for the DeviceInfo view; get on an instance from create and the static
 * provideMainView both return the module's stored view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoModule_ProvideMainViewFactory implements Factory<DeviceInfoContract.View> {
  private final DeviceInfoModule module;

  public DeviceInfoModule_ProvideMainViewFactory(DeviceInfoModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoContract.View get() {
    // No value is kept here; each get calls the module.
    return provideMainView(module);
  }

  public static DeviceInfoModule_ProvideMainViewFactory create(DeviceInfoModule module) {
    return new DeviceInfoModule_ProvideMainViewFactory(module);
  }

  public static DeviceInfoContract.View provideMainView(DeviceInfoModule instance) {
    // A module built with a null view makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
