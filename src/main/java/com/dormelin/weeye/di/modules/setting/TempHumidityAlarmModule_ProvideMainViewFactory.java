/*
 * Dagger factory for the TempHumidityAlarm view; create wraps a module, and get or the static
 * provideMainView return the view held by that module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.TempHumidityAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TempHumidityAlarmModule_ProvideMainViewFactory implements Factory<TempHumidityAlarmContract.View> {
  private final TempHumidityAlarmModule module;

  public TempHumidityAlarmModule_ProvideMainViewFactory(TempHumidityAlarmModule module) {
    this.module = module;
  }

  @Override
  public TempHumidityAlarmContract.View get() {
    // Each get delegates to the module; the factory stores no view.
    return provideMainView(module);
  }

  public static TempHumidityAlarmModule_ProvideMainViewFactory create(TempHumidityAlarmModule module) {
    return new TempHumidityAlarmModule_ProvideMainViewFactory(module);
  }

  public static TempHumidityAlarmContract.View provideMainView(TempHumidityAlarmModule instance) {
    // checkNotNullFromProvides throws a NullPointerException when the module's view is null, so
    // the failure shows up at injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
