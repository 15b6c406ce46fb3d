/*
 * Puts a DetectionAlarmPresenter into a DetectionAlarmActivity's presenter field for Dagger.
 * create wraps a provider, and injectMembers asks it for a fresh instance on each call, passing it
 * to injectPresenter. A component may also call that static method itself with a presenter it
 * already holds.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectionAlarmActivity_MembersInjector implements MembersInjector<DetectionAlarmActivity> {
  private final Provider<DetectionAlarmPresenter> presenterProvider;

  public DetectionAlarmActivity_MembersInjector(Provider<DetectionAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DetectionAlarmActivity> create(Provider<DetectionAlarmPresenter> presenterProvider) {
    return new DetectionAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DetectionAlarmActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DetectionAlarmActivity instance, DetectionAlarmPresenter presenter) {
    instance.presenter = presenter;
  }
}
