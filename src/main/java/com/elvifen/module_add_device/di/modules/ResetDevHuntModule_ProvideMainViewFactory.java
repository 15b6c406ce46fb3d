/*
 * Wraps a ResetDevHuntModule as a Dagger Factory for ResetDeviceContract.View, the same contract
 * type that ResetDeviceModule binds. get delegates to the static provideMainView, which calls the
 * module and null-checks the result.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ResetDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ResetDevHunt view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class ResetDevHuntModule_ProvideMainViewFactory implements Factory<ResetDeviceContract.View> {
  private final ResetDevHuntModule module;

  public ResetDevHuntModule_ProvideMainViewFactory(ResetDevHuntModule module) {
    this.module = module;
  }

  @Override
  public ResetDeviceContract.View get() {
    return provideMainView(module);
  }

  public static ResetDevHuntModule_ProvideMainViewFactory create(ResetDevHuntModule module) {
    return new ResetDevHuntModule_ProvideMainViewFactory(module);
  }

  public static ResetDeviceContract.View provideMainView(ResetDevHuntModule instance) {
    // A null from the module's provider throws a NullPointerException here, instead of reaching
    // the presenter's constructor.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
