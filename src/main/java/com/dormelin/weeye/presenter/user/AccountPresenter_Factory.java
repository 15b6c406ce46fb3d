/*
 * Builds AccountPresenter instances. create wraps a provider without calling it, get hands each
 * provided view to newInstance, and newInstance runs the injected constructor, so the factory
 * keeps no presenter of its own.
 */
package com.dormelin.weeye.presenter.user;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new presenter from whatever view the provider returns.
 */
public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
  private final Provider<AccountContract.View> viewProvider;

  public AccountPresenter_Factory(Provider<AccountContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public AccountPresenter get() {
    return newInstance(viewProvider.get());
  }

  public static AccountPresenter_Factory create(Provider<AccountContract.View> viewProvider) {
    return new AccountPresenter_Factory(viewProvider);
  }

  public static AccountPresenter newInstance(AccountContract.View view) {
    return new AccountPresenter(view);
  }
}
