/*
 * Dagger factory for the DayNight view; get and the static provideMainView both ask the module
 * that create or the constructor received.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DayNightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DayNightModule_ProvideMainViewFactory implements Factory<DayNightContract.View> {
  private final DayNightModule module;

  public DayNightModule_ProvideMainViewFactory(DayNightModule module) {
    this.module = module;
  }

  @Override
  public DayNightContract.View get() {
    // Delegates each time; the factory keeps no view of its own.
    return provideMainView(module);
  }

  public static DayNightModule_ProvideMainViewFactory create(DayNightModule module) {
    return new DayNightModule_ProvideMainViewFactory(module);
  }

  public static DayNightContract.View provideMainView(DayNightModule instance) {
    // Throws a NullPointerException from checkNotNullFromProvides if the module's view is null.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
