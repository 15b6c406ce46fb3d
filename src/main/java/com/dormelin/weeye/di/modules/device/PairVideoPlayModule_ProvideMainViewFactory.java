/*
 * Supplies the pair video view from a PairVideoPlayModule: get() and the static provideMainView
 * both end in the module's provideMainView. checkNotNullFromProvides throws on a null result, so
 * the presenter built from it never receives null.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.PairVideoPlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PairVideoPlayModule_ProvideMainViewFactory implements Factory<PairVideoPlayContract.View> {
  private final PairVideoPlayModule module;

  public PairVideoPlayModule_ProvideMainViewFactory(PairVideoPlayModule module) {
    this.module = module;
  }

  @Override
  public PairVideoPlayContract.View get() {
    return provideMainView(module);
  }

  public static PairVideoPlayModule_ProvideMainViewFactory create(PairVideoPlayModule module) {
    return new PairVideoPlayModule_ProvideMainViewFactory(module);
  }

  public static PairVideoPlayContract.View provideMainView(PairVideoPlayModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
