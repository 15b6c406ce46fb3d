/*
 * Dagger factory for DetectionAlarmPresenter. create() wraps a view provider, and get() fetches a
 * fresh view from that provider and builds a new presenter through the static newInstance, which
 * can also be called directly with a view.
 */
package com.dormelin.weeye.presenter.setting;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetectionAlarmPresenter_Factory implements Factory<DetectionAlarmPresenter> {
  private final Provider<DetectionAlarmContract.View> viewProvider;

  public DetectionAlarmPresenter_Factory(Provider<DetectionAlarmContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public DetectionAlarmPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static DetectionAlarmPresenter_Factory create(Provider<DetectionAlarmContract.View> viewProvider) {
    return new DetectionAlarmPresenter_Factory(viewProvider);
  }

  public static DetectionAlarmPresenter newInstance(DetectionAlarmContract.View view) {
    return new DetectionAlarmPresenter(view);
  }
}
