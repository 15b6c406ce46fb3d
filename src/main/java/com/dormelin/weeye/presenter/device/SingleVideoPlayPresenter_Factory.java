/*
 * Builds SingleVideoPlayPresenter instances for Dagger, wiring in a view drawn from the held
 * provider.
 */
package com.dormelin.weeye.presenter.device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleVideoPlayPresenter_Factory implements Factory<SingleVideoPlayPresenter> {
  private final Provider<SingleVideoPlayContract.View> viewProvider;

  public SingleVideoPlayPresenter_Factory(Provider<SingleVideoPlayContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SingleVideoPlayPresenter get() {
    // Asks the provider for a view on every call, so each get() builds a separate presenter.
    return newInstance(viewProvider.get());
  }

  public static SingleVideoPlayPresenter_Factory create(Provider<SingleVideoPlayContract.View> viewProvider) {
    return new SingleVideoPlayPresenter_Factory(viewProvider);
  }

  public static SingleVideoPlayPresenter newInstance(SingleVideoPlayContract.View view) {
    return new SingleVideoPlayPresenter(view);
  }
}
