/*
 * Wraps a SmartWiFiModule as a Dagger Factory for SmartWiFiContract.View. The instance keeps the
 * module, and get delegates to the static provideMainView, which calls the module and null-checks
 * what it returns.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.SmartWiFiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SmartWiFi view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class SmartWiFiModule_ProvideMainViewFactory implements Factory<SmartWiFiContract.View> {
  private final SmartWiFiModule module;

  public SmartWiFiModule_ProvideMainViewFactory(SmartWiFiModule module) {
    this.module = module;
  }

  @Override
  public SmartWiFiContract.View get() {
    return provideMainView(module);
  }

  public static SmartWiFiModule_ProvideMainViewFactory create(SmartWiFiModule module) {
    return new SmartWiFiModule_ProvideMainViewFactory(module);
  }

  public static SmartWiFiContract.View provideMainView(SmartWiFiModule instance) {
    // A null from the module's provider throws a NullPointerException here, instead of reaching
    // SmartWiFiPresenter's constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
