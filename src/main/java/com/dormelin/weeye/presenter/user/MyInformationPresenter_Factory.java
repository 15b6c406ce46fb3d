/*
 * Builds MyInformationPresenter instances. create wraps a view provider without calling it, get
 * passes the provided view to newInstance on each call, and newInstance runs the presenter's
 * injected constructor, so no presenter is cached here.
 */
package com.dormelin.weeye.presenter.user;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new presenter from whatever view the provider returns.
 */
public final class MyInformationPresenter_Factory implements Factory<MyInformationPresenter> {
  private final Provider<MyInformationContract.View> viewProvider;

  public MyInformationPresenter_Factory(Provider<MyInformationContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MyInformationPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static MyInformationPresenter_Factory create(Provider<MyInformationContract.View> viewProvider) {
    return new MyInformationPresenter_Factory(viewProvider);
  }

  public static MyInformationPresenter newInstance(MyInformationContract.View view) {
    return new MyInformationPresenter(view);
  }
}
