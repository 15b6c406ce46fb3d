package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Splash view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class SplashModule_ProvideMainViewFactory implements Factory<SplashContract.View> {
  private final SplashModule module;

  public SplashModule_ProvideMainViewFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashContract.View get() {
    return provideMainView(module);
  }

  public static SplashModule_ProvideMainViewFactory create(SplashModule module) {
    return new SplashModule_ProvideMainViewFactory(module);
  }

  public static SplashContract.View provideMainView(SplashModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
