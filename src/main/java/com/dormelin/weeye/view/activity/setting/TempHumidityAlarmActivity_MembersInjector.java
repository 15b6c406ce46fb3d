/*
 * Dagger members injector for the temperature and humidity alarm activity. injectMembers asks the
 * provider for a presenter and hands it to the static injectPresenter, which writes the activity's
 * field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.TempHumidityAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TempHumidityAlarmActivity_MembersInjector implements MembersInjector<TempHumidityAlarmActivity> {
  private final Provider<TempHumidityAlarmPresenter> presenterProvider;

  public TempHumidityAlarmActivity_MembersInjector(Provider<TempHumidityAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TempHumidityAlarmActivity> create(Provider<TempHumidityAlarmPresenter> presenterProvider) {
    return new TempHumidityAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TempHumidityAlarmActivity instance) {
    // Each call takes a new get() from the provider, so the provider's binding decides whether
    // activities share one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TempHumidityAlarmActivity instance, TempHumidityAlarmPresenter presenter) {
    // This is a direct field write, so presenter must stay visible to this package and must not be
    // private.
    instance.presenter = presenter;
  }
}
