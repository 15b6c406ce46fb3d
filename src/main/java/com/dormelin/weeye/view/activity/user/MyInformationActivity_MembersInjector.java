/*
 * Dagger members injector for MyInformationActivity. injectMembers asks the provider for a
 * presenter (new or shared, as the provider's scope decides) and hands it to injectPresenter.
 * injectPresenter writes the activity's presenter field directly, so that field must not be
 * private.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.user.MyInformationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInformationActivity_MembersInjector implements MembersInjector<MyInformationActivity> {
  private final Provider<MyInformationPresenter> presenterProvider;

  public MyInformationActivity_MembersInjector(Provider<MyInformationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyInformationActivity> create(Provider<MyInformationPresenter> presenterProvider) {
    return new MyInformationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyInformationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyInformationActivity instance, MyInformationPresenter presenter) {
    instance.presenter = presenter;
  }
}
