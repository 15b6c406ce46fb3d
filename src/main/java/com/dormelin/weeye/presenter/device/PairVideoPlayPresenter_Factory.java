/*
 * Dagger factory that builds a PairVideoPlayPresenter from a provided view. get asks the provider
 * for a view on each call and passes it to the @Inject constructor.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairVideoPlayPresenter_Factory implements Factory<PairVideoPlayPresenter> {
  private final Provider<PairVideoPlayContract.View> viewProvider;

  /**
   * Keeps the provider so that each get call creates a new presenter.
   */
  public PairVideoPlayPresenter_Factory(Provider<PairVideoPlayContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PairVideoPlayPresenter get() {
    // Creates a new presenter on every call. Nothing is cached here.
    return newInstance(viewProvider.get());
  }

  public static PairVideoPlayPresenter_Factory create(
      Provider<PairVideoPlayContract.View> viewProvider) {
    return new PairVideoPlayPresenter_Factory(viewProvider);
  }

  /**
   * Creates the presenter directly, without a provider.
   */
  public static PairVideoPlayPresenter newInstance(PairVideoPlayContract.View view) {
    return new PairVideoPlayPresenter(view);
  }
}
