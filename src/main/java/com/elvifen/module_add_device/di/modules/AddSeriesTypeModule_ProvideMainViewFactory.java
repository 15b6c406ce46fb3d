/*
 * Lets the AddSeriesType view be fetched through the Factory interface or statically, as the
 * generated component does. The instance method delegates to the static one, so both paths share a
 * single null check.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.AddSeriesTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the AddSeriesType view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class AddSeriesTypeModule_ProvideMainViewFactory implements Factory<AddSeriesTypeContract.View> {
  private final AddSeriesTypeModule module;

  public AddSeriesTypeModule_ProvideMainViewFactory(AddSeriesTypeModule module) {
    this.module = module;
  }

  @Override
  public AddSeriesTypeContract.View get() {
    return provideMainView(module);
  }

  public static AddSeriesTypeModule_ProvideMainViewFactory create(AddSeriesTypeModule module) {
    return new AddSeriesTypeModule_ProvideMainViewFactory(module);
  }

  public static AddSeriesTypeContract.View provideMainView(AddSeriesTypeModule instance) {
    // If the module's provider returns null, this throws NullPointerException rather than passing
    // null to the presenter.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
