/*
 * Turns an AccountModule into a Dagger Factory; create is the static way to build one, and get
 * delegates to the static provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.AccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Account view; get and the static provideMainView both return whatever the
 * module provides.
 */
public final class AccountModule_ProvideMainViewFactory implements Factory<AccountContract.View> {
  private final AccountModule module;

  public AccountModule_ProvideMainViewFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountContract.View get() {
    // Each get goes back to the module; no value is kept.
    return provideMainView(module);
  }

  public static AccountModule_ProvideMainViewFactory create(AccountModule module) {
    return new AccountModule_ProvideMainViewFactory(module);
  }

  public static AccountContract.View provideMainView(AccountModule instance) {
    // A null from the module's provideMainView makes checkNotNullFromProvides throw a
    // NullPointerException, so a module built with null fails at injection.
    return Preconditions.checkNotNullFromProvides(instance.provideMainView());
  }
}
