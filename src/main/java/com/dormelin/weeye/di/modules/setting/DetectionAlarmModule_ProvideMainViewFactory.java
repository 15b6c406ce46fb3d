/*
 * Dagger factory for the DetectionAlarm view; a factory from create answers get by calling the
 * static provideMainView on its module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetectionAlarmModule_ProvideMainViewFactory implements Factory<DetectionAlarmContract.View> {
  private final DetectionAlarmModule module;

  public DetectionAlarmModule_ProvideMainViewFactory(DetectionAlarmModule module) {
    this.module = module;
  }

  @Override
  public DetectionAlarmContract.View get() {
    // Every get reaches the module again, so the factory stores nothing.
    return provideMainView(module);
  }

  public static DetectionAlarmModule_ProvideMainViewFactory create(DetectionAlarmModule module) {
    return new DetectionAlarmModule_ProvideMainViewFactory(module);
  }

  public static DetectionAlarmContract.View provideMainView(DetectionAlarmModule instance) {
    // checkNotNullFromProvides turns a null view from the module into a NullPointerException at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
