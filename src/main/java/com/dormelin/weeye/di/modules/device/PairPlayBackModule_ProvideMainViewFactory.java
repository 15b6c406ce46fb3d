/*
 * Supplies the pair playback view from a PairPlayBackModule: get() and the static provideMainView
 * both call the module's provideMainView. checkNotNullFromProvides turns a null result into an
 * exception, so the presenter built from it never receives null.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.PairPlayBackContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairPlayBackModule_ProvideMainViewFactory implements Factory<PairPlayBackContract.View> {
  private final PairPlayBackModule module;

  public PairPlayBackModule_ProvideMainViewFactory(PairPlayBackModule module) {
    this.module = module;
  }

  @Override
  public PairPlayBackContract.View get() {
    return provideMainView(module);
  }

  public static PairPlayBackModule_ProvideMainViewFactory create(PairPlayBackModule module) {
    return new PairPlayBackModule_ProvideMainViewFactory(module);
  }

  public static PairPlayBackContract.View provideMainView(PairPlayBackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
