/*
 * Dagger factory for TempHumidityAlarmPresenter. It holds a view provider, and get() asks that
 * provider for a view on every call and passes it to newInstance, the single point that runs the
 * presenter constructor.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TempHumidityAlarmPresenter_Factory implements Factory<TempHumidityAlarmPresenter> {
  private final Provider<TempHumidityAlarmContract.View> viewProvider;

  public TempHumidityAlarmPresenter_Factory(Provider<TempHumidityAlarmContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public TempHumidityAlarmPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static TempHumidityAlarmPresenter_Factory create(Provider<TempHumidityAlarmContract.View> viewProvider) {
    return new TempHumidityAlarmPresenter_Factory(viewProvider);
  }

  public static TempHumidityAlarmPresenter newInstance(TempHumidityAlarmContract.View view) {
    return new TempHumidityAlarmPresenter(view);
  }
}
