/*
 * Dagger factory for DayNightPresenter. The constructor keeps a view provider, get() resolves it
 * on every call and hands the view to newInstance, and newInstance is the single place that
 * invokes the presenter constructor.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DayNightPresenter_Factory implements Factory<DayNightPresenter> {
  private final Provider<DayNightContract.View> viewProvider;

  public DayNightPresenter_Factory(Provider<DayNightContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DayNightPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static DayNightPresenter_Factory create(Provider<DayNightContract.View> viewProvider) {
    return new DayNightPresenter_Factory(viewProvider);
  }

  public static DayNightPresenter newInstance(DayNightContract.View view) {
    return new DayNightPresenter(view);
  }
}
