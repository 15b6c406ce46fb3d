/*
 * Dagger factory for the SingleVideoPlay view: get on an instance from create and the static
 * provideMainView both read the view held by the module.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleVideoPlayModule_ProvideMainViewFactory implements Factory<SingleVideoPlayContract.View> {
  private final SingleVideoPlayModule module;

  public SingleVideoPlayModule_ProvideMainViewFactory(SingleVideoPlayModule module) {
    this.module = module;
  }

  @Override
  public SingleVideoPlayContract.View get() {
    // Each call delegates to the module; no value is stored in the factory.
    return provideMainView(module);
  }

  public static SingleVideoPlayModule_ProvideMainViewFactory create(SingleVideoPlayModule module) {
    return new SingleVideoPlayModule_ProvideMainViewFactory(module);
  }

  public static SingleVideoPlayContract.View provideMainView(SingleVideoPlayModule instance) {
    // A null from the module ends in a NullPointerException from checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
