/*
 * Dagger members injector that fills the activity's presenter field from a Provider. injectMembers
 * pulls a presenter and hands it to the static injectPresenter, which assigns the field directly.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleVideoPlayActivity_MembersInjector implements MembersInjector<SingleVideoPlayActivity> {
  private final Provider<SingleVideoPlayPresenter> presenterProvider;

  public SingleVideoPlayActivity_MembersInjector(Provider<SingleVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleVideoPlayActivity> create(Provider<SingleVideoPlayPresenter> presenterProvider) {
    return new SingleVideoPlayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SingleVideoPlayActivity instance) {
    // get() is called on every injection, so whether instances are shared depends on how the
    // provider is bound.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SingleVideoPlayActivity instance, SingleVideoPlayPresenter presenter) {
    // A direct field write, so presenter cannot be private in the activity.
    instance.presenter = presenter;
  }
}
