/*
 * Wraps a ResetDeviceModule as a Dagger Factory for ResetDeviceContract.View. The instance keeps
 * the module, and get delegates to the static provideMainView, which calls the module and
 * null-checks the result.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ResetDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ResetDevice view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class ResetDeviceModule_ProvideMainViewFactory implements Factory<ResetDeviceContract.View> {
  private final ResetDeviceModule module;

  public ResetDeviceModule_ProvideMainViewFactory(ResetDeviceModule module) {
    this.module = module;
  }

  @Override
  public ResetDeviceContract.View get() {
    return provideMainView(module);
  }

  public static ResetDeviceModule_ProvideMainViewFactory create(ResetDeviceModule module) {
    return new ResetDeviceModule_ProvideMainViewFactory(module);
  }

  public static ResetDeviceContract.View provideMainView(ResetDeviceModule instance) {
    // A null from the module's provider throws a NullPointerException here, so a missing view
    // fails when the presenter is built.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
