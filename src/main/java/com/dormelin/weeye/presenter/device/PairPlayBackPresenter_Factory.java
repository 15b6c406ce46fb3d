/*
 * Dagger factory that builds a PairPlayBackPresenter from a provided view. get asks the provider
 * for a view on each call and passes it to the @Inject constructor.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairPlayBackPresenter_Factory implements Factory<PairPlayBackPresenter> {
  private final Provider<PairPlayBackContract.View> viewProvider;

  /**
   * Keeps the provider so that each get call creates a new presenter.
   */
  public PairPlayBackPresenter_Factory(Provider<PairPlayBackContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public PairPlayBackPresenter get() {
    // Creates a new presenter on every call. Nothing is cached here.
    return newInstance(viewProvider.get());
  }

  public static PairPlayBackPresenter_Factory create(
      Provider<PairPlayBackContract.View> viewProvider) {
    return new PairPlayBackPresenter_Factory(viewProvider);
  }

  /**
   * Creates the presenter directly, without a provider.
   */
  public static PairPlayBackPresenter newInstance(PairPlayBackContract.View view) {
    return new PairPlayBackPresenter(view);
  }
}
