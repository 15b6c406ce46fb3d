/*
 * Plugs MainPresenter into Dagger's graph: create stores the view provider, get pulls a view from
 * it on each call and hands it to newInstance, which callers without a provider can also use.
 */
package com.dormelin.weeye.presenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new presenter from whatever view the provider returns.
 */
public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.View> viewProvider;

  public MainPresenter_Factory(Provider<MainContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static MainPresenter_Factory create(Provider<MainContract.View> viewProvider) {
    return new MainPresenter_Factory(viewProvider);
  }

  public static MainPresenter newInstance(MainContract.View view) {
    return new MainPresenter(view);
  }
}
