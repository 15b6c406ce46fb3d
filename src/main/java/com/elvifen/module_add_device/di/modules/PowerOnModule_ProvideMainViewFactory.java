/*
 * Wraps a PowerOnModule as a Dagger Factory for PowerOnContract.View. The instance keeps the
 * module, and get delegates to the static provideMainView, which calls the module's provider
 * method and passes the result through checkNotNullFromProvides.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.PowerOnContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the PowerOn view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class PowerOnModule_ProvideMainViewFactory implements Factory<PowerOnContract.View> {
  private final PowerOnModule module;

  public PowerOnModule_ProvideMainViewFactory(PowerOnModule module) {
    this.module = module;
  }

  @Override
  public PowerOnContract.View get() {
    return provideMainView(module);
  }

  public static PowerOnModule_ProvideMainViewFactory create(PowerOnModule module) {
    return new PowerOnModule_ProvideMainViewFactory(module);
  }

  public static PowerOnContract.View provideMainView(PowerOnModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing view fails at injection time rather than later in the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
