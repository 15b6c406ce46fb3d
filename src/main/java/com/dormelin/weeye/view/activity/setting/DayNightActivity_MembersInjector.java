/*
 * Puts a DayNightPresenter into a DayNightActivity's presenter field for Dagger. create wraps a
 * provider, and each injectMembers call asks that provider for an instance and hands it to
 * injectPresenter. A component can also call injectPresenter directly with a presenter it already
 * holds.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DayNightPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayNightActivity_MembersInjector implements MembersInjector<DayNightActivity> {
  private final Provider<DayNightPresenter> presenterProvider;

  public DayNightActivity_MembersInjector(Provider<DayNightPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayNightActivity> create(Provider<DayNightPresenter> presenterProvider) {
    return new DayNightActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DayNightActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DayNightActivity instance, DayNightPresenter presenter) {
    instance.presenter = presenter;
  }
}
