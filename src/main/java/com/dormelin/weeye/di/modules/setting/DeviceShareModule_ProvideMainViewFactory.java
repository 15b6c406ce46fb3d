/*
 * Holds one DeviceShareModule and answers get through the static provideMainView, which can also
 * be called without a factory instance.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the device-share view.
 */
public final class DeviceShareModule_ProvideMainViewFactory implements Factory<DeviceShareContract.View> {
  private final DeviceShareModule module;

  public DeviceShareModule_ProvideMainViewFactory(DeviceShareModule module) {
    this.module = module;
  }

  @Override
  public DeviceShareContract.View get() {
    // The factory caches nothing, so each get goes back to the module.
    return provideMainView(module);
  }

  public static DeviceShareModule_ProvideMainViewFactory create(DeviceShareModule module) {
    return new DeviceShareModule_ProvideMainViewFactory(module);
  }

  public static DeviceShareContract.View provideMainView(DeviceShareModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // view fails here rather than in the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
