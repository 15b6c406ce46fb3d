/*
 * Exposes the ApConnect view through both the Factory interface and a static method; the generated
 * component calls the static form directly. get forwards to it, so one null check covers both
 * routes.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.ApConnectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the ApConnect view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class ApConnectModule_ProvideMainViewFactory implements Factory<ApConnectContract.View> {
  private final ApConnectModule module;

  public ApConnectModule_ProvideMainViewFactory(ApConnectModule module) {
    this.module = module;
  }

  @Override
  public ApConnectContract.View get() {
    return provideMainView(module);
  }

  public static ApConnectModule_ProvideMainViewFactory create(ApConnectModule module) {
    return new ApConnectModule_ProvideMainViewFactory(module);
  }

  public static ApConnectContract.View provideMainView(ApConnectModule instance) {
    // A null view from the module throws NullPointerException here instead of being handed to the
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
