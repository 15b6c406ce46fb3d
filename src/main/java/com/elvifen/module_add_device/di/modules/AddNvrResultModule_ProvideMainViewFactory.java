/*
 * Lets the AddNvrResult view be fetched either through the Factory interface or statically, the
 * form the generated component uses. get delegates to the static method, so the null check lives
 * in one place.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.AddNvrResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AddNvrResult view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class AddNvrResultModule_ProvideMainViewFactory implements Factory<AddNvrResultContract.View> {
  private final AddNvrResultModule module;

  public AddNvrResultModule_ProvideMainViewFactory(AddNvrResultModule module) {
    this.module = module;
  }

  @Override
  public AddNvrResultContract.View get() {
    return provideMainView(module);
  }

  public static AddNvrResultModule_ProvideMainViewFactory create(AddNvrResultModule module) {
    return new AddNvrResultModule_ProvideMainViewFactory(module);
  }

  public static AddNvrResultContract.View provideMainView(AddNvrResultModule instance) {
    // A null from the module's provider throws NullPointerException here instead of reaching the
    // presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
