/*
 * Both constructors are private, so the only route is builder(), then accountModule(...), then
 * build(), and only then inject(fragment). The module set at build time stays with the component.
 * Every inject call derives a new AccountPresenter from the view that module provides.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.di.modules.user.AccountModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.AccountFragment_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Dagger component that fills the presenter field of a AccountFragment, using the single AccountModule given to
 * its builder.
 */
public final class DaggerAccountComponent implements AccountComponent {
  private final AccountModule accountModule;

  private DaggerAccountComponent(AccountModule accountModule) {
    this.accountModule = accountModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a separate presenter, so re-injecting a fragment replaces its presenter with
   * a new one.
   */
  private AccountPresenter accountPresenter() {
    return new AccountPresenter(AccountModule_ProvideMainViewFactory.provideMainView(accountModule));
  }

  @Override
  public void inject(AccountFragment target) {
    injectAccountFragment(target);
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    AccountFragment_MembersInjector.injectPresenter(instance, accountPresenter());
    return instance;
  }

  public static final class Builder {
    private AccountModule accountModule;

    private Builder() {
    }

    public Builder accountModule(AccountModule accountModule) {
      // NullPointerException on null keeps the stored module non-null.
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public AccountComponent build() {
      // Fails with IllegalStateException when accountModule(...) was never called.
      Preconditions.checkBuilderRequirement(accountModule, AccountModule.class);
      return new DaggerAccountComponent(accountModule);
    }
  }
}
