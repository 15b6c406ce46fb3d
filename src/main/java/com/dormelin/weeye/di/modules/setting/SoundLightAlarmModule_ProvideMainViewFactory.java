/*
 * Dagger factory for the SoundLightAlarm view; get on an instance from create and the static
 * provideMainView both return what the module provides.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SoundLightAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SoundLightAlarmModule_ProvideMainViewFactory implements Factory<SoundLightAlarmContract.View> {
  private final SoundLightAlarmModule module;

  public SoundLightAlarmModule_ProvideMainViewFactory(SoundLightAlarmModule module) {
    this.module = module;
  }

  @Override
  public SoundLightAlarmContract.View get() {
    // Nothing is cached: each get asks the module.
    return provideMainView(module);
  }

  public static SoundLightAlarmModule_ProvideMainViewFactory create(SoundLightAlarmModule module) {
    return new SoundLightAlarmModule_ProvideMainViewFactory(module);
  }

  public static SoundLightAlarmContract.View provideMainView(SoundLightAlarmModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module was constructed with a
    // null view.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
