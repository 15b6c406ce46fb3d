/*
 * Wraps a SelectVisualBellTypeModule as a Dagger Factory for SelectVisualBellTypeContract.View.
 * The instance keeps the module, and get delegates to the static provideMainView, which calls the
 * module and null-checks the result.
 */
package com.elvifen.module_add_device.di.modules;

import com.elvifen.module_add_device.contract.SelectVisualBellTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the SelectVisualBellType view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class SelectVisualBellTypeModule_ProvideMainViewFactory implements Factory<SelectVisualBellTypeContract.View> {
  private final SelectVisualBellTypeModule module;

  public SelectVisualBellTypeModule_ProvideMainViewFactory(SelectVisualBellTypeModule module) {
    this.module = module;
  }

  @Override
  public SelectVisualBellTypeContract.View get() {
    return provideMainView(module);
  }

  /**
   * The static create and the static provideMainView let generated components build the factory or
   * obtain the view without touching the constructor.
   */
  public static SelectVisualBellTypeModule_ProvideMainViewFactory create(SelectVisualBellTypeModule module) {
    return new SelectVisualBellTypeModule_ProvideMainViewFactory(module);
  }

  public static SelectVisualBellTypeContract.View provideMainView(SelectVisualBellTypeModule instance) {
    // A null view from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
